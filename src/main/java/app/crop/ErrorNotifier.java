/*
 * Delivers a native error to the session listener after translating the code with
 * ErrorCodeMap.mapCode, then resets the session state to 0 under the session lock.
 */
package app.crop;

import app.codemap.ErrorCodeMap;

class ErrorNotifier implements Runnable {
    final TranscodeCallbackImpl callback;
    final int errorCode;

    ErrorNotifier(TranscodeCallbackImpl callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    public void run() {
        if (this.callback.session.listener != null) {
            this.callback.session.listener.onError(ErrorCodeMap.mapCode(this.errorCode));
        }
        synchronized (this.callback.session.lock) {
            this.callback.session.state = 0;
        }
    }
}
