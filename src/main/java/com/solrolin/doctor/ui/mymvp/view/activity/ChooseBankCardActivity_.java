/*
 * Binds the bank card chooser's views and clicks onto the ChooseBankCardActivity fields and
 * methods it inherits. onCreate routes listener registration to this instance's own notifier, runs
 * the inherited onCreate, restores the previous notifier and then sets the layout. Each
 * setContentView overload notifies that notifier, which calls onViewChanged: it looks up four
 * views by id, sends clicks on the right icon and on the left bar to the inherited onClick, and
 * finally calls the inherited init.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseBankCardActivity_ extends ChooseBankCardActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_, so later notifications reach this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier after the inherited onCreate keeps registrations made
        // elsewhere off this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.choose_bank_card_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        this.addButton = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
        this.bankCardList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_choose_bank_card);
        this.emptyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // A view missing from the layout leaves its field null and simply gets no click listener.
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseBankCardActivity_.this.onClick(view);
                }
            });
        }
        if (view_rl_left != null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseBankCardActivity_.this.onClick(view);
                }
            });
        }
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change repeats the whole binding, including the call to init.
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
