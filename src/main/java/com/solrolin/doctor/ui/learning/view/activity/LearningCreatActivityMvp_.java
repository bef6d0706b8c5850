/*
 * Binds the activity's views and click handlers for AndroidAnnotations by subclassing it. onCreate
 * makes its own notifier current while the parent's onCreate runs, then restores the previous
 * notifier and sets the layout. Each setContentView overload then notifies this listener.
 * onViewChanged looks up every annotated view by id, attaches click listeners that call the
 * parent's handlers, and finally calls init, so the view fields stay null until a layout has been
 * set.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningCreatActivityMvp_ extends LearningCreatActivityMvp
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ registers this activity, so the registration
        // lands on onViewChangedNotifier_. Restoring the previous notifier afterwards leaves other
        // components unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers notifyViewChanged, which binds the
        // views and then calls init.
        setContentView(R.layout.learning_creat_activity_mvp);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; if the caller's target type does not match the real view class, a
        // ClassCastException surfaces at the assignment.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        leftText = (TextView) hasViews.internalFindViewById(R.id.tv_left);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        locationText = (TextView) hasViews.internalFindViewById(R.id.tv_location);
        videoThumb = (ImageView) hasViews.internalFindViewById(R.id.videoplayer);
        backIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        contentEdit = (EditText) hasViews.internalFindViewById(R.id.et_content);
        imageList = (RecyclerView) hasViews.internalFindViewById(R.id.rvs_image);
        videoLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_video_bf);
        videoPlayer = (AliyunVodPlayerView) hasViews.internalFindViewById(R.id.video_view);
        // rl_left has no field and is looked up only to attach the back handler; a listener is
        // skipped whenever its view is missing from the layout.
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        if (videoLayout!= null) {
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVideoClick();
                }
            });
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPublishClick();
                }
            });
        }
        if (locationText!= null) {
            locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLocationClick();
                }
            });
        }
        // init runs last, after all fields and click listeners are bound.
        init();
    }

}
