/*
 * Draws square ECG paper across the given width and the band from top to bottom, stepping one
 * millimetre in pixels; every fifth line, counting from the first at x = 0 and y = top, takes the
 * major colour.
 */
package com.calnenex.osdk.ecgbrowser.grid;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * ECG paper: minor lines every millimetre, major lines every 5 mm.
 */
public class GridRenderer {
    private final Paint paint = new Paint();
    private int majorColor;
    private int minorColor;
    private float pixelsPerMm = 1f;
    private int width;
    private int top;
    private int bottom;

    public void setColors(int majorColor, int minorColor) {
        this.majorColor = majorColor;
        this.minorColor = minorColor;
    }

    public void setMetrics(float dpi, float pixelsPerMm) {
        this.pixelsPerMm = pixelsPerMm;
    }

    public void setBounds(int width, int height, int top, int bottom) {
        this.width = width;
        this.top = top;
        this.bottom = bottom;
    }

    public void draw(Canvas canvas) {
        // A zero or negative step would never move x or y forward, so nothing is drawn then.
        if (pixelsPerMm <= 0) {
            return;
        }
        int i = 0;
        // With 6 px per mm, vertical lines fall at 0, 6, 12 and on, and those at 0, 30, 60 are
        // major.
        for (float x = 0; x <= width; x += pixelsPerMm, i++) {
            paint.setColor(i % 5 == 0 ? majorColor : minorColor);
            canvas.drawLine(x, top, x, bottom, paint);
        }
        i = 0;
        for (float y = top; y <= bottom; y += pixelsPerMm, i++) {
            paint.setColor(i % 5 == 0 ? majorColor : minorColor);
            canvas.drawLine(0, y, width, y, paint);
        }
    }
}
