package com.rentaria.util;

import android.content.Context;

import com.rentaria.aliyunsts.bean.Credentials;

/**
 * Holds a context for code that has no context of its own: the application at start, then the
 * screen last resumed (Statistics waits for a screen before it opens the maintenance notice).
 * Also the short-lived video credentials last fetched from the STS service.
 */
public class Utils {

    public static Context context;

    /**
     * Null until the first STS refresh succeeds.
     */
    public static Credentials credentials;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setCredentials(Credentials newCredentials) {
        credentials = newCredentials;
    }
}
