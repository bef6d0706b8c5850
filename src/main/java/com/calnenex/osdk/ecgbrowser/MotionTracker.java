package com.calnenex.osdk.ecgbrowser;

import android.view.MotionEvent;

/**
 * Follows a two-finger pinch: when the fingers lift, a spread that grew by half zooms in, one that
 * shrank by a third zooms out, along the axis the fingers moved most.
 */
class MotionTracker {
    ZoomAction listener;
    private float startDx;
    private float startDy;
    private boolean tracking;

    void onTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (e.getPointerCount() == 2) {
                    startDx = Math.abs(e.getX(0) - e.getX(1));
                    startDy = Math.abs(e.getY(0) - e.getY(1));
                    tracking = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (tracking && listener != null && e.getPointerCount() == 2) {
                    float dx = Math.abs(e.getX(0) - e.getX(1));
                    float dy = Math.abs(e.getY(0) - e.getY(1));
                    float start = Math.max(1f, (float) Math.hypot(startDx, startDy));
                    float ratio = (float) Math.hypot(dx, dy) / start;
                    boolean alongX = Math.abs(dx - startDx) >= Math.abs(dy - startDy);
                    if (ratio >= 1.5f) {
                        if (alongX) listener.zoomInX(); else listener.zoomInY();
                    } else if (ratio <= 0.66f) {
                        if (alongX) listener.zoomOutX(); else listener.zoomOutY();
                    }
                }
                tracking = false;
                break;
            default:
                break;
        }
    }
}
