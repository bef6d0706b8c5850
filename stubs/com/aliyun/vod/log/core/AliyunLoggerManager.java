// Stand-in for the Aliyun VOD logger registry: one logger per name.
package com.aliyun.vod.log.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AliyunLoggerManager {
    private static final Map<String, AliyunLogger> LOGGERS = new HashMap<>();

    public static synchronized AliyunLogger createLogger(Context context, String name) {
        AliyunLogger logger = LOGGERS.get(name);
        if (logger == null) {
            logger = new AliyunLogger(name);
            LOGGERS.put(name, logger);
        }
        return logger;
    }

    public static synchronized AliyunLogger getLogger(String name) {
        return LOGGERS.get(name);
    }

    public static synchronized void destroyLogger(String name) {
        AliyunLogger logger = LOGGERS.remove(name);
        if (logger != null) {
            logger.getLogService().quit();
        }
    }
}
