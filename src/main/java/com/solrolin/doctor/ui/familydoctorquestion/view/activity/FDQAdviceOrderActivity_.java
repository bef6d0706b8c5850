/*
 * Subclass of FDQAdviceOrderActivity that binds its view fields and click handlers once a layout
 * is set, then runs init. onCreate installs this instance's notifier while it registers itself as
 * a listener, restores the previous notifier, and only then sets the content view. Every
 * setContentView overload fires the notifier, so onViewChanged, and init with it, runs after each
 * content change.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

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

public final class FDQAdviceOrderActivity_ extends FDQAdviceOrderActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FDQAdviceOrderActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current at that moment, so the swap has to come
        // first. Restoring it afterwards leaves the outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which is the first point where the view
        // fields are filled and init is called. Before this line those fields are null.
        setContentView(R.layout.fdq_advice_order_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content, and an id absent from the layout
        // leaves its field null.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        userInfoView = ((TextView) hasViews.internalFindViewById(R.id.tv_user_info));
        shippingFeeView = ((TextView) hasViews.internalFindViewById(R.id.tv_dsb_price));
        totalPriceView = ((TextView) hasViews.internalFindViewById(R.id.tv_total_price));
        mtView = ((TextView) hasViews.internalFindViewById(R.id.tv_mt));
        drugRecycler = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_content));
        userHeadView = ((ImageView) hasViews.internalFindViewById(R.id.iv_user_head));
        docInfoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_doc_info));
        psPriceLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ps_price));
        totalPriceLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_total_price));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        // Listeners are attached only to views that exist. Both go to onActionClick, which tells
        // them apart by view id.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FDQAdviceOrderActivity_.this.onActionClick(view);
                }

            }
            );
        }
        if (docInfoLayout!= null) {
            docInfoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FDQAdviceOrderActivity_.this.onActionClick(view);
                }

            }
            );
        }
        // Runs last so that init sees every field bound. Any later setContentView call runs it,
        // and its loads, again.
        init();
    }

}
