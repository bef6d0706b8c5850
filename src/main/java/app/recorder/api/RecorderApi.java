package app.recorder.api;

/**
 * The short-video recorder as RecorderHolder hands it out.
 */
public interface RecorderApi {
}
