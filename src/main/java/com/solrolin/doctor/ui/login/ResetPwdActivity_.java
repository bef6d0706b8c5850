/*
 * Wires the password-reset screen at creation. onCreate makes this activity its own view-change
 * listener and only then sets the layout. Each setContentView variant fires that notifier, and
 * onViewChanged binds five view fields, attaches the back, submit and send-code clicks, and calls
 * init(). The registration must come before the layout is set, or the bindings and init() would
 * never run.
 */
package com.solrolin.doctor.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.ProgressButton;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The activity ResetPwdActivity as AndroidAnnotations builds it: inflates its layout, binds the views and
 * clicks it declares, then runs its @AfterViews method.
 */
public final class ResetPwdActivity_
    extends ResetPwdActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onViewChanged runs once for each notifyViewChanged it receives, so a
     * later setContentView call rebinds the fields and calls init() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the old one, so the
        // register call below, and any registration made during super.onCreate, attaches to this
        // activity. Restoring the old one afterwards leaves other objects' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.reset_pwd_activity);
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
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        et_validate_code = ((EditText) hasViews.internalFindViewById(R.id.et_validate_code));
        et_pwd = ((EditText) hasViews.internalFindViewById(R.id.et_pwd));
        pb_btn = ((ProgressButton) hasViews.internalFindViewById(R.id.pb_btn));
        btn_send_code = ((Button) hasViews.internalFindViewById(R.id.btn_send_code));
        {
            View view = hasViews.internalFindViewById(R.id.iv_top_back);
            // A layout without this id gets no back listener and raises no error.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.pb_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_send_code);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        validateCodeSend();
                    }
                });
            }
        }
        init();
    }
}
