package com.calnenex.osdk.ecgbrowser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws one lead's samples as a polyline around a baseline, plus the calibration pulse and the
 * lead name.
 */
class LeadDrawer {
    private float drawStep = 1f;
    private float pixelsPerSample = 1f;

    void setDrawStep(float drawStep) {
        this.drawStep = drawStep;
    }

    void setPixelsPerSample(float pixelsPerSample) {
        this.pixelsPerSample = pixelsPerSample;
    }

    void drawLead(Canvas canvas, ChannelBuffer buffer, int x, int baseline, Paint paint) {
        int count = buffer.full ? buffer.samples.length : buffer.writeIndex;
        if (count < 2) {
            return;
        }
        // A full ring starts at its oldest sample, the one after the last written.
        int start = buffer.full ? buffer.writeIndex : 0;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            int v = buffer.samples[(start + i) % buffer.samples.length];
            float y = baseline - (buffer.inverted ? -v : v) * drawStep;
            float px = x + i * pixelsPerSample;
            if (i == 0) {
                path.moveTo(px, y);
            } else {
                path.lineTo(px, y);
            }
        }
        canvas.drawPath(path, paint);
    }

    /** The 1 mV calibration pulse, a quarter of its height wide. */
    static void drawCalibration(Canvas canvas, Paint paint, int x, int baseline, float mvHeight) {
        float w = mvHeight / 4;
        float top = baseline - mvHeight;
        canvas.drawLine(x, baseline, x, top, paint);
        canvas.drawLine(x, top, x + w, top, paint);
        canvas.drawLine(x + w, top, x + w, baseline, paint);
    }

    static void drawLeadTag(Canvas canvas, Paint paint, int x, int baseline, String name,
                            float mvHeight, int color, float strokeWidth) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mvHeight / 4);
        canvas.drawText(name, x + strokeWidth, baseline - mvHeight, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
