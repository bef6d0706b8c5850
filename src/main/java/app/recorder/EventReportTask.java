/*
 * Runnable that sends one debug log entry, event 2006, carrying the given event code under key
 * "ec".
 */
package app.recorder;

import app.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

class EventReportTask implements Runnable {
    final int eventCode;
    final EventReporter reporter;

    EventReportTask(RecorderCore recorderCore, int eventCode, EventReporter reporter) {
        this.eventCode = eventCode;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        Map<String, String> result = new HashMap<>();
        result.put("ec", String.valueOf(eventCode));
        // The reporter is used without a null check, so it must be non-null by the time this runs.
        reporter.sendLog(result, "debug", "svideo_basic", "record", 2006);
    }
}
