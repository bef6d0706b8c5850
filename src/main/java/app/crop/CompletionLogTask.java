/*
 * When run, reports a debug event with no parameter map through the reporter registered for the
 * session class, if any.
 */
package app.crop;

import app.report.EventReporter;
import app.report.ReportManager;

class CompletionLogTask implements Runnable {
    CompletionLogTask(CropSession session) {
    }

    public void run() {
        EventReporter reporter = ReportManager.getReporter(CropSession.class.getName());
        if (reporter != null) {
            reporter.report(null, "debug", "svideo_basic", "cut", 8002);
        }
    }
}
