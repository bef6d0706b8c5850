package app.recorder;

import com.qu.mp4saver.NativeRecorder;

/**
 * Takes the native recorder's callbacks (on its thread) to the recorder's listener on the main
 * thread; progress is also kept on the recorder.
 */
class CallbackRelay implements NativeRecorder.CallBack {
    final RecorderCore owner;

    CallbackRelay(RecorderCore owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long position) {
        owner.progress = position;
        owner.mainHandler.post(new ProgressNotifier(this, position));
    }

    @Override
    public void onComplete(boolean finished) {
        owner.mainHandler.post(new CompletionNotifier(this, finished));
    }

    @Override
    public void onError(int errorCode) {
        owner.postError(errorCode);
        owner.mainHandler.post(new ErrorNotifier(this, errorCode));
    }
}
