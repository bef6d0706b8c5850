/*
 * Shows the drug-info items passed in the intent as swipeable pages, one fragment per item,
 * opening at the index given in the intent. init reads both extras and hides the bar. It then
 * builds the fragment list, stamping each item with its 1-based page and the total. Next it hands
 * that same list to the pager adapter, and last it jumps to the starting page. The order matters:
 * the adapter holds the list that loadFragments fills.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.DrugInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fdq_drug_info_activity)
public class FDQDrugInfoActivity extends BaseFragmentActivity {
    @ViewById
    ViewPager viewPager;
    private List<DrugInfo> drugInfos;
    private int currentIndex;
    private List<Fragment> fragments;

    @AfterViews
    void init() {
        // The extra must be present, because loadFragments iterates this list without a null
        // check.
        drugInfos = getIntent().getParcelableArrayListExtra("druglist");
        currentIndex = getIntent().getIntExtra("CURRENT_NUM", 0);
        fragments = new ArrayList<>();
        showOrHideBar(false);
        loadFragments();
        initViewPager();
        // This runs after initViewPager's setCurrentItem(0), so the page from CURRENT_NUM is the
        // one shown.
        viewPager.setCurrentItem(currentIndex);
    }

    private void loadFragments() {
        for (int i = 0; i < drugInfos.size(); i++) {
            // With three items, the pages become 1/3, 2/3 and 3/3.
            drugInfos.get(i).setCurrentPage(i + 1);
            drugInfos.get(i).setTotalPage(drugInfos.size());
            DrugInfoFragment drugInfoFragment = DrugInfoFragment.newInstance(drugInfos.get(i));
            fragments.add(drugInfoFragment);
        }

    }

    private void initViewPager() {
        FragmentManager fm = getSupportFragmentManager();
        DrugInfoPagerAdapter vpAdapter = new DrugInfoPagerAdapter(fm, fragments);
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(0);
    }
    class DrugInfoPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;


        public DrugInfoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // The reference to the activity's list is kept, so getCount reflects whatever that
            // list holds.
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
