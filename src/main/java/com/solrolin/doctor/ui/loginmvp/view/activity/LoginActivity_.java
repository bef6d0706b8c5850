/*
 * Connects LoginActivity's fields and click handlers to the login_activity_v2 layout while the
 * activity runs. onCreate registers the activity with its own notifier, restores the previous one
 * and sets the layout. Setting the layout fires onViewChanged, which fills the parent's view
 * fields, attaches the login, reset-password and register click handlers, and then calls init.
 * Because of that order, init's pre-filling and title setup find their views assigned.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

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

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overloads below use it to trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this activity's notifier in place for init_ and keeps the previous one so it can be
        // put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens here, so onViewChanged and init run within this call.
        setContentView(R.layout.login_activity_v2);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The account field is bound to et_phone, which matches the 11-character check in
        // onLoginClick.
        accountEdit = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        pwdEdit = ((EditText) hasViews.internalFindViewById(R.id.et_pwd));
        backIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_btnLogin = hasViews.internalFindViewById(R.id.btn_login);
        View view_tvResetPwd = hasViews.internalFindViewById(R.id.tv_to_reset_pwd);
        View view_btnRegister = hasViews.internalFindViewById(R.id.btn_register);
        // A missing button id leaves that action without a handler instead of throwing.
        if (view_btnLogin!= null) {
            view_btnLogin.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onLoginClick();
                }

            });
        }
        if (view_tvResetPwd!= null) {
            view_tvResetPwd.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onResetPwdClick();
                }

            });
        }
        if (view_btnRegister!= null) {
            view_btnRegister.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onRegisterClick();
                }

            });
        }
        // Runs after all fields and listeners are set; init dereferences backIcon and titleView
        // directly.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies again, so replacing the content view repeats the binding against
        // the new views.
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
