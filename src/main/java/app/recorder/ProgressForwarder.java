/*
 * Forwards each recording position to the owning session's callback as progress.
 */
package app.recorder;

class ProgressForwarder implements RecorderCore.PositionListener {
    final SessionHolder source;

    ProgressForwarder(SessionHolder holder) {
        source = holder;
    }

    @Override
    public void onPosition(long position) {
        source.owner.callback.onProgress(position);
    }
}
