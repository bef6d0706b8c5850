/*
 * Binds the withdrawal screen's views and handlers onto WithdrawActivity. onCreate swaps in this
 * instance's notifier, registers the activity, runs the parent onCreate, restores the old notifier
 * and sets the layout, after which every setContentView fires onViewChanged. That method fills the
 * nine view fields and routes six clickable views to the parent's single onClick(View). It also
 * attaches a watcher that forwards afterTextChanged to onExchangeNumberChanged, and calls init()
 * last.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawActivity_
    extends WithdrawActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is kept so it can be restored after super.onCreate; init_ registers
        // into whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after restoring the notifier, and through the override below, so
        // view binding and init() follow from here.
        setContentView(R.layout.withdraw_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the parent installs the layout; each overload repeats it, so
        // replacing the content rebinds the fields and calls init() again.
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
        // Unchecked cast to the caller's type; findViewById gives null for an id that is not in
        // the layout.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        noteView = ((TextView) hasViews.internalFindViewById(R.id.tv_note));
        withdrawNumberView = ((TextView) hasViews.internalFindViewById(R.id.tv_withdraw_number));
        chooseBankView = ((TextView) hasViews.internalFindViewById(R.id.tv_choose_bank));
        allExchangeView = ((TextView) hasViews.internalFindViewById(R.id.tv_all_exchange));
        rightIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        bankIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_bank));
        exchangeNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.et_exchange_number));
        exchangeButton = ((Button) hasViews.internalFindViewById(R.id.btn_exchange));
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        View view_ll_choose_bank = hasViews.internalFindViewById(R.id.ll_choose_bank);
        View view_iv_reduce = hasViews.internalFindViewById(R.id.iv_reduce);
        View view_iv_add = hasViews.internalFindViewById(R.id.iv_add);
        // Each listener calls the outer onClick, which switches on the view id; the qualified call
        // is needed because a plain onClick(view) would call the listener's own method.
        if (exchangeButton!= null) {
            exchangeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_choose_bank!= null) {
            view_ll_choose_bank.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_iv_reduce!= null) {
            view_iv_reduce.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_iv_add!= null) {
            view_iv_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WithdrawActivity_.this.onClick(view);
                }

            }
            );
        }
        // The amount field is looked up again as a TextView for the watcher. The forwarding call
        // passes no text, since onExchangeNumberChanged reads the field itself.
        TextView view_et_exchange_number = ((TextView) hasViews.internalFindViewById(R.id.et_exchange_number));
        if (view_et_exchange_number!= null) {
            view_et_exchange_number.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    onExchangeNumberChanged();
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
        // init() runs after all fields are set and the watcher is attached, so its calls and later
        // text changes reach bound views.
        init();
    }

}
