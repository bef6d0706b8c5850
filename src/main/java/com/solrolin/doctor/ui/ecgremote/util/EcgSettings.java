/*
 * A singleton created eagerly, when the class loads, from the application instance. It reads the
 * app-private "ecgSettings" SharedPreferences and returns the stored screen size, or the caller's
 * default when none is stored.
 */
package com.solrolin.doctor.ui.ecgremote.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrolin.doctor.application.SolrolinDoctorAppLike;

public class EcgSettings {

    private static final EcgSettings instance = new EcgSettings(SolrolinDoctorAppLike.getInstance());
    private SharedPreferences prefs;
    private Context context;

    private EcgSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("ecgSettings", Context.MODE_PRIVATE);
    }

    public static EcgSettings getInstance() {
        return instance;
    }

    public float getScreenSize(float defaultValue) {
        return prefs.getFloat("KEY_SCREEN_SIZE", defaultValue);
    }

}
