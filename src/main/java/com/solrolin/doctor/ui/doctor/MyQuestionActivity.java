/*
 * Hosts two tabs of question lists in a `ViewPager` with a sliding tab bar. Each tab's title
 * string is also passed to `MyCenterQuestionFragment.getInstance` as that tab's type. The fragment
 * compares this type with the `tv_my_question_` string to choose its endpoint, so titles and types
 * must stay the same strings. `init()` fills `mFragments` before the pager adapter, which reads
 * from that list, is attached.
 */
package com.solrolin.doctor.ui.doctor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类名：我的问题
 */
@EActivity(R.layout.my_center_question_list_activity)
public class MyQuestionActivity extends BaseFragmentActivity {

    //    <R.id>///////////////////////////////////////////////////////////////////////////
    @ViewById
    ImageView iv_back;
    @ViewById
    SlidingTabLayout stl_title;
    @ViewById
    ViewPager vp_content;

    /**
     * 普通变量
     */
    private List<Fragment> mFragments;

    /**
     * 方法列表
     */
    @AfterViews
    void init() {
        // Tab order fixes the page order: the my-question list is first and the public list is
        // second.
        String[] titles = new String[]{getString(R.string.tv_my_question_), getString(R.string.tv_public_question)};
        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mFragments.add(MyCenterQuestionFragment.getInstance(titles[i]));
        }
        vp_content.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The same `titles` array labels the tabs, so each label lines up with the fragment at the
        // same index.
        stl_title.setViewPager(vp_content, titles);
    }

    @Click(R.id.ll_go_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * Serves pages straight from `mFragments`, so the count and order follow that list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
