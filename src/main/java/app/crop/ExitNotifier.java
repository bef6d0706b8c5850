/*
 * Run after the native transcode exits: it releases the engine, then under the session lock turns
 * state 1 into an onExit callback and state 2 into onComplete, resetting state to 0 in both cases.
 */
package app.crop;

class ExitNotifier implements Runnable {
    final TranscodeCallbackImpl callback;
    final long exitTime;

    ExitNotifier(TranscodeCallbackImpl callback, long exitTime) {
        this.callback = callback;
        this.exitTime = exitTime;
    }

    public void run() {
        this.callback.session.engine.release();
        synchronized (this.callback.session.lock) {
            // Any other state, or a missing listener, notifies nothing; the listener is called
            // while the lock is held.
            if (this.callback.session.listener != null && this.callback.session.state == 1) {
                this.callback.session.state = 0;
                this.callback.session.listener.onExit(this.exitTime);
            } else if (this.callback.session.listener != null && this.callback.session.state == 2) {
                this.callback.session.state = 0;
                this.callback.session.listener.onComplete();
            }
        }
    }
}
