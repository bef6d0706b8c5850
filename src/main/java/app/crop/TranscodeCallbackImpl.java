/*
 * Receives callbacks from the native transcoder and routes them to the session. Rendering binds an
 * offscreen EGL surface on the calling thread, while progress, exit and error are posted to the
 * session handler as notifier runnables. The session's surface, state, pendingExitTime and handler
 * are shared with those runnables.
 */
package app.crop;

import android.util.Log;

import com.duanqu.transcode.NativeTranscode;

class TranscodeCallbackImpl implements NativeTranscode.TranscodeCallback {
    final CropSession session;

    TranscodeCallbackImpl(CropSession session) {
        this.session = session;
    }

    public void onRender() {
        Log.d("cropRender", "onrender");
        // Lazily create an offscreen surface sized to the output
        if (this.session.surface == null) {
            this.session.surface = this.session.egl.createPBufferSurface(this.session.config.getWidth(), this.session.config.getHeight());
        }
        // makeCurrent runs on every render call, binding the surface to the thread the native side
        // calls from.
        this.session.egl.makeCurrent(this.session.surface);
    }

    public void onProgress(int progress) {
        this.session.handler.post(new ProgressNotifier(this, progress));
    }

    public void onPartComplete(int partNumber) {
    }

    public void onExit(long time) {
        // Only while state is 1 is the session told of the stored exit time, and the stored time
        // is cleared before the notifier is queued.
        if (this.session.state == 1) {
            CropSession.notifyExit(this.session, this.session.pendingExitTime);
        }
        this.session.pendingExitTime = 0;
        // The queued notifier receives the time passed in here, not the stored one.
        this.session.handler.post(new ExitNotifier(this, time));
    }

    public void onError(int error) {
        CropSession.notifyError(this.session, error);
        this.session.handler.post(new ErrorNotifier(this, error));
    }
}
