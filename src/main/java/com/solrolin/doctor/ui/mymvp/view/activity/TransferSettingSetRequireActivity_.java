/*
 * Binds the require-editing screen onto TransferSettingSetRequireActivity using the same notifier
 * sequence. onCreate swaps in this instance's notifier, registers the activity, runs the parent
 * onCreate, restores the old notifier and sets the layout, and each setContentView then triggers
 * onViewChanged. There the edit field and save button fields are assigned, back and save clicks
 * are routed to backBtnClickable and save, a text watcher forwards afterTextChanged to
 * onRequireTextChanged, and init() runs last.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransferSettingSetRequireActivity_
    extends TransferSettingSetRequireActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is kept and restored after super.onCreate, so the registration in init_
        // goes into this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.transfer_setting_set_require_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs only after the parent has installed the layout; each overload repeats it.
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
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView view_tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        requireContentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_require_content));
        saveButton = ((Button) hasViews.internalFindViewById(R.id.btn_save));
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
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    save();
                }

            }
            );
        }
        // The same et_require_content view is looked up again as a TextView to attach the watcher;
        // only afterTextChanged does anything.
        TextView view_et_require_content = ((TextView) hasViews.internalFindViewById(R.id.et_require_content));
        if (view_et_require_content!= null) {
            view_et_require_content.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    onRequireTextChanged(s);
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
        // init() runs after the watcher is attached, so the text it puts into requireContentEdit
        // passes through onRequireTextChanged and sets the save button's state.
        init();
    }

}
