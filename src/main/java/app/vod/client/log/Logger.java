package app.vod.client.log;

import android.util.Log;

/**
 * Debug log of the upload client.
 */
public class Logger {
    private static final String TAG = "VODUpload";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
