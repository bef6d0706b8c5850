/*
 * Shows a two-tab pager of follow and follower lists, either for the signed-in user or for another
 * user whose id comes from the intent. onCreate binds the views by hand and calls init(), which
 * picks the tab titles, creates one FansFollowFragment per title, opens the tab whose title
 * matches the screen title, and reloads the matching list whenever the page changes. It also
 * listens on RxBus for FollowOrNotEvent and rewrites the first or second tab label with the count
 * each event carries.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.learning.entity.FollowOrNotEvent;
import com.solrolin.doctor.ui.learning.view.fragment.FansFollowFragment;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;

import rx.functions.Action1;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * Desc  粉丝与关注页面
 */
@EActivity(R.layout.learning_fans_and_follow_activity)
public class LearningFansAndFollowActivity extends BaseFragmentActivity {

    @ViewById(R.id.stl_fans_follow)
    SlidingTabLayout tabLayout;
    @ViewById(R.id.vp_fans_follow)
    ViewPager viewPager;

    @ViewById(R.id.tv_title)
    TextView titleView;

    /**
     * One fragment per tab title, in the same order, so a pager position indexes both this list
     * and tabTitles.
     */
    private ArrayList<Fragment> fragments;
    private String[] tabTitles;
    /**
     * Tracks the fragment for the selected page. It is public, so other classes can read it.
     */
    public FansFollowFragment currentFragment;
    private boolean isMine;
    /**
     * Null when the extra is absent. It is passed unchanged to every list load and is compared
     * against event ids.
     */
    private String otherUserId;

    /**
     * Opened as this class itself (AppRouter.toFansAndFollowList, the manifest entry), with no
     * generated subclass to bind it, so it binds its own views and then runs init().
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_fans_and_follow_activity);
        tabLayout = findViewById(R.id.stl_fans_follow);
        viewPager = findViewById(R.id.vp_fans_follow);
        titleView = findViewById(R.id.tv_title);
        android.view.View back = findViewById(R.id.rl_left);
        if (back != null) {
            back.setOnClickListener(v -> backBtnClickable());
        }
        init();
    }

    @Click(R.id.rl_left)
    void backBtnClickable() {
        // Closes the screen through appManager. It is reached from the back view's listener set in
        // onCreate.
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        // The incoming title doubles as the selector for the initial tab, as tested further down.
        titleView.setText(getIntent().getStringExtra("title"));
        //是否加载我的 粉丝或者关注的人
        isMine = getIntent().getBooleanExtra("is_my", true);
        otherUserId = getIntent().getStringExtra("other_id");
        // mUser must be loaded before any page change or event, because both read mUser.userId.
        mUser = SPUtils.getUserInfo(context);
        // Own lists and another user's lists use different title arrays. Both must hold at least
        // two entries, since tab 1 and fragments.get(1) are used below.
        if (isMine) {
            tabTitles = getResources().getStringArray(R.array.learning_fans);
        } else {
            tabTitles = getResources().getStringArray(R.array.other_fans_attention);
        }
        fragments = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            // Every fragment receives the same otherUserId and differs only in its tab title.
            fragments.add(FansFollowFragment.newInstance(tabTitle, otherUserId));
        }
        // The tab layout builds the pager adapter from this activity and the fragments, so titles
        // and fragments stay paired by index.
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
        // For example, if the title extra equals tabTitles[0], tab 0 opens. Any other text,
        // including an absent extra, opens tab 1.
        if (titleView.getText().toString().equals(tabTitles[0])) {
            tabLayout.setCurrentTab(0);
            currentFragment = (FansFollowFragment) fragments.get(0);
        } else {
            tabLayout.setCurrentTab(1);
            currentFragment = (FansFollowFragment) fragments.get(1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position maps straight to the fragment list because both were filled
                // in tab order.
                currentFragment = (FansFollowFragment) fragments.get(position);
                //关闭正在显示的加载对话框
                BaseSubscriber.closeCurrentLoadingDialog();
                // Page 0 loads the accounts followed and page 1 loads the followers. Both branches
                // pass the signed-in user id and otherUserId whether or not isMine is set.
                if (position == 0) {
                    if (isMine) {
                        currentFragment.presenter.loadFollowList(mUser.userId, otherUserId);
                    } else {
                        currentFragment.presenter.loadFollowList(mUser.userId, otherUserId);
                    }
                } else {
                    if (isMine) {
                        currentFragment.presenter.loadBeFollowList(mUser.userId, otherUserId);
                    } else {
                        currentFragment.presenter.loadBeFollowList(mUser.userId, otherUserId);
                    }

                }
                // Keeps the screen title in step with the selected tab, the same way the initial
                // title picked the first tab.
                titleView.setText(tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The subscription is kept in mSubscription, a field not declared in this class.
        mSubscription = RxBus.getDefault().toObservable(FollowOrNotEvent.class)
                .subscribe(new Action1<FollowOrNotEvent>() {
                    @Override
                    public void call(FollowOrNotEvent event) {
                        // isFinish() true updates tab 0 (following) and false updates tab 1
                        // (followers). Events whose id matches neither the signed-in user nor
                        // otherUserId change nothing.
                        if (event.isFinish()) {
                            //关注页面数量
                            if (isMine && event.getDocId().equals(mUser.userId)) {
                                // A count of 0 fills the format placeholder with an empty string,
                                // so the label shows no number. A count of 5 inserts 5.
                                tabLayout.getTitleView(0).setText(String.format(getString(R.string.tv_my_follow), event.getCount() == 0 ? "" : "" + event.getCount()));
                            } else if (event.getDocId().equals(otherUserId)) {
                                tabLayout.getTitleView(0).setText(String.format(getString(R.string.tv_other_attention), event.getCount() == 0 ? "" : "" + event.getCount()));
                            }
                        } else {
                            if (isMine && event.getDocId().equals(mUser.userId)) {
                                tabLayout.getTitleView(1).setText(String.format(getString(R.string.tv_my_fans), event.getCount() == 0 ? "" : "" + event.getCount()));
                            } else if (event.getDocId().equals(otherUserId)) {
                                tabLayout.getTitleView(1).setText(String.format(getString(R.string.tv_other_fans), event.getCount() == 0 ? "" : "" + event.getCount()));
                            }

                        }
                    }
                });

    }
}
