/*
 * Subclass that binds ScanneringActivityV2's view fields and click handlers to the
 * scanning_activity_v2 layout, then runs its init. onCreate installs this instance's notifier
 * while init_ registers the activity as listener and super.onCreate runs, then restores the
 * previous notifier. Only after that does it set the content view. Every setContentView overload
 * notifies the listener, so onViewChanged looks up views, attaches listeners and calls init once
 * the layout is inflated.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanneringActivityV2_
        extends ScanneringActivityV2
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. notifyViewChanged on it calls onViewChanged, which binds views and
     * runs init.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped out and restored after super.onCreate, so the
        // registration in init_ lands on this activity's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so the view fields stay
        // null until this call returns.
        setContentView(R.layout.scanning_activity_v2);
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
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        myCodeView = ((TextView) hasViews.internalFindViewById(R.id.tv_my_code));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.ci_header));
        addButton = ((Button) hasViews.internalFindViewById(R.id.btn_add));
        scanView = ((ZBarView) hasViews.internalFindViewById(R.id.zbarview));
        infoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_info));
        {
            // The back arrow has no field; its listener is attached only if the layout contains
            // iv_back.
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ScanneringActivityV2_.this.back();
                    }
                });
            }
        }
        {
            // addButton and myCodeView get listeners only when found; a missing view leaves its
            // click handler unreachable.
            if (addButton != null) {
                addButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ScanneringActivityV2_.this.onAddClick();
                    }
                });
            }
        }
        {
            if (myCodeView != null) {
                myCodeView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ScanneringActivityV2_.this.onMyCodeClick();
                    }
                });
            }
        }
        // init runs last, so every field it touches (titleView, scanView, infoLayout, myCodeView)
        // has already been looked up.
        init();
    }

}
