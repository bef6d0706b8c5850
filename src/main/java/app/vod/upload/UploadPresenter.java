package app.vod.upload;

/**
 * Readies the video upload of the publish screen.
 */
public interface UploadPresenter {
    void init();
}
