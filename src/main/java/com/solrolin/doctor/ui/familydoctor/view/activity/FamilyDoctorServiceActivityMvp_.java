/*
 * Binds the family doctor service screen's views and click handlers onto its parent activity once
 * the layout is set. onCreate makes this instance's notifier the current one while the parent's
 * onCreate runs, so listeners registered then attach here. It then restores the previous notifier
 * and sets the layout. Setting the layout fires the notifier, which calls onViewChanged. That
 * method looks up each view by id into the parent's fields, attaches the back and sure click
 * handlers, and calls the parent's init last, so init always sees bound fields.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDoctorServiceActivityMvp_
    extends FamilyDoctorServiceActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that each setContentView override fires, so onViewChanged runs against
     * the new content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FamilyDoctorServiceActivityMvp_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier must be restored after super.onCreate, or objects built later
        // would register on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.family_doctor_service_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        selectNumView = ((TextView) hasViews.internalFindViewById(R.id.tv_select_num));
        sureButton = ((Button) hasViews.internalFindViewById(R.id.btn_sure));
        contentList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rv_content));
        emptyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // A handler is attached only when the view exists in the layout; a missing id leaves the
        // field null and skips its listener.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        Button local_sureButton = sureButton;
        if (local_sureButton!= null) {
            local_sureButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSureClick();
                }

            }
            );
        }
        init();
    }

    /**
     * Any later call to a setContentView overload rebinds all fields and runs init again.
     */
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

}
