package app.recorder;

import android.content.Context;
import android.util.Log;

import app.recorder.api.RecorderApi;

/**
 * pendingNewInstances counts pending requests for a fresh instance and never drops below zero.
 * While it is positive, every get builds a new recorder.
 */
public class RecorderHolder {

    private static RecorderImpl recorder;

    private static int pendingNewInstances;

    public static RecorderApi getRecorderInstance(Context context) {
        Log.e("qucore", "getRecorderInstance p is " + pendingNewInstances);
        // From a clean start, the first get creates and sets pendingNewInstances to 1. The second
        // creates again and sets it to 0. The third returns the held one.
        if (pendingNewInstances > 0) {
            recorder = new RecorderImpl(context);
            Log.e("qucore", "new instance ++");
            pendingNewInstances--;
            return recorder;
        }
        if (recorder == null) {
            recorder = new RecorderImpl(context);
            Log.e("qucore", "new instance");
            pendingNewInstances++;
            return recorder;
        }
        return recorder;
    }

    public static void destroyRecorderInstance() {
        Log.e("qucore", "destroyRecorderInstance p is " + pendingNewInstances);
        if (pendingNewInstances > 0) {
            Log.e("qucore", "delete instance");
            recorder = null;
            pendingNewInstances--;
        } else {
            pendingNewInstances++;
        }
    }
}
