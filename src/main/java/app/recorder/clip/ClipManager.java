package app.recorder.clip;

import java.util.List;

/** The clips recorded so far and the length limits of the recording. */
public interface ClipManager {
    void setMaxDuration(int millis);

    void setMinDuration(int millis);

    int getMaxDuration();

    int getMinDuration();

    int getDuration();

    List<String> getClipPaths();

    void deleteLastClip();

    void clearClips();
}
