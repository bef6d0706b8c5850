/*
 * Home screen for family-doctor questions. It shows four list fragments under sliding tabs, plus a
 * type filter applied to all of them. init builds the fragments first, sets the title and filter
 * label, and loads the type and tab name arrays. It then binds the pager and tabs. Picking a
 * filter entry maps its label to a type string and pushes it to every fragment via filterByType.
 * The adapter keeps the fragments list in sync with the fragment instances actually attached, so
 * filtering reaches the live pages.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.FamilyDoctorListFragment;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 家庭医生问题列表主页
 */
@EActivity(R.layout.fdq_main_activity)
public class FDQMainActivity extends BaseFragmentActivity {
    @ViewById
    TextView titleView;
    @ViewById
    TextView typeFilterView;//类型过滤
    @ViewById
    SlidingTabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    private String[] typeNames;
    private String[] tabTitles;
    /**
     * This list is shared with TabPagerAdapter, which reads it for counts and items and overwrites
     * its entries in instantiateItem.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @AfterViews
    void init() {
        // This must run before the adapter is set, since getCount reads this list. It reads
        // typeFilterView before init overwrites that view's text.
        loadTabFragments();
        titleView.setText(R.string.fdq_title);
        // The arrow is appended to every label. The filter dialog rebuilds the label the same way.
        typeFilterView.setText(context.getString(R.string.tv_all_body) + " ▼");
        typeNames = context.getResources().getStringArray(R.array.fdq_type);
        tabTitles = getResources().getStringArray(R.array.fdq_tab);
        // A limit of 5 covers all four pages, so no fragment is torn down when far off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
    }

    @Click({R.id.iv_back, R.id.rl_right})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                AlertDialogUtils dialogUtils = new AlertDialogUtils(context);
                AlertDialog.Builder builder = dialogUtils.setTitle("");
                builder.setItems(typeNames, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeFilterView.setText(typeNames[which] + " ▼");
                        String text = typeFilterView.getText().toString();
                        String type = "";
                        // Matching is by substring and the all-types label is checked first. For
                        // example, picking the organisation entry gives "type_hosp", and any label
                        // matching neither gives "type_team".
                        if (text.contains(getString(R.string.tv_all_body))) {
                            type = "";
                        } else if (text.contains(getString(R.string.tv_org))) {
                            type = "type_hosp";
                        } else {
                            type = "type_team";
                        }

                        // Every list entry is cast to FamilyDoctorListFragment, so the list must
                        // hold only that type.
                        for (int i = 0; i < fragments.size(); i++) {
                            ((FamilyDoctorListFragment) fragments.get(i)).filterByType(type);
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.iv_back:
                appManager.finishActivity(this);
                break;
        }
    }


    public void loadTabFragments() {
        String catgory = "";
        String text = typeFilterView.getText().toString();
        if (text.contains(getString(R.string.tv_all_body))) {
            catgory = "";
        } else if ((text.contains(getString(R.string.tv_org)))) {
            catgory = "type_hosp";
        } else {
            catgory = "type_team";
        }
        // Each fragment gets an empty type and an index from 0 to 3, one per tab title.
        fragments.add(FamilyDoctorListFragment.newInstance("", 0));
        fragments.add(FamilyDoctorListFragment.newInstance("", 1));
        fragments.add(FamilyDoctorListFragment.newInstance("", 2));
        fragments.add(FamilyDoctorListFragment.newInstance("", 3));
    }


    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // When fragments are restored, the manager may return an existing instance rather than
            // the one from getItem. Storing that instance keeps filterByType aimed at the pages
            // actually shown.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabTitles must have at least as many entries as there are fragments, or this index
            // throws.
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged would recreate
            // all of them.
            return POSITION_NONE;
        }
    }

}
