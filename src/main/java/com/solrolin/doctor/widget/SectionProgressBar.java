package com.solrolin.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Progress of a recording made of sections: the recorded time as a bar, a mark at each section's
 * end, a mark at the shortest allowed length, and while recording the bar grows with the clock.
 */
public class SectionProgressBar extends View {
    public enum State {
        START, PAUSE
    }

    private final Paint paint = new Paint();
    private final LinkedList<Long> breakPoints = new LinkedList<>();
    private long firstPointTime;
    private long totalTime = 1;
    private State state = State.PAUSE;
    private long startedAt;

    public SectionProgressBar(Context context) {
        super(context);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstPointTime(long time) {
        firstPointTime = time;
        invalidate();
    }

    public void setTotalTime(Context context, long time) {
        totalTime = Math.max(1, time);
        invalidate();
    }

    /** The recording reached this length (ms) when its last section ended. */
    public void addBreakPointTime(long time) {
        breakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            breakPoints.removeLast();
        }
        invalidate();
    }

    public void setCurrentState(State state) {
        this.state = state;
        startedAt = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float perMs = (float) getWidth() / totalTime;
        long recorded = breakPoints.isEmpty() ? 0 : breakPoints.getLast();
        if (state == State.START) {
            recorded += System.currentTimeMillis() - startedAt;
            postInvalidateDelayed(50);
        }
        paint.setColor(Color.rgb(0x3c, 0x9c, 0xf6));
        canvas.drawRect(0, 0, Math.min(getWidth(), recorded * perMs), getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (long p : breakPoints) {
            canvas.drawRect(p * perMs - 2, 0, p * perMs, getHeight(), paint);
        }
        paint.setColor(Color.RED);
        canvas.drawRect(firstPointTime * perMs, 0, firstPointTime * perMs + 2, getHeight(), paint);
    }
}
