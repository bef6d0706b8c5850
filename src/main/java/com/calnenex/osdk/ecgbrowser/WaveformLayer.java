/*
 * Draws the overview strip: a light bar filling the bounds stands for the whole record of length
 * units, and a dark bar over it marks the span from rangeStart to rangeEnd. Nothing is drawn until
 * setBounds has given bounds and a positive length; setColors and setRange only store values for
 * the next draw.
 */
package com.calnenex.osdk.ecgbrowser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Overview strip along the top: the whole record as a bar, with the part on screen marked.
 */
class WaveformLayer {
    private final Paint paint = new Paint();
    private int lightColor;
    private int darkColor;
    private int rangeStart;
    private int rangeEnd;
    private Rect bounds;
    private int length;
    private int lineWidth;

    void setColors(int lightColor, int darkColor) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    void setBounds(Rect bounds, int length, int lineWidth) {
        this.bounds = bounds;
        this.length = length;
        this.lineWidth = lineWidth;
    }

    void draw(Canvas canvas) {
        if (bounds == null || length <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lightColor);
        canvas.drawRect(bounds, paint);
        // Pixels per record unit; e.g. a 1000 px strip for a length of 5000 gives 0.2, so the
        // range 1000..1500 is marked from left+200 to left+300.
        float scale = (float) bounds.width() / length;
        paint.setColor(darkColor);
        // The right edge is at least lineWidth past the left one, so a very short or reversed
        // range still shows a mark that wide.
        canvas.drawRect(bounds.left + rangeStart * scale, bounds.top,
                Math.max(bounds.left + rangeEnd * scale, bounds.left + rangeStart * scale + lineWidth),
                bounds.bottom, paint);
    }
}
