/*
 * Runnable that sends one debug event carrying a single file path to the reporter registered under
 * RecorderImpl's class name.
 */
package app.recorder;

import app.report.EventReporter;
import app.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class DebugPathReporter implements Runnable {
    final String path;

    DebugPathReporter(RecorderImpl recorderImpl, String path) {
        super();
        this.path = path;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("path", this.path);
        EventReporter eventReporter = ReportManager.getReporter(RecorderImpl.class.getName());
        // Nothing is sent when no reporter is registered for that name.
        if (eventReporter != null) {
            eventReporter.report(params, "debug", "svideo_basic", "record", 2009);
        }
    }
}
