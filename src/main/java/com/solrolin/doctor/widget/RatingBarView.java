package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a score of 0 to 5 (rounded to whole stars). While clickable, a tap
 * on a star sets the score to that star's number and tells the listener.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private int rating;
    private OnRatingListener onRatingListener;

    public interface OnRatingListener {
        void onRating(Object bindObject, int ratingScore);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int score = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable()) {
                        return;
                    }
                    setStar(score, true);
                    if (onRatingListener != null) {
                        onRatingListener.onRating(getTag(), score);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0, false);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.onRatingListener = listener;
    }

    /**
     * Shows the score; animate is accepted for the callers and not used.
     */
    public void setStar(float score, boolean animate) {
        rating = Math.max(0, Math.min(STAR_COUNT, Math.round(score)));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setRating(int score, boolean animate) {
        setStar(score, animate);
    }
}
