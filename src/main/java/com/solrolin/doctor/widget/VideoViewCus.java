package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the space it is given instead of keeping the video's aspect ratio, for
 * the full-screen start video.
 */
public class VideoViewCus extends VideoView {

    public VideoViewCus(Context context) {
        super(context);
    }

    public VideoViewCus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewCus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
