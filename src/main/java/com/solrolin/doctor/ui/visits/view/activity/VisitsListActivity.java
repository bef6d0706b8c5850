/*
 * Screen of three appointment lists in a ViewPager under a sliding tab bar: waiting for treatment,
 * visited, and all. init builds one AppointmentListFragment per type, pairs the fragments with
 * titles from the visit_title array, and selects the tab given in the intent.
 */
package com.solrolin.doctor.ui.visits.view.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.visits.VisitsCardFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.visits_list_activity)
public class VisitsListActivity extends BaseFragmentActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    SlidingTabLayout sit_title;
    @ViewById
    ViewPager vp_content;

    /**
     * Tab index from the "CURRENT_TAB" intent extra; it defaults to 0, the waiting list, when the
     * extra is absent.
     */
    private int currentTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.outpatient_appointment);
        currentTab = getIntent().getIntExtra("CURRENT_TAB", 0);
        // The fragments are paired with the title array by index, so this order must match the
        // order of the entries in visit_title.
        fragments.add(AppointmentListFragment.newInstance(VisitsCardFragment.TYPE_WAITING_FOR_TREATMENT));
        fragments.add(AppointmentListFragment.newInstance(VisitsCardFragment.TYPE_HAVE_VISITED));
        fragments.add(AppointmentListFragment.newInstance(VisitsCardFragment.TYPE_ALL));
        sit_title.setViewPager(vp_content, getResources().getStringArray(R.array.visit_title), this, fragments);
        // Selected after setViewPager so the pager already has the fragments when the tab
        // switches.
        sit_title.setCurrentTab(currentTab);
    }
}
