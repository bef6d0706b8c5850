package com.calnenex.osdk.ecgbrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap puts the paper back to the browser's default gain (25 mm/mV) and speed (10 mm/s).
 */
class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
    private final RealTimeEcgBrowser browser;

    DoubleTapHandler(RealTimeEcgBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        browser.setGainAndSpeed(25f, 10f);
        browser.resetBuffers();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
