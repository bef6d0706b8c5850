package app.recorder.api;

import app.recorder.listener.RecorderListener;

/**
 * The short-video recorder as RecorderHolder hands it out.
 */
public interface RecorderApi {
    /** Where the recording's progress, output and errors go. */
    void setRecordCallback(RecorderListener callback);

    /** Starts recording a clip (refused with -600002 while the licence check is not complete). */
    void startRecording();
}
