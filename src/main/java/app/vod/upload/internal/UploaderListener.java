package app.vod.upload.internal;

/** What an uploader reports about the file it uploads. */
public interface UploaderListener {
    void onProgress(long uploadedLength, long totalLength);

    void onSucceed();

    void onFailure(String code, String message);

    void onError(String code, String message);

    void onResume();
}
