/*
 * Stores and reads string values in one private SharedPreferences file named doctor_im, opened
 * through the context that Cache holds. Cache.setContext must have run before any call here, or
 * Cache.getContext() returns null and the lookup throws.
 */
package com.velnezo.doctor_im.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnezo.doctor_im.config.Cache;

/**
 * The IM account and token of the last IM login, kept for the automatic login at the next start.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this call already sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        // Returns null for a key that was never saved.
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Package-private so UserPreferences reads and writes the same file.
     */
    static SharedPreferences getSharedPreferences() {
        return Cache.getContext().getSharedPreferences("doctor_im", Context.MODE_PRIVATE);
    }
}
