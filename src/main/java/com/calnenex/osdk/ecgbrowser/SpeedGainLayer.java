/*
 * Holds the colors, text size, gain and offsets that its owner sets. On each draw it paints a
 * short line and the gain label, for example "10.0 mm/mV", near the bottom left of the given
 * rectangle, moved sideways by the caller's shift.
 */
package com.calnenex.osdk.ecgbrowser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Gain label with its calibration mark, drawn at the left of the trace and moved with the data.
 */
class SpeedGainLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    private int lineColor;
    private int tagColor;
    private float gain;
    private float verticalOffset;
    private float offsetX;
    private float horizontalStart;

    void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    void setGain(float gain) {
        this.gain = gain;
    }

    void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    void setHorizontalStart(float horizontalStart) {
        this.horizontalStart = horizontalStart;
    }

    void draw(Canvas canvas, Rect rect, float shift) {
        // x adds the horizontal start, the X offset and the shift to the rectangle's left edge;
        // with left 0, start 20, offset 10 and shift -5, x is 25.
        float x = rect.left + horizontalStart + offsetX + shift;
        // Raises the line by the vertical offset plus one text size above the bottom, which leaves
        // room for the label underneath it.
        float y = rect.bottom - verticalOffset - textSize;
        paint.setColor(lineColor);
        // The line runs from x for offsetX pixels, so the one offset sets both where the line
        // starts and how long it is.
        canvas.drawLine(x, y, x + offsetX, y, paint);
        paint.setColor(tagColor);
        paint.setTextSize(textSize);
        canvas.drawText(gain + " mm/mV", x, y + textSize, paint);
    }
}
