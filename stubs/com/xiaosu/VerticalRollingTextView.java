// Stand-in for the xiaosu VerticalRollingTextView: shows the adapter's lines one at a time, moving to the
// next line every few seconds while it is attached.
package com.xiaosu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalRollingTextView extends TextView {
    private DataSetAdapter mAdapter;
    private int mCurrentIndex;
    private long mItemDuration = 3000;
    private boolean mRunning;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                mCurrentIndex = (mCurrentIndex + 1) % mAdapter.getItemCount();
                // The text is simply replaced, without the vertical rolling animation the library
                // draws between one line and the next.
                setText(mAdapter.getText(mCurrentIndex));
            }
            if (mRunning) {
                postDelayed(this, mItemDuration);
            }
        }
    };

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSetAdapter(DataSetAdapter adapter) {
        mAdapter = adapter;
        mCurrentIndex = 0;
        setText(adapter != null && adapter.getItemCount() > 0 ? adapter.getText(0) : "");
        run();
    }

    public void setItemDuration(long duration) {
        mItemDuration = duration;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void run() {
        stop();
        mRunning = true;
        postDelayed(rollTask, mItemDuration);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(rollTask);
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
