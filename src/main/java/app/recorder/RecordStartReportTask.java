/*
 * Runnable that sends event 2001 with no parameters through the reporter registered under
 * RecorderImpl's class name, doing nothing when none is registered.
 */
package app.recorder;

import app.report.EventReporter;
import app.report.ReportManager;

class RecordStartReportTask implements Runnable {

    RecordStartReportTask(RecorderImpl recorderImpl) {
    }

    @Override
    public void run() {
        EventReporter eventReporter = ReportManager.getReporter(RecorderImpl.class.getName());
        if (eventReporter != null)
            eventReporter.sendLog(null, "debug", "svideo_basic", "record", 2001);
    }

}
