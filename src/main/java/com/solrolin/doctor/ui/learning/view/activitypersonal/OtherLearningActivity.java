/*
 * Shows another doctor's learning profile and lets the user follow them. init reads the target id,
 * follow type and follow state from the intent and creates FollowPresenter2. It then asks the
 * presenter for the doctor info and the fans/follow counts, whose results come back through
 * setDocInfo and setFansCount, and binds five OtherLearningFragment pages to a pager shared by two
 * tab layouts. Scrolling fades the toolbar in and swaps the header for sticky bars.
 * Pull-to-refresh reloads both requests and the current page, driving a loading banner through
 * handler messages that read infoLoaded. A follow click goes through presenter.follow, and
 * onFollowResult flips both follow buttons.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.learning.view.contract.FansCountView;
import com.solrolin.doctor.ui.learning.view.contract.FollowView;
import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;
import com.solrolin.doctor.ui.learning.entity.LearningMyNunEvent;
import com.solrolin.doctor.ui.learning.entity.OtherLearningEvent;
import com.solrolin.doctor.ui.learning.presenter.FollowPresenter2;
import com.solrolin.doctor.ui.learning.view.fragment.OtherLearningFragment;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.widget.LearningViewPager;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifImageView;

import utils.MUtils;
import utils.StatusBarUtil;

@EActivity(R.layout.other_learning_activity)
public class OtherLearningActivity extends BaseFragmentActivity implements FansCountView, FollowView {
    @ViewById
    Toolbar toolbar;
    @ViewById
    LearningViewPager viewPager;
    @ViewById
    SlidingTabLayout tabLayout;
    @ViewById
    SlidingTabLayout subTabLayout;
    /**
     * Id of the doctor being viewed, from the other_id extra; used by every request, every page
     * and the list screens.
     */
    private String otherId;
    /**
     * From the follow_type extra, defaulting to 1; only sent along with follow requests.
     */
    private int followType;
    /**
     * The page shown in the pager; replaced on each page selection and reloaded on
     * pull-to-refresh.
     */
    private OtherLearningFragment currentFragment;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ObservableScrollView scrollView;
    @ViewById
    GifImageView loadingImage;
    @ViewById
    TextView loadingText;
    @ViewById
    TextView titleName;
    @ViewById
    TextView fansCountText;
    @ViewById
    TextView followCountText;
    @ViewById
    TextView docNameText;
    @ViewById
    TextView hospitalText;
    @ViewById
    TextView jobTitleText;
    @ViewById
    TextView followTopButton;
    @ViewById
    TextView followBottomButton;
    @ViewById
    RelativeLayout stickyBar;
    @ViewById
    RelativeLayout headerBar;
    @ViewById
    RelativeLayout stickyFollowBar;
    @ViewById
    ImageView avatarImage;
    /**
     * Follow state, seeded from the is_attention extra and inverted after each successful follow
     * result.
     */
    private boolean isAttention;
    private String[] tabTitles;
    /**
     * Stays null until setDocInfo runs; the follow click checks it before building the request.
     */
    private BaseDocInfo docInfo;
    private FollowPresenter2 presenter;
    /**
     * Shared by the pager adapter, the offscreen limit and onPageSelected; index i in this list is
     * tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                BaseSubscriber.closeCurrentLoadingDialog();
                // Message 2 puts the banner into its loading state; infoLoaded is cleared so
                // message 1 later reports failure unless setDocInfo or setFansCount succeed in
                // between.
                handler.sendEmptyMessage(2);
                infoLoaded = false;
                //在此处联网刷新
                presenter.loadFansCount(otherId);
                presenter.loadDocInfo(buildDocIdParams());
                if (currentFragment != null) {
                    currentFragment.reloadData();
                }
                // run() is called directly below, so this executes at once on the current thread:
                // message 1 shows success or failure after 2000 ms and message 3 resets the banner
                // after 3500 ms.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessageDelayed(1, 2000);
                        handler.sendEmptyMessageDelayed(3, 3500);
                    }
                };
                timerTask.run();
                // The header closes after 3000 ms without waiting for the requests, so the result
                // shown at 2000 ms stays visible for about a second before it closes.
                refreshLayout.finishRefresh(3000);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
    }

    private void initPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because initFragments adds only OtherLearningFragment instances.
                currentFragment = (OtherLearningFragment) fragments.get(position);
                View view = viewPager.getChildAt(position);
                if (view == null) {
                    return;
                }
                // The pager's height is set to the measured height of the child at that index, so
                // the pager inside the scroll view takes that page's height; with no such child
                // the old height stays.
                int realHeight = view.getMeasuredHeight();
                // Requires the pager's parent to be a LinearLayout; other layout params would
                // throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.height = realHeight;
                viewPager.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // The extras must be read first because initFragments passes otherId to each page.
        otherId = getIntent().getStringExtra("other_id");
        followType = getIntent().getIntExtra("follow_type", 1);
        isAttention = getIntent().getBooleanExtra("is_attention", false);
        initFragments();
        initScrollListener();
        initRefreshLayout();
        // The presenter must exist before the loadDocInfo and loadFansCount calls below and before
        // any refresh.
        presenter = new FollowPresenter2(this, this);
        if (isAttention) {
            followTopButton.setText(getString(R.string.tv_have_fouceon));
            followBottomButton.setText(getString(R.string.tv_have_fouceon));
            followTopButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s4));
            followBottomButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s4));
        } else {
            followTopButton.setText(getString(R.string.tv_focus));
            followBottomButton.setText(getString(R.string.tv_focus));
            followTopButton.setTextColor(getResources().getColor(R.color.blue_color_v2));
            followBottomButton.setTextColor(getResources().getColor(R.color.blue_color_v2));
        }
        // Titles must be loaded before the adapter is set, since getPageTitle indexes this array
        // by page position; it needs an entry for each of the five pages.
        tabTitles = getResources().getStringArray(R.array.learning_fragment_tab);
        presenter.loadDocInfo(buildDocIdParams());
        presenter.loadFansCount(otherId);
        // The offscreen limit equals the fragment count, so all five pages stay alive once
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);

        // Both tab layouts follow the same pager, so selecting a tab in either one moves both.
        subTabLayout.setViewPager(viewPager);

        initPageListener();
        // Page 0 is the starting page, so a refresh reloads it until another page is selected.
        currentFragment = (OtherLearningFragment) fragments.get(0);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more broadcasts the current tab index on RxBus; finishLoadmore(700) closes
                // the footer after 700 ms without waiting for any result.
                RxBus.getDefault().post(new OtherLearningEvent(tabLayout.getCurrentTab()));
                refreshLayout.finishLoadmore(700);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
// 扫尾工作
        if (handler != null) {
            // Drops pending banner messages so none of them fire after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //设置返回键功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full screen, back only shrinks the player; returning without calling super skips
            // the default back handling, so the activity stays open.
            if (videoPlayer != null && videoPlayer.getScreenMode() == AliyunScreenMode.Full) {
                videoPlayer.changeScreenMode(AliyunScreenMode.Small);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    /**
     * Request body for loadDocInfo: a single docId entry holding otherId, logged before it is
     * returned.
     */
    private Map<String, Object> buildDocIdParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", otherId);
        LogUtils.e(params);
        return params;
    }

    @Click(R.id.bt_close)
    void closePage() {
        appManager.finishActivity();
    }

    public void initScrollListener() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        toolbar.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;
            private int h = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(170.0F);
            private int color = ContextCompat.getColor(context, R.color.blue_color_v2) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha is recomputed only while the previous position was within h (170 dp in
                // pixels), and the clamp keeps it at most 255. Example with h = 340 px: scrollY
                // 170 gives 170 * 255 / 340 = 127, so alpha 0x7F is placed over the blue RGB bits
                // kept in color.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    scrollOffset = scrollY > h ? h : scrollY;
                    toolbar.setBackgroundColor(scrollOffset * 255 / h << 24 | color);
                }
                // When the last position was at or past h, the fade is skipped for that event, so
                // on the way back up it resumes one scroll event later.
                lastScrollY = scrollY;
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                // The threshold is the status bar height, taken from the top of the visible window
                // frame, plus 45 dp.
                int height = statusBarHeight + MUtils.dp2px(context, 45.0F);
                int[] topTabLocation = new int[2];
                tabLayout.getLocationOnScreen(topTabLocation);
                int tabLayoutLocation = topTabLocation[1];
                // Example: a 60 px status bar and 45 dp = 135 px give height 195. A tab top at 300
                // px gives temp 180, so the toolbar and sticky follow bar show, while stickyBar
                // waits until the tab top itself reaches 195.
                double temp = (tabLayoutLocation * 0.6);
                if (temp <= height) {
                    toolbar.setVisibility(View.VISIBLE);
                    // docInfo is set only by showDocInfo, so the title is filled only once the doc
                    // info has loaded.
                    if (docInfo != null) {
                        titleName.setText(docInfo.getRealName());
                    }
                    stickyFollowBar.setVisibility(View.VISIBLE);
                }
                if (temp > height) {
                    toolbar.setVisibility(View.GONE);
                    stickyFollowBar.setVisibility(View.GONE);
                }
                if (tabLayoutLocation <= height) {
                    if (stickyBar.getVisibility() == View.GONE || stickyBar.getVisibility() == View.INVISIBLE) {
                        stickyBar.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps headerBar's space in the layout while
                        // stickyBar stands in for it.
                        headerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tabLayoutLocation > height) {
                    if (stickyBar.getVisibility() == View.VISIBLE) {
                        stickyBar.setVisibility(View.GONE);
                        headerBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The toolbar starts fully transparent; the scroll listener raises its alpha.
        toolbar.setBackgroundColor(0);
    }


    /**
     * 初始化fragments
     */
    public void initFragments() {
        // The order fixes tab positions 0 to 4 and must match the order of the tab title array.
        fragments.add(OtherLearningFragment.newInstance(4, otherId));
        fragments.add(OtherLearningFragment.newInstance(2, otherId));
        fragments.add(OtherLearningFragment.newInstance(1, otherId));
        fragments.add(OtherLearningFragment.newInstance(7, otherId));
        fragments.add(OtherLearningFragment.newInstance(9, otherId));
    }

    @Click({R.id.line_fans, R.id.line_follow, R.id.tv_attention, R.id.tv_attention_right})
    void onItemClick(View view) {
        // A fresh bundle is made on every click; only the two list branches fill it.
        bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_attention:
            case R.id.tv_attention_right:
                // Following needs the target's name, hospital and photo, so clicks before
                // setDocInfo has run are ignored.
                if (docInfo == null) {
                    break;
                }
                Map<String, Object> params = new HashMap<>();
                // Both sides of the relation are sent: the current user's fields from mUser and
                // the viewed doctor's from otherId and docInfo.
                params.put("userId", mUser.userId);
                params.put("userName", mUser.realName);
                params.put("userUnit", mUser.hospitalName);
                params.put("userPhoto", mUser.headImageUrl);
                params.put("beFollowUserId", otherId);
                params.put("beFollowUserName", docInfo.getRealName());
                params.put("beFollowUserUnit", docInfo.getHospital());
                params.put("beFollowUserPhoto", docInfo.getHeadImageUrl());
                params.put("followType", followType);
                LogUtils.e(params);
                presenter.follow(params);
                break;
            // Both list entries open the same screen with is_my false; only the title differs.
            case R.id.line_fans:
                bundle.putString("title", "Ta的粉丝");
                bundle.putString("other_id", otherId);
                bundle.putBoolean("is_my", false);
                AppRouter.toFansAndFollowList(context, bundle);
                break;
            case R.id.line_follow:
                bundle.putString("title", "Ta的关注");
                bundle.putString("other_id", otherId);
                bundle.putBoolean("is_my", false);
                AppRouter.toFansAndFollowList(context, bundle);

                break;
        }
    }

    @Override
    public void onDeleteResult(boolean isFollowing) {

    }

    @Override
    public void onFollowResult(boolean isResult) {
        // A failed result changes nothing. On success the event is posted, the counts are reloaded
        // and isAttention is flipped, so both buttons show the new state.
        if (isResult) {
            BaseSubscriber.closeCurrentLoadingDialog();
            RxBus.getDefault().post(new LearningMyNunEvent(true));
            presenter.loadFansCount(otherId);
            isAttention = !isAttention;
            if (isAttention) {
                followBottomButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s4));
                followBottomButton.setText(R.string.followed);
                followTopButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s4));
                followTopButton.setText(R.string.followed);
            } else {
                followBottomButton.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
                followBottomButton.setText(R.string.follow);
                followTopButton.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
                followTopButton.setText(R.string.follow);
            }
        }
    }


    @Override
    public void setFansCount(FansAndAttentionNumEntity entity) {
        // Either successful load marks the refresh as succeeded when message 1 checks infoLoaded.
        infoLoaded = true;
        fansCountText.setText(String.valueOf(entity.getBeFollowCount()));
        followCountText.setText(String.valueOf(entity.getFollowCount()));
    }

    @Override
    public void setDocInfo(BaseDocInfo info) {
        infoLoaded = true;
        docInfo = info;
        docNameText.setText(info.getRealName());
        jobTitleText.setText(info.getJobTitle());
        // Hospital and department are joined with one space.
        hospitalText.setText(info.getHospital() + " " + info.getDepartment());
        // The stored image path is turned into a full URL by ApiConstants before loading.
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(info.getHeadImageUrl()), avatarImage, "");
    }

    private AliyunVodPlayerView videoPlayer;

    /**
     * Stored so that onPause, onResume, onDestroy and the back key reach this player; the player's
     * own back button only returns it to small screen.
     */
    public void setVideoPlayer(AliyunVodPlayerView player) {
        this.videoPlayer = player;
        player.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                player.changeScreenMode(AliyunScreenMode.Small);
            }
        });
    }

    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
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
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException if the title array is shorter than the
            // fragment list.
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    /**
     * Created with the looper of the thread that builds the activity, so banner updates run there.
     * Message 2 shows loading, message 1 shows success or failure by infoLoaded, and message 3
     * resets the idle text.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (infoLoaded) {
                        loadingImage.setImageResource(R.mipmap.load_success_v3);
                        loadingText.setText(getString(R.string.refresh_success));
                    } else {
                        loadingImage.setImageResource(R.mipmap.load_fail_v3);
                        loadingText.setText(getString(R.string.refresh_fail));
                    }
                    break;
                case 2:
                    loadingImage.setImageResource(R.mipmap.loading_v3);
                    loadingText.setText(getString(R.string.on_refresh));
                    break;
                case 3:
                    loadingImage.setImageResource(R.mipmap.load_before);
                    loadingText.setText(getString(R.string.refres_before));
                    break;
            }
        }
    };
    /**
     * Cleared when a refresh starts, set by setDocInfo or setFansCount, and read by message 1.
     */
    private boolean infoLoaded;
    /**
     * Last toolbar fade offset in pixels, at most h.
     */
    int scrollOffset = 0;

}
