package app.crop.api;

/** What a crop reports to its screen. */
public interface PartCompleteListener {
    void onProgress(int percent);

    void onComplete();

    void onExit(long time);

    void onError(int errorCode);
}
