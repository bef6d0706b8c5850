/*
 * Subclass that wires QuestionDetailActivity's views and buttons, then starts it. onCreate
 * registers this object with its own view-changed notifier during super.onCreate and then sets the
 * question_detail_activity layout. Every setContentView override fires that notifier, which calls
 * onViewChanged. There the title, input and list views are assigned from tv_title, et_send_content
 * and rv_content, and the back and send buttons get click listeners. init runs last because it
 * uses those views.
 */
package com.solrolin.doctor.ui.question_im.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionDetailActivity_
    extends QuestionDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ happens while this activity's notifier is current; the earlier
        // notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.question_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hasViews.internalFindViewById(R.id.app_bar_layout);
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        inputEditText = ((EditText) hasViews.internalFindViewById(R.id.et_send_content));
        SwipeRefreshLayout swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_btn_send = hasViews.internalFindViewById(R.id.btn_send);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        // Send routes to onSendClick, which checks for empty input before submitting.
        if (view_btn_send!= null) {
            view_btn_send.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSendClick();
                }

            }
            );
        }
        // init runs after the fields above are set, since it reads inputEditText and recyclerView
        // at once.
        init();
    }
}
