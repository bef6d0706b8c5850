package com.velnezo.doctor_im.config;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Process-wide IM state: the application context, the IM account logged in, and the notification
 * config handed to the SDK.
 */
public class Cache {

    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setAccount(String imAccount) {
        account = imAccount;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
