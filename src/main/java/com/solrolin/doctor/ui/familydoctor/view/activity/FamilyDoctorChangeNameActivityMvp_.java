package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and clicks declared on the parent activity through the AndroidAnnotations
 * notifier. onCreate installs this instance's notifier while the parent's onCreate runs, then sets
 * the layout. Each setContentView variant fires the notifier, which calls onViewChanged to assign
 * the view fields, attach the cancel and save click handlers, and finally run init().
 */
public final class FamilyDoctorChangeNameActivityMvp_ extends FamilyDoctorChangeNameActivityMvp implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes init_ register the activity with it rather than with
        // whichever notifier was current. The previous one is restored right after the parent's
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has run, and this call is what
        // triggers view binding.
        setContentView(R.layout.family_doc_name_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if the layout lacks that id, and the click handlers below are
        // attached only when their view is found.
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tvSure = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        tvCancel = (TextView) hasViews.internalFindViewById(R.id.tv_left);
        etSingle = (EditText) hasViews.internalFindViewById(R.id.et_single);
        iv_back = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorChangeNameActivityMvp_.this.backBtnClickable();
                }
            });
        }
        if (tvSure != null) {
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorChangeNameActivityMvp_.this.saveName();
                }
            });
        }
        // init() runs last because it dereferences the fields assigned above; running it earlier
        // would throw on null views.
        init();
    }

}
