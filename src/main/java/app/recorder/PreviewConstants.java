/*
 * Fixed debug switch read by FaceTrackingFrameHandler to decide whether to build its own face
 * engine.
 */
package app.recorder;

public final class PreviewConstants {
    public static final Boolean debugEnabled = Boolean.valueOf(false);
}
