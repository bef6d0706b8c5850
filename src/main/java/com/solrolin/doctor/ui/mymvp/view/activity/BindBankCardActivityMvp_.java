/*
 * Subclass of BindBankCardActivityMvp that binds its view fields and click handlers once a layout
 * is set. onCreate makes this instance's notifier the current one while the parent's onCreate
 * runs, so that init_ registers this activity as its listener. It then restores the previous
 * notifier and sets the bind_bank_card_activity layout. Each setContentView overload forwards to
 * the parent and then fires the notifier, which calls onViewChanged. That method looks up the
 * views by id, sends every click to the parent's onClick and calls init last, so the view fields
 * stay null until a content view has been set.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindBankCardActivityMvp_ extends BindBankCardActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it holds the listener registered during onCreate and is fired by
     * every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, which is onViewChangedNotifier_ only because
     * onCreate swapped it in first.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The unchecked cast lets callers receive any View subtype; because T is erased, a wrong type
     * fails with ClassCastException at the caller's use, not here.
     */
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ and be undone after super.onCreate; otherwise this
        // activity would register with a different notifier and its views would never be bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, so views are bound right
        // at the end of onCreate.
        setContentView(R.layout.bind_bank_card_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a lookup returns null; only the click wiring below is
        // guarded against missing views.
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        this.bankNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_bank_card));
        this.bankTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_bank_type));
        this.depositText = ((TextView) hasViews.internalFindViewById(R.id.tv_deposit_bank));
        this.cardholderEdit = ((EditText) hasViews.internalFindViewById(R.id.et_id_card));
        this.cardNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.et_card_number));
        this.tipIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        this.defaultCardCheck = ((CheckBox) hasViews.internalFindViewById(R.id.cb_default_card));
        View view_btn_bind = hasViews.internalFindViewById(R.id.btn_bind);
        View view_rl_deposit = hasViews.internalFindViewById(R.id.rl_deposit);
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // Six views share one handler, the parent's onClick, which must tell them apart by view
        // id.
        if (view_btn_bind!= null) {
            view_btn_bind.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BindBankCardActivityMvp_.this.onClick(view);
                }

            });
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BindBankCardActivityMvp_.this.onClick(view);
                }

            });
        }
         if (bankTypeText!= null) {
             bankTypeText.setOnClickListener(new View.OnClickListener() {


                 public void onClick(View view) {
                     BindBankCardActivityMvp_.this.onClick(view);
                 }

             });
         }
         if (bankNameText!= null) {
             bankNameText.setOnClickListener(new View.OnClickListener() {


                 public void onClick(View view) {
                     BindBankCardActivityMvp_.this.onClick(view);
                 }

             });
         }
         if (tipIcon!= null) {
             tipIcon.setOnClickListener(new View.OnClickListener() {


                 public void onClick(View view) {
                     BindBankCardActivityMvp_.this.onClick(view);
                 }

             });
         }
        if (view_rl_deposit!= null) {
            view_rl_deposit.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BindBankCardActivityMvp_.this.onClick(view);
                }

            });
        }
        // Runs last, after every field and listener is in place, so init may use any bound view.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means findViewById already sees the new hierarchy;
        // each call rebinds the fields and attaches fresh listeners.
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
