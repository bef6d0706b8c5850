/*
 * Extends DAPListActivity to bind its view fields and the add and back clicks to the
 * patient_dap_list_activity layout. onCreate installs this instance's notifier around the parent's
 * onCreate, then sets the layout. That fires onViewChanged, which assigns the fields, attaches the
 * listeners and finally calls the parent's init().
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DAPListActivity_
    extends DAPListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload notifies this, so the views are rebound whenever the content
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first means init_ registers this activity on it; the
        // earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call leads to onViewChanged and thus to init(), which starts the first list load.
        setContentView(R.layout.patient_dap_list_activity);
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
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        llBlank = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_blank));
        swRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        rvContent = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        // btn_add is looked up only to attach its listener, so it has no field.
        View view_btn_add = hasViews.internalFindViewById(R.id.btn_add);
        if (view_btn_add!= null) {
            view_btn_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DAPListActivity_.this.onAddClick();
                }

            }
            );
        }
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DAPListActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // init() runs last because it uses swRefresh, rvContent and tvTitle, which are assigned
        // just above.
        init();
    }

}
