/*
 * Binds the views and clicks of ECGQuickRespTemplateListActivity and then calls its init().
 * onCreate registers this instance on its own OnViewChangedNotifier while super.onCreate runs,
 * restores the earlier notifier and sets the layout. Each setContentView overload triggers
 * onViewChanged, which fills the fields, attaches the four click handlers and calls init() last.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ECGQuickRespTemplateListActivity_ extends ECGQuickRespTemplateListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so that the registration goes to this instance's notifier, and
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ecg_quick_resp_template_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting any layout again binds the fields again and runs init() a second time.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched type fails only where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields stay null when the layout lacks their id, and listeners are attached only to
        // views that were found.
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        emptyView = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data));
        addLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.cl_add));
        addTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_1));
        selectHintView = ((TextView) hasViews.internalFindViewById(R.id.tv_to_select_qk_template));
        templateInput = ((EditText) hasViews.internalFindViewById(R.id.et_read));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.btn_send_qk));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ECGQuickRespTemplateListActivity_.this.backBtnClickable();
                    }
                });
            }
        }
        {
            // Reuses the fields bound above rather than looking the ids up again.
            View view = rightTextView;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ECGQuickRespTemplateListActivity_.this.toggleAddPanel();
                    }
                });
            }
        }
        {
            // Attaching a listener makes addLayout clickable, so a tap anywhere on the panel area
            // not taken by its children calls hideAddPanel.
            View view = addLayout;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ECGQuickRespTemplateListActivity_.this.hideAddPanel();
                    }
                });
            }
        }
        {
            // The send button of the shared reply bar adds a template on this screen.
            View view = sendButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ECGQuickRespTemplateListActivity_.this.addTemplate();
                    }
                });
            }
        }
        // Runs last, so init() can relabel and configure views that are already bound.
        init();
    }

}
