/*
 * Shows two tabs for one follow-up table, each with a fragment built from that table's id, and
 * keeps the tab counts current from bus events. init reads the FollowUpInfo passed under
 * follow_up_info; without it, nothing is built. The tab titles carry the completed and
 * not-completed counts, and each title picks its fragment by the marker text it contains. A
 * subscription on the default RxBus, kept in the inherited mSubscription, rewrites tab 0 or tab 1
 * when a FollowIsFinishEvent arrives.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.followup.list.FinishedFollowUpFragment;
import com.solrolin.doctor.ui.followup.list.UnfinishedFollowUpFragment;
import com.solrolin.doctor.ui.followupservice.entity.FollowIsFinishEvent;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.rentaria.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

@EActivity(R.layout.followup_list_activity)
public class FollowUpListActivity extends BaseFragmentActivity {
    @ViewById
    SlidingTabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView titleView;
    private ArrayList<Fragment> fragments;
    /**
     * Set from the table id in init, and stays null if no FollowUpInfo was passed.
     */
    public String tableId;
    private String[] tabTitles;
    private FollowUpInfo followUpInfo;

    @AfterViews
    void init() {
        followUpInfo = (FollowUpInfo) getIntent().getSerializableExtra("follow_up_info");
        if (followUpInfo != null) {
            // The first title uses the completed count and the second the not-completed count, so
            // indexes 0 and 1 match the tabs the subscriber rewrites.
            tabTitles = new String[]{"\u5df2\u5b8c\u6210(" + followUpInfo.getCompleteFlowUp() + ")", "\u672a\u5b8c\u6210(" + followUpInfo.getNoCompleteFlowUp() + ")"};
            tableId = followUpInfo.getFlowUpTableId();
            titleView.setText(followUpInfo.getFlowUpTableName());
            fragments = new ArrayList<>();
            // Each title matches exactly one branch, so the fragments end up in title order: the
            // finished fragment with flag 1, then the unfinished one with flag 0.
            for (String title : tabTitles) {
                if (title.contains("\u5df2\u5b8c\u6210")) {
                    fragments.add(FinishedFollowUpFragment.newInstance(followUpInfo.getId(), 1));
                } else if (title.contains("\u672a\u5b8c\u6210")) {
                    fragments.add(UnfinishedFollowUpFragment.newInstance(followUpInfo.getId(), 0));
                }
            }
            tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
            mSubscription = RxBus.getDefault()
                    .toObservable(FollowIsFinishEvent.class)
                    .subscribe(new Action1<FollowIsFinishEvent>() {
                        @Override
                        public void call(FollowIsFinishEvent followIsFinishEvent) {
                            // isFinish picks the tab: true rewrites tab 0 and false rewrites tab
                            // 1. The new count goes into a formatted string resource, not the
                            // marker text built above.
                            if (followIsFinishEvent.isFinish()) {
                                tabLayout.getTitleView(0).setText(String.format(getString(R.string.tv_you_have_finish), followIsFinishEvent.getCount() + ""));
                            } else {
                                tabLayout.getTitleView(1).setText(String.format(getString(R.string.tv_you_have_not_finish), followIsFinishEvent.getCount() + ""));
                            }
                        }
                    });
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
