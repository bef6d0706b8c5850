/*
 * Subclass of ExchangeActivity that binds its views, click listeners and text listener once the
 * exchange_activity layout is set as content. onCreate puts its own notifier in place while
 * super.onCreate runs, so the registration done in init_ lands on it, then restores the previous
 * notifier and sets the layout. Each setContentView overload calls the parent and then notifies,
 * which runs onViewChanged on this activity. That method looks up each view by id, fills the
 * parent's fields, routes clicks to onClick and edits to onAmountChanged, and calls init last.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeActivity_
    extends ExchangeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is kept so it can be put back right after super.onCreate;
        // registrations made in between go to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and the override below then fires
        // onViewChanged, so the view fields stay null until this line runs.
        setContentView(R.layout.exchange_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the lookups in onViewChanged search the newly
        // set hierarchy.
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
        // A missing id gives null, which the null checks in onViewChanged allow for.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Parent fields are assigned directly, while rl_left and tv_all_exchange are kept in
        // locals and only get listeners.
        titleText = hasViews.internalFindViewById((R.id.tv_title));
        remainText = hasViews.internalFindViewById((R.id.tv_can_not_exchange));
        notExchangeText = hasViews.internalFindViewById((R.id.tv_not_exchange));
        canExchangeText = hasViews.internalFindViewById((R.id.tv_can_exchange));
        TextView addMoneyText = hasViews.internalFindViewById((R.id.tv_add_money));
        warningText = hasViews.internalFindViewById((R.id.tv_note));
        TextView accountNumText = hasViews.internalFindViewById((R.id.tv_input_num));
        amountInput = hasViews.internalFindViewById((R.id.et_exchange_number));
        helpIcon = hasViews.internalFindViewById((R.id.iv_right));
        exchangeButton = hasViews.internalFindViewById((R.id.btn_exchange));
        View leftView = hasViews.internalFindViewById((R.id.rl_left));
        View allExchangeView = hasViews.internalFindViewById((R.id.tv_all_exchange));
        // The button, help icon, back area and all-exchange text all call the same onClick in the
        // parent, which has to tell them apart by the view passed in.
        if (exchangeButton != null) {
            exchangeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExchangeActivity_.this.onClick(view);
                }

            });
        }
        if (helpIcon != null) {
            helpIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExchangeActivity_.this.onClick(view);
                }

            });
        }
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExchangeActivity_.this.onClick(view);
                }

            });
        }
        if (allExchangeView != null) {
            allExchangeView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExchangeActivity_.this.onClick(view);
                }

            });
        }
        // The amount field is looked up again as a TextView to attach a watcher; only
        // afterTextChanged forwards the edited text to onAmountChanged.
        TextView amountTextView = hasViews.internalFindViewById((R.id.et_exchange_number));
        if (amountTextView != null) {
            amountTextView.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    ExchangeActivity_.this.onAmountChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
        }
        // init runs last, so it sees every field assigned and every listener attached.
        init();
    }

}
