/*
 * Tells the session listener, if one is set, that the session exited, passing an exit time of 0.
 */
package app.crop;

class StopSessionTask implements Runnable {
    final CropSession session;

    StopSessionTask(CropSession session) {
        this.session = session;
    }

    public void run() {
        if (session.listener != null) {
            session.listener.onExit(0);
        }
    }
}
