/*
 * Runnable that sends one debug event with no parameters to the reporter registered under
 * RecorderImpl's class name, skipping it when none is registered.
 */
package app.recorder;

import app.report.EventReporter;
import app.report.ReportManager;

class RecordEventReporter implements Runnable {
    RecordEventReporter(RecorderImpl recorderImpl) {
        super();
    }

    @Override
    public void run() {
        EventReporter eventReporter = ReportManager.getReporter(RecorderImpl.class.getName());
        if (eventReporter != null) {
            eventReporter.report(null, "debug", "svideo_basic", "record", 2012);
        }
    }
}
