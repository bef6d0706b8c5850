package app.recorder;

import android.content.Context;
import android.util.Log;

import app.recorder.api.RecorderApi;

/**
 * p counts pending requests for a fresh instance and never drops below zero. While it is positive,
 * every get builds a new recorder.
 */
public class RecorderHolder {

    private static RecorderImpl recorder;

    private static int p;

    public static RecorderApi getRecorderInstance(Context context) {
        Log.e("qucore", "getRecorderInstance p is " + p);
        // From a clean start, the first get creates and sets p to 1. The second creates again and
        // sets p to 0. The third returns the held one.
        if (p > 0) {
            recorder = new RecorderImpl(context);
            Log.e("qucore", "new instance ++");
            p--;
            return recorder;
        }
        if (recorder == null) {
            recorder = new RecorderImpl(context);
            Log.e("qucore", "new instance");
            p++;
            return recorder;
        }
        return recorder;
    }

    public static void destroyRecorderInstance() {
        Log.e("qucore", "destroyRecorderInstance p is " + p);
        if (p > 0) {
            Log.e("qucore", "delete instance");
            recorder = null;
            p--;
        } else {
            p++;
        }
    }
}
