/*
 * Holds one lazily created CropSession behind the CropEngine type; release closes it and clears
 * the field so the next getInstance builds a fresh session.
 */
package app.crop;

import android.content.Context;

import app.crop.api.CropEngine;

public class SessionManager {
    private static CropSession instance;

    public static CropEngine getInstance(Context context) {
        if (instance == null) {
            instance = new CropSession(context);
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
