package app.recorder;

import com.duanqu.qupai.audio.NativeAudio;

/**
 * Installed by initNative and setDubAudio. It reports native audio errors and forwards them to
 * any listener.
 */
class AudioErrorForwarder implements NativeAudio.AudioCallback {
    final RecorderCore owner;

    AudioErrorForwarder(RecorderCore recorderCore) {
        owner = recorderCore;
    }

    /**
     * The error is posted before the listener is told. A null listener is skipped.
     */
    @Override
    public void onError(int errorCode) {
        owner.postError(errorCode);
        if (owner.listener != null) {
            owner.listener.onError(errorCode);
        }
    }

    @Override
    public void onFinish() {

    }
}
