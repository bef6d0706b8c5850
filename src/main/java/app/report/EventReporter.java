package app.report;

import java.util.Map;

/** Sends usage and error events of the video SDK under a module and event code. */
public interface EventReporter {
    void report(Map<String, String> params, String level, String product, String module, int eventCode);

    void sendLog(Map<String, String> params, String level, String product, String module, int eventCode);

    EventSink getSink();

    void release();
}
