// Stand-in for an Aliyun VOD logger. The vendor sends these records to its log server; the stand-in writes
// them to the Android log.
package com.aliyun.vod.log.core;

import android.util.Log;

import java.util.Map;

public class AliyunLogger {
    private final String name;
    private final LogService logService = new LogService();

    AliyunLogger(String name) {
        this.name = name;
    }

    public LogService getLogService() {
        return logService;
    }

    public void pushLog(Map<String, String> content, String product, String level, String module, String subModule,
                        int eventId, String eventName, String requestId) {
        Log.d("AliyunLogger", name + " " + product + "/" + level + "/" + module + "/" + subModule + " " + eventId
                + " " + eventName + " " + (requestId == null ? "" : requestId) + " " + content);
    }
}
