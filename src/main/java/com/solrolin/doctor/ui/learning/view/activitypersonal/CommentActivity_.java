/*
 * Subclass that binds CommentActivity's views and clicks. onCreate registers this instance with
 * its own notifier around super.onCreate, then sets the comment_activity layout. Each
 * setContentView variant fires onViewChanged, which fills the seven @ViewById fields, attaches the
 * back, edit and delete clicks, and finally calls init.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentActivity_
    extends CommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier for the duration of super.onCreate makes the
        // registration in init_ attach here; the previous notifier is put back before the layout
        // is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.comment_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Lets the binding callback look views up in this activity's content.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before init runs, so init can use them. A setContentView call after
        // onCreate would bind again and run init again, and init would then add the tab fragments
        // a second time.
        editButton = hasViews.internalFindViewById(R.id.tv_right);
        titleText = hasViews.internalFindViewById(R.id.tv_title);
        deleteCountText = hasViews.internalFindViewById(R.id.tv_delete_num);
        editLayout = hasViews.internalFindViewById(R.id.rl_edit);
        viewPager = hasViews.internalFindViewById(R.id.vp_comment);
        tabLayout = hasViews.internalFindViewById(R.id.stl_comment);
        refreshLayout = hasViews.internalFindViewById(R.id.srl_refresh);
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
        View view_tv_delete_num = hasViews.internalFindViewById(R.id.tv_delete_num);
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommentActivity_.this.back();
                }

            }
            );
        }
        // Edit and delete share onEditClick, which tells them apart by view id.
        if (view_tv_right!= null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommentActivity_.this.onEditClick(view);
                }

            }
            );
        }
        if (view_tv_delete_num!= null) {
            view_tv_delete_num.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommentActivity_.this.onEditClick(view);
                }

            }
            );
        }
        init();
    }

}
