/*
 * Drives a self-rescheduling draw loop for ECG views. Attaching the view starts the loop, and each
 * onDraw lets the subclass update and draw, then asks for the next frame 40 ms later while the
 * loop is running. Detaching the view stops the loop, and becoming visible again while attached
 * resumes it. Subclasses supply the frame update, the drawing, and the start, resume, stop and
 * refresh hooks. A one-second window counts the frames drawn, and getFPS returns that count.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the ECG views: a frame loop that, on every draw, lets the subclass update its state
 * (updateFrame), draw its content and overlay, and then schedules the next frame.
 */
public abstract class BaseEcgView extends View {
    /**
     * The target rate; 1000 / 25 gives the 40 ms delay between frames.
     */
    private static final int FRAMES_PER_SEC = 25;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int textSize;

    /**
     * True between attach and detach; only while it is true does a draw schedule the next one.
     */
    private boolean running;
    private long fpsWindowStart;
    private int framesInWindow;
    private int fps;

    public BaseEcgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getmFramePerSec() {
        return FRAMES_PER_SEC;
    }

    public int getFPS() {
        return fps;
    }

    public abstract void updateFrame();

    public abstract void drawContent(Canvas canvas);

    public void drawOverlay(Canvas canvas) {
    }

    public abstract void onDrawStart();

    public abstract void onDrawResume();

    public abstract void onDrawStop();

    public abstract void onDrawRefresh();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        onDrawStart();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before onDrawStop, so no draw after this point posts another frame.
        running = false;
        onDrawStop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resumes only while attached; a view made visible after it was detached stays stopped.
        if (visibility == VISIBLE && running) {
            onDrawResume();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the size is zero, so the frame is skipped and no next frame is posted
        // until something invalidates the view again.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        updateFrame();
        drawContent(canvas);
        drawOverlay(canvas);
        countFrame();
        if (running) {
            postInvalidateDelayed(1000 / getmFramePerSec());
        }
    }

    private void countFrame() {
        long now = System.currentTimeMillis();
        framesInWindow++;
        // Closes the window once a second has passed and publishes its count. The first frame sees
        // a window start of 0, so fps reads 1 until a full second of frames has been counted.
        if (now - fpsWindowStart >= 1000) {
            fps = framesInWindow;
            framesInWindow = 0;
            fpsWindowStart = now;
        }
    }
}
