package app.crop.api;

/** The video cropper: frees what a crop holds when it has ended. */
public interface CropEngine {
    void release();
}
