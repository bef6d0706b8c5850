/*
 * Forwards one progress value from the native callback to the session listener when the session
 * handler runs it; skipped if no listener is set.
 */
package app.crop;

class ProgressNotifier implements Runnable {
    final TranscodeCallbackImpl callback;
    final int progress;

    ProgressNotifier(TranscodeCallbackImpl callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    public void run() {
        if (this.callback.session.listener != null) {
            this.callback.session.listener.onProgress(this.progress);
        }
    }
}
