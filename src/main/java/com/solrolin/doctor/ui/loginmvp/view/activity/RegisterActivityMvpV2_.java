/*
 * Binds the registration screen's views into RegisterActivityMvpV2's fields and connects them to
 * its handlers. onCreate swaps in this instance's notifier so that init_ registers the activity as
 * its listener. It restores the previous notifier after the parent's onCreate, then sets
 * register_activity_mvp_v2. Each setContentView overload fires onViewChanged after the view
 * hierarchy exists. onViewChanged fills the fields, attaches the click listeners and the
 * phone-field watcher, then calls init, so init runs with the views already bound.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivityMvpV2_
    extends RegisterActivityMvpV2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is static-current, so init_ must run between
        // this swap and the restore that follows super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which is what triggers the binding pass
        // below.
        setContentView(R.layout.register_activity_mvp_v2);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has set the layout lets findViewById see the new views; a
        // later setContentView repeats the binding and init.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type fails at the caller's explicit cast, and an absent id
        // yields null.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the null checks below then skip
        // attaching its listener.
        phoneInput = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        codeInput = ((EditText) hasViews.internalFindViewById(R.id.et_code));
        pwdInput = ((EditText) hasViews.internalFindViewById(R.id.et_pwd));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        loginLinkText = ((TextView) hasViews.internalFindViewById(R.id.tv_to_login));
        sendCodeText = ((TextView) hasViews.internalFindViewById(R.id.tv_send_code));
        LinearLayout view_line_first = ((LinearLayout) hasViews.internalFindViewById(R.id.line_first));
        LinearLayout view_line_second = ((LinearLayout) hasViews.internalFindViewById(R.id.line_second));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        // btn_next is held only in a local; its listener forwards the clicked view so that
        // onRegisterClick receives it.
        View view_btn_next = hasViews.internalFindViewById(R.id.btn_next);
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls back directly, so a press on iv_back finishes the activity through
                    // appManager rather than through onKeyDown's double-press rule.
                    RegisterActivityMvpV2_.this.back();
                }

            }
            );
        }
        if (view_btn_next!= null) {
            view_btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivityMvpV2_.this.onRegisterClick(view);
                }

            }
            );
        }
        if (sendCodeText!= null) {
            sendCodeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivityMvpV2_.this.onSendCodeClick();
                }

            }
            );
        }
        if (loginLinkText!= null) {
            loginLinkText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivityMvpV2_.this.onLoginClick(view);
                }

            }
            );
        }
        // Only afterTextChanged forwards, so afterPhoneChanged sees the full text after every
        // insertion or deletion.
        if (phoneInput!= null) {
            phoneInput.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    RegisterActivityMvpV2_.this.afterPhoneChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        // Runs last, after the fields and listeners exist, so init can set the title and link
        // text; each call also creates a new presenter.
        init();
    }

}
