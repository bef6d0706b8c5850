package com.calnenex.osdk.ecgbrowser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the browser's touches to its gesture detector (drag, double tap) and its pinch tracker.
 */
class TouchHandler implements View.OnTouchListener {
    private final RealTimeEcgBrowser browser;

    TouchHandler(RealTimeEcgBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        browser.motionTracker.onTouch(event);
        browser.gestureDetector.onTouchEvent(event);
        return true;
    }
}
