package app.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The event reporters of the video SDK by owner class name. The SDK's log service is not part of
 * this build, so none is registered and every report is skipped.
 */
public final class ReportManager {
    private static final Map<String, EventReporter> REPORTERS = new HashMap<>();

    private ReportManager() {
    }

    public static synchronized EventReporter getReporter(String name) {
        return REPORTERS.get(name);
    }
}
