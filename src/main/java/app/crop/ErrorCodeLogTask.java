/*
 * Reports one debug event whose parameter map holds only the given error code as a decimal string;
 * nothing is sent if no reporter is registered for the session class.
 */
package app.crop;

import app.report.EventReporter;
import app.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class ErrorCodeLogTask implements Runnable {
    final int errorCode;

    /**
     * The session argument is not kept; only the code is stored.
     */
    ErrorCodeLogTask(CropSession session, int errorCode) {
        this.errorCode = errorCode;
    }

    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("ec", String.valueOf(this.errorCode));
        EventReporter reporter = ReportManager.getReporter(CropSession.class.getName());
        if (reporter != null) {
            reporter.report(params, "debug", "svideo_basic", "cut", 8003);
        }
    }
}
