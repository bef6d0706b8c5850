/*
 * Runnable that reports the owner's progress to its listener and pauses recording once its stored
 * position passes the timeline's maximum duration.
 */
package app.recorder;

class ProgressNotifier implements Runnable {
    final long position;
    final CallbackRelay relay;

    @Override
    public void run() {
        if (relay.owner.listener != null) {
            relay.owner.listener.onProgress(relay.owner.progress);
        }
        // Fires only while running is true; clearing it afterwards keeps later notifiers past the
        // limit from pausing again.
        if (this.position > relay.owner.timeline.getMaxDuration() && relay.owner.running) {
            if (relay.owner.listener != null) {
                relay.owner.listener.onMaxDurationReached();
            }
            relay.owner.pause();
            relay.owner.running = false;
        }
    }

    ProgressNotifier(CallbackRelay callbackRelay, long position) {
        relay = callbackRelay;
        this.position = position;
    }
}
