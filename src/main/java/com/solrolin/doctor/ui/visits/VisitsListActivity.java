/*
 * Hosts three appointment-list fragments in a ViewPager with a sliding tab strip, in the order
 * waiting, visited and all. The tab titles come from the visit_title array. The tab selected at
 * start comes from the CURRENT_TAB extra and defaults to 0.
 */
package com.solrolin.doctor.ui.visits;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.visits_list_activity)
public class VisitsListActivity extends BaseFragmentActivity {
    @ViewById
    SlidingTabLayout sit_title;
    @ViewById
    ViewPager        vp_content;
    @ViewById
    TextView         tv_title;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int currentTab;
    public final static String CURRENT_TAB = "CURRENT_TAB";

    @AfterViews
    void init(){
        tv_title.setText(R.string.outpatient_appointment);
        // Index into fragments: 0 is waiting, 1 is visited and 2 is all.
        currentTab = getIntent().getIntExtra(CURRENT_TAB,0);
        fragments.add(VisitsCardFragment_.getInstance(VisitsCardFragment.TYPE_WAITING_FOR_TREATMENT));
        fragments.add(VisitsCardFragment_.getInstance(VisitsCardFragment.TYPE_HAVE_VISITED));
        fragments.add(VisitsCardFragment_.getInstance(VisitsCardFragment.TYPE_ALL));
        // The title array is matched to the fragment list by position, so both must stay in the
        // same order.
        sit_title.setViewPager(vp_content,getResources().getStringArray(R.array.visit_title),this,fragments);
        sit_title.setCurrentTab(currentTab);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

}
