/*
 * Wires the web service screen's views and clicks before its init runs. onCreate makes this
 * instance's notifier current while the parent's onCreate runs, restores the old one, then sets
 * the layout. Setting the layout fires onViewChanged, which fills the five view fields by id. It
 * routes the back icon to backBtnClickable and both action buttons to onConfirmClick, then calls
 * init last.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDoctorWebActivity_
    extends FamilyDoctorWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FamilyDoctorWebActivity_() {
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
        // If the previous notifier were not restored after super.onCreate, listeners registered
        // later elsewhere would attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.family_doctor_web_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // The WebView field binds to wv_service and the button row to line_btn; the layout must
        // keep these ids for init to find them.
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_service));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.btn_cancel));
        addButton = ((Button) hasViews.internalFindViewById(R.id.btn_add));
        buttonContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.line_btn));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        // Both buttons share one handler, which tells them apart by the clicked view's id.
        Button local_cancelButton = cancelButton;
        if (local_cancelButton!= null) {
            local_cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onConfirmClick(view);
                }

            }
            );
        }
        Button local_addButton = addButton;
        if (local_addButton!= null) {
            local_addButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onConfirmClick(view);
                }

            }
            );
        }
        // Runs only after every field above is assigned, since init touches the title, WebView and
        // buttons directly.
        init();
    }

    /**
     * Calling any setContentView overload again repeats the binding and reruns init, which reloads
     * the page.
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
