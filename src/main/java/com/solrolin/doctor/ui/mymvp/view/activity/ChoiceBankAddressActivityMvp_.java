/*
 * Subclass that connects ChoiceBankAddressActivityMvp's view fields and click handlers to its
 * layout. onCreate makes its own notifier current while the parent's onCreate runs, so that init_
 * can register this activity. It then restores the previous notifier and sets the
 * choice_bank_address_activity_mvp layout. That setContentView call fires onViewChanged, which
 * binds the five fields by id. The back icon is routed to backBtnClickable, and the province row,
 * city row and confirm button to onClick2; init runs last.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceBankAddressActivityMvp_ extends ChoiceBankAddressActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration reaches onViewChangedNotifier_ only because onCreate made it current
        // beforehand.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations from landing on this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.choice_bank_address_activity_mvp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; the field keeps that null, while the
        // listener wiring below skips null views.
        this.provinceText = ((TextView) hasViews.internalFindViewById(R.id.tv_province));
        this.cityText = ((TextView) hasViews.internalFindViewById(R.id.tv_city));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        this.bankNameInput = ((EditText) hasViews.internalFindViewById(R.id.et_bank_name));
        // Bound to btn_sure, the same id onClick2 switches on for confirmation.
        this.confirmButton = ((Button) hasViews.internalFindViewById(R.id.btn_sure));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_province = hasViews.internalFindViewById(R.id.rl_province);
        View view_rl_city = hasViews.internalFindViewById(R.id.rl_city);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // The back icon bypasses onClick2, so leaving does no validation and sets no
                    // result.
                    ChoiceBankAddressActivityMvp_ .this.backBtnClickable();
                }

            });
        }
        if (view_rl_province!= null) {
            view_rl_province.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChoiceBankAddressActivityMvp_ .this.onClick2(view);
                }

            });
        }
        if (view_rl_city!= null) {
            view_rl_city.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChoiceBankAddressActivityMvp_ .this.onClick2(view);
                }

            });
        }
       if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChoiceBankAddressActivityMvp_ .this.onClick2(view);
                }

            });
        }
        // Must follow the field assignments, since init writes into titleText and the input views.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the hierarchy is replaced, so a later setContentView
        // rebinds the fields and attaches new listeners.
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
