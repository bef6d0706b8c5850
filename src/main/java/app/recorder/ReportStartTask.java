/*
 * Runnable that sends event 2013 with no parameters through the given reporter, which must be
 * non-null.
 */
package app.recorder;

import app.report.EventReporter;

class ReportStartTask implements Runnable {
    final EventReporter reporter;

    ReportStartTask(RecorderImpl recorderImpl, EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.sendLog(null, "debug", "record", "svideo_basic", 2013);
    }

}
