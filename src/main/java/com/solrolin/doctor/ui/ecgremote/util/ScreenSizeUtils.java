/*
 * Computes the screen diagonal in inches from the application's display metrics, rounded to one
 * decimal.
 */
package com.solrolin.doctor.ui.ecgremote.util;

import android.util.DisplayMetrics;

import com.solrolin.doctor.application.SolrolinDoctorAppLike;

public class ScreenSizeUtils {

    public static float getScreenInches() {
        DisplayMetrics displayMetrics = SolrolinDoctorAppLike.getInstance().getResources().getDisplayMetrics();
        return calcDiagonal(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.xdpi, displayMetrics.ydpi);
    }

    private static float calcDiagonal(float widthPixels, float heightPixels, float xdpi, float ydpi) {
        // Each side is converted to inches using its own axis dpi, and the diagonal is found with
        // Pythagoras. For example, 1080/400 = 2.7 and 1920/400 = 4.8, giving sqrt(7.29 + 23.04) ≈
        // 5.507.
        float widthInch = widthPixels / xdpi;
        float heightInch = heightPixels / ydpi;
        double lengthOfDiagonal = Math.sqrt(widthInch * widthInch + heightInch * heightInch);
        return roundInches(lengthOfDiagonal);
    }

    private static float roundInches(double value) {
        // Rounds to tenths: 5.507 becomes round(55.07) = 55, then 55/10 = 5.5.
        return Math.round(value * 10) / 10.0F;
    }

}
