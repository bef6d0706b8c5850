/*
 * Screen that lists appointment-service applications in sliding tabs. After the views are bound,
 * init reads the tab titles from a string array and builds one AppServiceApplyFragment for each
 * recognised title. It then hands the titles, pager and fragments to the SlidingTabLayout. The
 * back button finishes the activity through the base class's appManager. AndroidAnnotations
 * injects the views, so init must run only after binding.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceApplyFragment;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description:预约服务申请界面
 */
@EActivity(R.layout.app_service_apply_activity)
public class AppServiceApplyActivity extends BaseFragmentActivity {
    @ViewById(R.id.slt_content)
    SlidingTabLayout tabLayout;
    @ViewById(R.id.vp_content)
    ViewPager viewPager;
    @ViewById(R.id.tv_title)
    TextView titleView;

    private String[] titles;
    private ArrayList<Fragment> fragments;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        titleView.setText(R.string.tv_app_service);
        fragments = new ArrayList<>();
        // Keeps up to three pages on each side of the current one alive, so with four tabs no page
        // is destroyed while switching.
        viewPager.setOffscreenPageLimit(3);
        titles = getResources().getStringArray(R.array.app_service_apply_list);
        // Fragments are appended in title order, so a tab's page matches its title by position. A
        // title equal to none of the four labels adds no fragment. Each label passes its own
        // argument to newInstance: for example, 审核 gives 1 and 全部 gives 0.
        for (String title : titles) {
            if (title.equals("审核已通过")) {
                fragments.add(AppServiceApplyFragment.newInstance(3));
            }
            if (title.equals("审核未通过")) {
                fragments.add(AppServiceApplyFragment.newInstance(4));
            }
            if (title.equals("审核")) {
                fragments.add(AppServiceApplyFragment.newInstance(1));
            }
            if (title.equals("全部")) {
                fragments.add(AppServiceApplyFragment.newInstance(0));
            }
        }
        tabLayout.setViewPager(viewPager, titles, this, fragments);
    }
}
