package com.calnenex.osdk.ecgbrowser;

/**
 * Zoom steps coming from a two-finger pinch on the trace (see MotionTracker).
 */
class PanGestureHandler extends ZoomGestureHandler {
    PanGestureHandler(RealTimeEcgBrowser browser) {
        super(browser);
    }
}
