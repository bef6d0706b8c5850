package com.velnezo.doctor_im.config.preference;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The doctor's IM settings: notifications on (default) or off, whether pushed attachments are
 * ignored (default no), and the saved status bar notification config. The config's entrance
 * activity (a Class) is not saved; the app sets it again at every start.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_MSG_IGNORE = "msg_ignore";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaredClass() == Class.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static boolean getMsgIgnore() {
        return Preferences.getSharedPreferences().getBoolean(KEY_MSG_IGNORE, false);
    }

    /**
     * The saved config, or null when none was saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        Preferences.getSharedPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, GSON.toJson(config)).apply();
    }
}
