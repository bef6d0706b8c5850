/*
 * Runnable that, when run, hands its stored error code to the owning recorder's listener, if one
 * is set.
 */
package app.recorder;

class ErrorNotifier implements Runnable {
    final int errorCode;
    final CallbackRelay relay;
        @Override
    public void run() {
        if (relay.owner.listener != null) {
            relay.owner.listener.onError(errorCode);
        }
    }
    ErrorNotifier(CallbackRelay cb, int code) {
        relay = cb;
        errorCode = code;
    }
}
