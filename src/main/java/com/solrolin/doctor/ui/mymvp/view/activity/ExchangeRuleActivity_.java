/*
 * Subclass of ExchangeRuleActivity that binds the title and rule text views once
 * exchange_rule_activity is set as content, routes the rl_left click to backBtnClickable and then
 * runs init. It puts its own notifier in place around super.onCreate so its registration in init_
 * lands there, then restores the previous one. Each setContentView overload notifies after the
 * parent call, so onViewChanged sees the new layout.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeRuleActivity_
    extends ExchangeRuleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved so it can be restored as soon as super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content here triggers onViewChanged and, through it, init and the first rule
        // request.
        setContentView(R.layout.exchange_rule_activity);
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
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById((R.id.tv_title));
        ruleView = hasViews.internalFindViewById((R.id.tv_rule));
        View leftView = hasViews.internalFindViewById((R.id.rl_left));
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExchangeRuleActivity_.this.backBtnClickable();
                }

            });
        }
        // init comes after the fields are bound because it writes to titleView straight away.
        init();
    }

}
