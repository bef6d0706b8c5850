/*
 * Subclass that wires the layout's views and click handlers into AppServiceApplyDetailActivity and
 * then runs its init. onCreate makes this instance's notifier current while init_ registers the
 * activity as a listener and the parent onCreate runs. It then restores the previous notifier and
 * sets the layout. Each setContentView override notifies the listener. onViewChanged then binds
 * every view field, attaches the click listeners and finally calls init, so the views are assigned
 * before init uses them.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceApplyDetailActivity_
    extends AppServiceApplyDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its registered listener; each setContentView override notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so the
        // swap must happen before init_ runs. The previous notifier is put back once the parent
        // onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which runs init, so init runs after the
        // parent onCreate has finished.
        setContentView(R.layout.app_service_apply_detail_activity);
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
        statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_status));
        statusDetailText = ((TextView) hasViews.internalFindViewById(R.id.tv_status_detail));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        serviceNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_name));
        diamondText = ((TextView) hasViews.internalFindViewById(R.id.tv_diamond));
        moneyText = ((TextView) hasViews.internalFindViewById(R.id.tv_money));
        serviceTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_type));
        serviceWayText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_way));
        docPositionText = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_position));
        serviceAreaText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_area));
        serviceDetailText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_detail));
        serviceThemeText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_theme));
        serviceTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_time));
        appRuleText = ((TextView) hasViews.internalFindViewById(R.id.tv_app_rule));
        servicePersonText = ((TextView) hasViews.internalFindViewById(R.id.tv_service_person));
        rightIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        docRecycler = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_doc));
        commentRecycler = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_comment));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        bannerView = ((ConvenientBanner) hasViews.internalFindViewById(R.id.cb_banner));
        inputEdit = ((EditText) hasViews.internalFindViewById(R.id.et_input));
        releaseText = ((TextView) hasViews.internalFindViewById(R.id.tv_release));
        releasePanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_release_panel));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_see_all = hasViews.internalFindViewById(R.id.rl_see_all);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppServiceApplyDetailActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (releaseText!= null) {
            releaseText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppServiceApplyDetailActivity_.this.sendReply();
                }

            }
            );
        }
        if (view_rl_see_all!= null) {
            view_rl_see_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppServiceApplyDetailActivity_.this.openCommentList();
                }

            }
            );
        }
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppServiceApplyDetailActivity_.this.showMoreMenu();
                }

            }
            );
        }
        // Runs last so init sees the bound views. It runs again on every later setContentView
        // call, since each one notifies this listener.
        init();
    }

}
