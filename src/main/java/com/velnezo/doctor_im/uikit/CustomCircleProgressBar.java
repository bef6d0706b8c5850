/*
 * Draws a grey full ring, then a coloured arc over it that starts at the top and sweeps
 * progress/max of 360 degrees. The setters clamp their input and call postInvalidate, so they can
 * be called off the UI thread. The getters and setters are synchronized on the view itself.
 */
package com.velnezo.doctor_im.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to max), used for the team's service counts.
 */
public class CustomCircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public synchronized int getMaxProgress() {
        return max;
    }

    public synchronized void setMaxProgress(int max) {
        // A zero or negative max becomes 100, which also keeps the division in onDraw off zero.
        this.max = max <= 0 ? 100 : max;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamps to 0..max, e.g. 150 with max 100 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    /** 48dp square unless the layout gives an exact size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is drawn centred on the oval's edge, so insetting the oval by the stroke
        // width keeps the ring inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2BB3A4);
        // 360f makes the division floating point, so a progress of 1 of 300 still draws 1.2
        // degrees; 25 of 100 sweeps 90 degrees, from -90 (twelve o'clock) to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
