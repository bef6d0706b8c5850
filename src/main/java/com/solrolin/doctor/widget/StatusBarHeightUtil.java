package com.solrolin.doctor.widget;

import android.content.Context;

/**
 * The height of the system status bar in pixels (0 when the system names none).
 */
public class StatusBarHeightUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
