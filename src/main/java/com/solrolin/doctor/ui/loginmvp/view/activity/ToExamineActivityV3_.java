/*
 * Binds the to_examine_activity_v3 layout to the parent activity's fields and wires its click
 * handlers, then hands control to the parent's init(). onCreate makes this instance's notifier the
 * current one only long enough to register the activity as a listener and run the parent's
 * onCreate, then restores the old notifier and inflates the layout. Inflating through any
 * setContentView overload fires the notifier, which calls onViewChanged. That method finds each
 * view by id, attaches listeners that forward to back(), pickImage(view) or submit(), and calls
 * init() last, so init() runs with the fields already filled.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that binds the layout's views and click handlers.
 */
public final class ToExamineActivityV3_
    extends ToExamineActivityV3
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. init_ registers the activity with it, and each
     * setContentView overload fires it so onViewChanged runs against the content just set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the process-wide current one and keeps the earlier one so
        // it can be put back. Listeners registered before the restore attach to
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Has to run while the swap is in effect. Otherwise the activity would register with the
        // earlier notifier, and its own setContentView calls would never reach onViewChanged.
        init_(savedInstanceState);
        // The parent's onCreate also runs under this notifier, so any listener it registers is
        // tied to this activity's content changes.
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that later registrations are not bound to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay unset until this call, which triggers onViewChanged through
        // setContentView(int). Anything in the parent's onCreate ran before the views were bound.
        setContentView(R.layout.to_examine_activity_v3);
    }

    /**
     * Registers with whatever notifier is current when called; onCreate has made that
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The framework call comes first so the new content is attached before lookups run. After
     * that, onViewChanged rebinds every field, re-adds the listeners and calls init() again.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same ordering as the single-view overload; the layout params do not affect binding.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The overload onCreate uses with the layout id.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fills the parent's fields from the current content. An id absent from the layout yields
     * null, and the null checks below skip that listener. A view whose class does not match its
     * cast throws ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.line_check));
        formLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_normal));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.supe_srl));
        updatePhoto = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        statusIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_status));
        cardFrontView = ((ImageView) hasViews.internalFindViewById(R.id.iv_card_pot));
        cardBackView = ((ImageView) hasViews.internalFindViewById(R.id.iv_card_nat));
        cardHandView = ((ImageView) hasViews.internalFindViewById(R.id.iv_card_hand));
        firstPageView = ((ImageView) hasViews.internalFindViewById(R.id.iv_doc_card));
        addressPageView = ((ImageView) hasViews.internalFindViewById(R.id.iv_doc_address));
        lastChangePageView = ((ImageView) hasViews.internalFindViewById(R.id.iv_doc_update));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        statusTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_check_status));
        statusMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_status_detail));
        TextView textview1 = ((TextView) hasViews.internalFindViewById(R.id.tv_1));
        TextView textview2 = ((TextView) hasViews.internalFindViewById(R.id.tv_2));
        TextView textview3 = ((TextView) hasViews.internalFindViewById(R.id.tv_3));
        TextView textview4 = ((TextView) hasViews.internalFindViewById(R.id.tv_4));
        TextView textview5 = ((TextView) hasViews.internalFindViewById(R.id.tv_5));
        TextView textview6 = ((TextView) hasViews.internalFindViewById(R.id.tv_6));
        tipText = ((TextView) hasViews.internalFindViewById(R.id.tv_question));
        cardFrontTick = ((ImageView) hasViews.internalFindViewById(R.id.iv_1));
        cardBackTick = ((ImageView) hasViews.internalFindViewById(R.id.iv_2));
        cardHandTick = ((ImageView) hasViews.internalFindViewById(R.id.iv_3));
        firstPageTick = ((ImageView) hasViews.internalFindViewById(R.id.iv_4));
        addressPageTick = ((ImageView) hasViews.internalFindViewById(R.id.iv_5));
        lastChangePageTick = ((ImageView) hasViews.internalFindViewById(R.id.iv_6));
        loadingImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_gif));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_next));
        // The view with id iv_back, stored in updatePhoto, sends its clicks to back().
        if (updatePhoto!= null) {
            updatePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.back();
                }

            }
            );
        }
        // All six document images share one handler, and so do their tick icons from iv_1 to iv_6.
        // The clicked view is pickImage's only argument, so that view is the only thing it has to
        // tell the slots apart.
        if (cardFrontView!= null) {
            cardFrontView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (cardBackView!= null) {
            cardBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (cardHandView!= null) {
            cardHandView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (firstPageView!= null) {
            firstPageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (addressPageView!= null) {
            addressPageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (lastChangePageView!= null) {
            lastChangePageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        // A tick forwards to the same pickImage as its image, but the view passed is the tick
        // itself. For example, a tap on iv_2 passes the iv_2 view, not iv_card_nat.
        if (cardFrontTick!= null) {
            cardFrontTick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (cardBackTick!= null) {
            cardBackTick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (cardHandTick!= null) {
            cardHandTick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (firstPageTick!= null) {
            firstPageTick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (addressPageTick!= null) {
            addressPageTick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        if (lastChangePageTick!= null) {
            lastChangePageTick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.pickImage(view);
                }

            }
            );
        }
        // The button is the only route to submit() set up here.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV3_.this.submit();
                }

            }
            );
        }
        // Runs after every field and listener is in place. onViewChanged runs on the UI thread, so
        // no click handler can run before init() returns.
        init();
    }

    /**
     * Lookup that onViewChanged calls through HasViews. It delegates to the activity's
     * findViewById, so it searches the content set most recently.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
