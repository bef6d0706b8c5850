package app.recorder.audio;

import com.duanqu.qupai.audio.NativeAudio;

/**
 * Starts and stops the recording's sound: with a microphone source the recording resumes with
 * it; without one (music is dubbed instead) it records a quiet track.
 */
public class AudioMixer {

    /** Tells the recorder how to go on. */
    public interface StateListener {
        void onPause();

        void onResume();

        void onQuiet();

        void onPosition(long position);
    }

    private NativeAudio audio;
    private StateListener listener;

    public void setAudio(NativeAudio audio) {
        this.audio = audio;
    }

    /** The source of the recorded sound in the native mixer (the only one). */
    public int getSourceId() {
        return 0;
    }

    public void prepare(StateListener listener) {
        this.listener = listener;
        if (audio == null) {
            listener.onQuiet();
        } else {
            listener.onResume();
        }
    }

    public void start() {
    }

    /** @param pause true pauses (the recorder stops its clip), false cancels. */
    public void stop(boolean pause) {
        if (audio != null) {
            audio.pause();
        }
        if (pause && listener != null) {
            listener.onPause();
        }
    }
}
