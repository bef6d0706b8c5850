package app.recorder;

import com.duanqu.qupai.audio.NativeAudio;

/**
 * Installed by setDubAudio. It reports native audio errors and forwards them to any listener.
 */
class AudioErrorForwarder2 implements NativeAudio.AudioCallback {
    final RecorderCore owner;

    AudioErrorForwarder2(RecorderCore recorderCore) {
        this.owner = recorderCore;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int errorCode) {
        owner.postError(errorCode);
        if (owner.listener != null) {
            owner.listener.onError(errorCode);
        }
    }
}
