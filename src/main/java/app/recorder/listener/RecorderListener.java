package app.recorder.listener;

/** What a recording reports to its screen. */
public interface RecorderListener {
    void onProgress(long duration);

    void onComplete(boolean validClip, long clipDuration);

    void onMaxDurationReached();

    void onOutputReady(String path);

    void onError(int errorCode);
}
