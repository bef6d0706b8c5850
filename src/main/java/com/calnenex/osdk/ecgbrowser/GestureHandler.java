/*
 * Turns a drag into a horizontal shift of the browser's trace, followed by an immediate redraw.
 */
package com.calnenex.osdk.ecgbrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal drag scrolls the trace by the dragged distance.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private final RealTimeEcgBrowser browser;

    GestureHandler(RealTimeEcgBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims the down event, because without it the detector does not deliver the scroll
        // events that follow.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the horizontal distance is passed on; vertical movement is ignored.
        browser.onScroll(distanceX);
        browser.onDrawRefresh();
        return true;
    }
}
