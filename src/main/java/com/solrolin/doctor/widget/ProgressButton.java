package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows it is busy: while the animation runs it is disabled and its text gives way
 * to a row of dots; stopping brings the text back.
 */
public class ProgressButton extends Button {

    private CharSequence buttonText = "";
    private boolean running;
    private int dots;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            postDelayed(this, 300);
        }
    };

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setButtonText(CharSequence text) {
        buttonText = text;
        if (!running) {
            setText(text);
        }
    }

    public void startAnim() {
        running = true;
        setEnabled(false);
        dots = 0;
        post(tick);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(tick);
        setEnabled(true);
        setText(buttonText);
    }
}
