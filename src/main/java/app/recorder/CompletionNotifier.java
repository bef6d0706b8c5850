/*
 * Runnable that, when run, passes its finished flag and the owner's current progress to the
 * owner's listener, if one is set.
 */
package app.recorder;

class CompletionNotifier implements Runnable {
    final boolean finished;
    final CallbackRelay relay;

    @Override
    public void run() {
        if (relay.owner.listener != null) {
            relay.owner.listener.onComplete(finished, relay.owner.progress);
        }
    }

    CompletionNotifier(CallbackRelay cb, boolean finished) {
        relay = cb;
        this.finished = finished;
    }
}
