/*
 * Moves the view with the finger by adding each raw screen movement to its x and y, clamped to the
 * screen size read by initScreenSize. A touch in which the finger never gets more than 2 px from
 * where it went down ends in performClick.
 */
package com.solrolin.doctor.widget.move;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A floating button the user can drag around the screen; a touch that does not move is a click.
 * initScreenSize() re-reads the screen bounds after a rotation.
 */
public class DragFloatActionButton extends ImageView {

    /**
     * Pixels from the display metrics, compared with getX/getY, which are relative to the parent.
     */
    private int screenWidth;
    private int screenHeight;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public DragFloatActionButton(Context context) {
        super(context);
        initScreenSize();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    public void initScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a possible click. Raw coordinates are used because the
                // view itself moves under the finger.
                dragged = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Steps of 2 px or less leave lastX/lastY unchanged, so small moves add up until
                // they pass the threshold. For example, three 1 px moves right make dx 3 and start
                // a drag.
                if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                    dragged = true;
                    // Keeps the whole view on screen: with screen width 1080 and view width 150, x
                    // stays within 0 to 930.
                    float x = Math.max(0, Math.min(getX() + dx, screenWidth - getWidth()));
                    float y = Math.max(0, Math.min(getY() + dy, screenHeight - getHeight()));
                    setX(x);
                    setY(y);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A dragged gesture is consumed without a click.
                if (!dragged) {
                    performClick();
                }
                return true;
            // Other actions, such as cancel, fall to ImageView's own handling.
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
