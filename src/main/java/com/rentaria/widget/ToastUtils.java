package com.rentaria.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context; a new text replaces the one still showing. The instance
 * is made again when the application changes (a new process, or a new test application).
 */
public class ToastUtils {

    private static ToastUtils instance;
    private final Context context;
    private Toast toast;

    protected ToastUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ToastUtils getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void shortToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void shortToast(int resId) {
        shortToast(context.getString(resId));
    }
}
