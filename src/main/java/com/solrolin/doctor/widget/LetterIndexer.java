/*
 * Draws a column of 27 index labels, sized for a 16 dp cell each, and maps touches to them. A
 * touch's Y position selects a cell, and both listener kinds hear of it only when the cell
 * changes. Lifting or cancelling reports the last cell touched, then resets. onDraw and
 * onTouchEvent split the view's actual height into the same number of equal cells, so what is
 * drawn and what is hit line up.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A to Z (and #) column beside a sorted list: touching or sliding over it reports the letter
 * under the finger and its index, and lifting the finger reports the last letter touched.
 */
public class LetterIndexer extends View {

    /**
     * The order is the index reported to listeners, and both drawing and hit testing divide the
     * height by its length.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener listener;
    private LetterTouchListener letterTouchListener;
    /**
     * -1 means nothing touched since the last release, so a release without a hit reports nothing.
     */
    private int lastIndex = -1;

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter, int index);

        void onTouchActionUp(String letter);
    }

    public interface LetterTouchListener {
        void onTouchLetterChanged(String letter, int index);

        void onTouchLetterReleased(String letter);
    }

    public LetterIndexer(Context context) {
        this(context, null);
    }

    public LetterIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Same name as the setter above but a different listener type; both can be set at once and
     * both are notified.
     */
    public void setOnTouchLetterChangedListener(LetterTouchListener listener) {
        this.letterTouchListener = listener;
    }

    /** At wrap_content: a column 20 dp wide with a 16 dp cell a letter, within what the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this asks for 40 px by 16 × 2 × 27 = 864 px, which resolveSize trims to the
        // parent's limit.
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (20 * dp), widthMeasureSpec),
                resolveSize((int) (16 * dp * LETTERS.length), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text takes 70% of a cell, with its baseline 20% of a cell above the cell's bottom.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Release reports only if some letter was hit, then clears lastIndex so the next touch
        // starts fresh.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (lastIndex >= 0) {
                if (listener != null) {
                    listener.onTouchActionUp(LETTERS[lastIndex]);
                }
                if (letterTouchListener != null) {
                    letterTouchListener.onTouchLetterReleased(LETTERS[lastIndex]);
                }
            }
            lastIndex = -1;
            return true;
        }
        // With height 810 each cell is 30 px; y = 95 gives 95 / 810 × 27 = 3.17, so index 3, "D".
        // Slightly above the top, such as y = -10, truncates to 0, so "A" still fires.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.onTouchLetterChanged(LETTERS[index], index);
            }
            if (letterTouchListener != null) {
                letterTouchListener.onTouchLetterChanged(LETTERS[index], index);
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and up events coming to this
        // view.
        return true;
    }
}
