/*
 * Hosts a learning home screen made of a banner carousel, a row of category tabs each backed by a
 * RecommendFragment list, and a pull-to-refresh container, and ties them together through one
 * Handler. Pulling posts message 2 then 6, which reloads banners through BannerPresenter and
 * refreshes the current list. The presenter's showBanners or onBannersFailed callback then posts 1
 * or 8 to end the refresh, so the refresh header is closed by the banner request alone. Load-more
 * posts 5 to page the current list, and its end arrives as an RxBus post that becomes message 7;
 * other RxBus posts trigger auto-refresh, reset the tabs or set the publish guard. A scroll
 * listener fades the toolbar in and swaps a sticky copy of the tab row in once the real one
 * reaches the toolbar, keeping both rows on the same tab.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.learning.entity.BannerEntity;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningHomeReFreshRxPost;
import com.solrolin.doctor.ui.learning.view.contract.BannerView;
import com.solrolin.doctor.ui.learning.presenter.BannerPresenter;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.solrolin.doctor.widget.popup.SelectItemPopup;
import com.solrolin.doctor.widget.popupwindow.entity.PupItem;
import com.solrolin.doctor.widget.tablayout.CommonTabLayoutV1;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.ToastDialogV2;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

import utils.LocalImageHolderView;
import utils.MUtils;
import utils.SPUtils;
import utils.StatusBarUtil;

/**
 * Views are injected by AndroidAnnotations before init runs, so no ViewById field may be used
 * earlier, including by the handler or RxBus callbacks, which only start receiving work after
 * init.
 */
@EFragment(R.layout.learning_fragment_mvp)
public class LearningFragment extends BaseFragment implements BannerView {

    @ViewById
    Toolbar toolbar;

    @ViewById
    ImageView addButton;

    @ViewById
    ImageView headImage;

    @ViewById
    CommonTabLayoutV1 topTabLayout;

    /**
     * Second tab row holding titles only, no fragments; it is shown in place of topTabLayout once
     * that row scrolls under the toolbar, and both rows share one select listener.
     */
    @ViewById
    CommonTabLayoutV1 stickyTabLayout;

    @ViewById
    ConvenientBanner banner;

    @ViewById
    SmartRefreshLayout refreshLayout;

    @ViewById
    ObservableScrollView scrollView;

    @ViewById
    GifImageView loadingImage;

    @ViewById
    TextView loadingText;

    /**
     * Both dialogs are rebuilt on every show and kept in fields so their own button listeners can
     * dismiss them.
     */
    private ToastDialogV2 shareDialog;
    private ToastDialogV2 authDialog;

    @ViewById
    RelativeLayout emptyLayout;

    @ViewById
    RelativeLayout contentLayout;

    /**
     * Receives the refresh, next-page and stop-player calls; starts as the first tab's page and is
     * replaced in switchTab.
     */
    private RecommendFragment currentFragment;

    private String[] titles;

    /**
     * Filled by getFragment; index i is the page for tab i, and the same list is handed to
     * topTabLayout.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<PupItem> pupItems = new ArrayList<>();

    private BannerPresenter presenter;

    /**
     * Cleared on the first RxBus post of type 200, so this screen's module dialog is requested
     * only once per fragment instance.
     */
    private boolean firstLoad = true;

    /**
     * Message codes drive the refresh header and list paging: 2 shows the loading state, 6 starts
     * the reload, 1 and 8 end it with success or failure, 3 resets the header art, 5 pages the
     * list and 7 closes load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingImage.setImageResource(R.mipmap.load_success_v3);
                    loadingText.setText(getString(R.string.refresh_success));
                    // finishRefresh(1500) delays closing the header by 1500 ms, and message 3 is
                    // delayed by the same 1500 ms so the header art is reset only once the header
                    // has closed.
                    refreshLayout.finishRefresh(1500);
                    handler.sendEmptyMessageDelayed(3, 1500);
                    break;
                case 2:
                    loadingImage.setImageResource(R.mipmap.loading_v3);
                    loadingText.setText(getString(R.string.on_refresh));
                    break;
                case 3:
                    loadingImage.setImageResource(R.mipmap.load_before);
                    loadingText.setText(getString(R.string.refres_before));
                    break;
                case 5:
                    if (currentFragment != null)
                        currentFragment.loadNextPage();
                    break;
                case 6:
                    // Any open loading dialog is closed first; the banner result, not the list
                    // refresh, later posts 1 or 8 to end the pull-to-refresh.
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.loadBanners(ParamUtils.proxyParam("get", "Banner/GetBanner", null));
                    if (currentFragment != null)
                        currentFragment.refresh();
                    break;
                case 7:
                    // Sent when an RxBus post of type 301 arrives, which is the only place
                    // load-more is closed.
                    refreshLayout.finishLoadmore();
                    break;
                case 8:
                    loadingImage.setImageResource(R.mipmap.load_fail_v3);
                    loadingText.setText(getString(R.string.refresh_fail));
                    refreshLayout.finishRefresh(1500);
                    handler.sendEmptyMessageDelayed(3, 1500);
                    break;
                default:
                    break;
            }
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public LearningFragment() {
    }

    /**
     * Subscribes to LearningHomeReFreshRxPost events and stores the subscription in mSubscription;
     * each post is routed by getPostType.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(LearningHomeReFreshRxPost.class)
                .subscribe(new Action1<LearningHomeReFreshRxPost>() {
                    @Override
                    public void call(LearningHomeReFreshRxPost post) {
                        switch (post.getPostType()) {
                            case 200:
                                // Skips autoRefresh when a refresh is already running, so a
                                // repeated 200 post does not restart it.
                                if (!refreshLayout.isRefreshing()) {
                                    refreshLayout.autoRefresh();
                                }

                                if (firstLoad) {
                                    firstLoad = false;

                                    showModuleDialog("type_xs", getString(R.string.tv_learning));
                                }
                                break;
                            case 301:
                                handler.sendEmptyMessage(7);
                                break;
                            case 303:
                                // Sets the publish guard from the post; showPublishPopup refuses
                                // picture and video publishing while it is true.
                                released = post.isRelease();
                                break;
                            case 304:
                                // Both rows are set to 0 before switchTab because switchTab itself
                                // only moves the row that is not visible.
                                topTabLayout.setCurrentTab(0);
                                stickyTabLayout.setCurrentTab(0);
                                switchTab(0);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Appends seven pages in tab order with types 1, 2, 8, 7, 4, 3 and 6; it does not clear the
     * list first, so a second call would leave fourteen entries.
     */
    public void getFragment() {
        fragments.add(RecommendFragment.createWithType(1));
        fragments.add(RecommendFragment.createWithType(2));
        fragments.add(RecommendFragment.createWithType(8));
        fragments.add(RecommendFragment.createWithType(7));
        fragments.add(RecommendFragment.createWithType(4));
        fragments.add(RecommendFragment.createWithType(3));
        fragments.add(RecommendFragment.createWithType(6));
    }

    /**
     * Order matters: fragments must exist before currentFragment and setupTabs read them, the
     * presenter before a refresh can post message 6, and the RxBus subscription comes last because
     * a 200 post calls autoRefresh on the configured refreshLayout.
     */
    @AfterViews
    void init() {
        // Content is shown and the empty layout hidden up front; nothing else in this class
        // toggles them.
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        presenter = new BannerPresenter(context, this);

        // One tab is built per entry of this array, and switchTab indexes fragments by tab
        // position, so an entry beyond the seventh would make fragments.get throw.
        titles = getResources().getStringArray(R.array.learning_fragment);

        getFragment();

        currentFragment = (RecommendFragment) fragments.get(0);
        setupScrollListener();
        setupDefaultBanner();
        setupRefresh();
        setupTabs();
        initRxBus();
    }

    /**
     * On show it reloads the avatar from mUser's image path and sex and requests account data for
     * the user as a doctor; on hide it stops the current page's player.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(mUser.headImageUrl), headImage, mUser.sex);

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("userId", mUser.userId);
            paramsMap.put("userType", "type_doc");

            // Closes any open loading dialog before the account request starts.
            BaseSubscriber.closeCurrentLoadingDialog();
            AccountPresenter mPresenter = new AccountPresenter(null);
            mPresenter.loadAccountData(paramsMap);

        } else {

            currentFragment.stopPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops pending handler messages, such as the delayed 3 after a refresh, so none of them
        // touches views after they are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * The row the user tapped already shows the new tab, so only the other row is moved; the new
     * page is refreshed only when its list is not yet showing, so returning to a loaded tab keeps
     * its content.
     */
    private void switchTab(int position) {

        if (stickyTabLayout.getVisibility() != View.VISIBLE) {
            stickyTabLayout.setCurrentTab(position);
        } else {
            topTabLayout.setCurrentTab(position);
        }

        currentFragment = (RecommendFragment) fragments.get(position);

        if (!currentFragment.isListShowing()) {
            currentFragment.refresh();
        }
    }

    /**
     * Builds one page per banner from its static resource URL, or a single bundled default image
     * when data is null or empty, then loops at 4 s per page. Example: three banners give three
     * pages and an offscreen limit of 3, and a click on page i opens data.get(i).
     */
    private void setupBanners(List<BannerEntity> data) {
        ArrayList<Object> networkImages = new ArrayList<Object>();
        if (data != null && data.size() > 0) {
            for (BannerEntity parent : data) {
                networkImages.add(ApiConstants.getStaticResourceUrl(parent.getBannerImgPath()));
            }
        } else {
            networkImages.add(android.net.Uri.parse("android.resource://" + Utils.context.getPackageName() + "/" + R.mipmap.banner_default).toString());
        }

        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }
        banner.setCanLoop(true);

        // Offscreen limit equals the page count, so every banner page stays loaded while the
        // carousel loops.
        banner.getViewPager().setOffscreenPageLimit(networkImages.size());
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, networkImages).setPageIndicator(new int[]{R.mipmap.banner_off, R.mipmap.banner_on})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).getViewPager();

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // the default image has no banner entry behind it
                if (data == null || position >= data.size()) {
                    return;
                }
                BannerEntity entity = data.get(position);

                // Link type 5 opens a meeting page with the meeting fields passed as bundle
                // extras; every other type opens the learning detail page with article id, link
                // type, user id and context type.
                if (entity.getLinkType() == 5) {
                    Bundle groupOfFragment = new Bundle();
                    groupOfFragment.putSerializable("MEETING_URL", entity.getUrl());
                    groupOfFragment.putSerializable("MEETING_TITLE", entity.getBannerTitle());
                    groupOfFragment.putSerializable("MEETING_ID", entity.getMeetId());
                    groupOfFragment.putSerializable("MEETING_TYPE", entity.getMeetType());
                    groupOfFragment.putSerializable("MEETING_SERICE", entity.getService());
                    groupOfFragment.putSerializable("MEETING_SOCIET", entity.getSociety());

                    AppRouter.toMeetingDetail(context, groupOfFragment);
                } else {
                    LearningDetailIntentParam param = new LearningDetailIntentParam(entity.getArticleId(),
                            entity.getLinkType(), entity.getUserId(), entity.getContextTypeId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_article_param", param);
                    uiControler.toLearningDetail(bundle);
                }
            }
        });
    }

    /**
     * Placeholder shown from init until banners load: a single bundled image with looping off;
     * setupBanners later replaces the pages and turns looping on.
     */
    private void setupDefaultBanner() {
        ArrayList<Object> networkImages = new ArrayList<Object>();
        networkImages.add(Uri.parse("android.resource://" + Utils.context.getPackageName() + "/" + R.mipmap.banner_default).toString());
        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }
        banner.setCanLoop(false);
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, networkImages).setPageIndicator(new int[]{R.mipmap.banner_off, R.mipmap.banner_on})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).getViewPager();
    }

    /**
     * Each title becomes a text-only tab with no icons. Only topTabLayout gets the fragments and
     * the container to show them in; stickyTabLayout mirrors the titles and forwards selection to
     * the same listener.
     */
    private void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        for (String title : titles) {
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }

            });
        }

        topTabLayout.setTabData(tabEntities, getActivity(), R.id.fl_common_content, fragments);
        topTabLayout.setCurrentTab(0);
        stickyTabLayout.setTabData(tabEntities);

        OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Any tab other than 2 pauses the host's video player when one exists, while tab 2
                // leaves it running; the cast requires this fragment to live in HomeActivityMvp.
                if (position != 2) {
                    if (((HomeActivityMvp) context).getVodPlayerView() != null) {
                        ((HomeActivityMvp) context).getVodPlayerView().pause();
                    }
                }
                switchTab(position);
            }
        };

        topTabLayout.setOnTabSelectListener(mOnTabSelectListener);
        stickyTabLayout.setOnTabSelectListener(mOnTabSelectListener);
    }

    /**
     * Enables load-more with a classic footer and lets the content move with the header while
     * pulling.
     */
    private void setupRefresh() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableHeaderTranslationContent(true);

        ClassicsFooter footer = new ClassicsFooter(context);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull destroys the host's video player before reloading; message 2 is queued
                // before 6 so the loading header is shown before the reload starts.
                if (((HomeActivityMvp) context).getVodPlayerView() != null) {
                    ((HomeActivityMvp) context).getVodPlayerView().onDestroy();

                }
                LearningFragment.this.handler.sendEmptyMessage(2);
                LearningFragment.this.handler.sendEmptyMessage(6);

            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more only pages the current list; it stays open until an RxBus post of type
                // 301 arrives.
                LearningFragment.this.handler.sendEmptyMessage(5);
            }
        });
    }

    /**
     * Shows the verification prompt only when the stored user's useStatus is 3 or more; below 3 it
     * returns without building a dialog.
     */
    private void showAuthDialog() {
        if (SPUtils.getUserInfo(context).useStatus < 3)
            return;

        authDialog = new ToastDialogV2.Builder().setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setSecondaryBtnText(getString(R.string.after_say))
                .setMainBtnText(getString(R.string.go_authentic))
                .setTitle(getString(R.string.authentic))
                .setMessage(getString(R.string.authentic_content))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (authDialog.isShowing()) {
                            authDialog.dismiss();
                        }
                    }
                }).setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (authDialog.isShowing()) {
                            authDialog.dismiss();


                        }
                        // Navigates to authentication whether or not the dialog was still showing.
                        uiControler.toAuthentication(null);
                    }
                }).create();
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    /**
     * The main button calls showAuthDialog and then, for useStatus below 3, selects tab 3 in
     * HomeActivityMvp; since showAuthDialog does nothing below 3, exactly one happens per click.
     * Example: useStatus 2 switches the home tab, useStatus 3 shows the prompt.
     */
    private void showShareDialog() {
        shareDialog = new ToastDialogV2.Builder().setContext(context).setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setTitle(getString(R.string.tv_patient_case_share))
                .setMainBtnText(getString(R.string.tv_go_to_share))
                .setSecondaryBtnText(getString(R.string.tv_just_wait_when_your_want))
                .setImageContext(ImageManager.setSpan(context, R.mipmap.icon_zhuanfa), getString(R.string.tv_please_move_to_my_patuent_so_that_you_can_share_you_patient_case_before)
                        , getString(R.string.tv_please_move_to_my_patuent_so_that_you_can_share_you_patient_case_after))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                }).setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAuthDialog();

                        if (SPUtils.getUserInfo(context).useStatus < 3) {
                            ((HomeActivityMvp) getActivity()).selectTab(3);
                        }
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                }).create();
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Makes the status bar immersive and pads the toolbar below it, fades the toolbar while the
     * refresh header or footer is dragged, and on scroll sets the toolbar background alpha and
     * which tab row is visible.
     */
    public void setupScrollListener() {
        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getActivity(), toolbar);

        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshKernel refreshKernel, float percent, int offset, int headHeight,
                          int maxDragHeight) {
                // percent is the drag fraction; min caps it at 1, so alpha falls from 1 to 0 and
                // stays 0 past a full drag, e.g. percent 0.4 gives alpha 0.6.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onFooterMoving(com.scwang.smartrefresh.layout.api.RefreshKernel refreshKernel, float percent, int offset, int footerHeight,
                          int maxDragHeight) {
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int maxOffset = DensityUtil.dp2px(170);
            // Toolbar color with its alpha byte cleared, so the scroll offset can supply a new
            // one.
            private int toolbarColor = ContextCompat.getColor(context, R.color.blue_color_v2) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // Alpha is recomputed only while the previous y was below maxOffset; y is clamped
                // there, so once it reaches maxOffset the toolbar stays opaque until an event
                // follows a previous y below maxOffset again.
                if (lastScrollY < maxOffset) {
                    y = Math.min(maxOffset, y);
                    scrollOffset = y > maxOffset ? maxOffset : y;
                    // Alpha byte is 255 * offset / maxOffset in integer math; e.g. with maxOffset
                    // 510 px and y 255 it is 127, and at y 510 or beyond it is 255, fully opaque.
                    toolbar.setBackgroundColor(((255 * scrollOffset / maxOffset) << 24) | toolbarColor);
                }
                lastScrollY = y;

                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;//状态栏高度

                int currentHeaderStatusBarHeight = statusBarHeight + MUtils.dp2px(context, 45);//目前topbar 状态栏的高度

                int[] location = new int[2];
                topTabLayout.getLocationOnScreen(location);//初始测量实际top 位置 在界面上的位置


                int mActualHeight = location[1]; // 实际的高度

                // When the real row's top reaches the toolbar line, the sticky row is shown and
                // the real one made INVISIBLE so it keeps its layout space and content does not
                // jump; moving back below reverses it, and the visibility checks make each swap
                // happen once per crossing.
                if ((mActualHeight <= currentHeaderStatusBarHeight) && (stickyTabLayout.getVisibility() == View.GONE || stickyTabLayout.getVisibility() == View.INVISIBLE)) {
                    stickyTabLayout.setVisibility(View.VISIBLE);
                    topTabLayout.setVisibility(View.INVISIBLE);
                }
                if (mActualHeight > currentHeaderStatusBarHeight && stickyTabLayout.getVisibility() == View.VISIBLE) {
                    stickyTabLayout.setVisibility(View.INVISIBLE);
                    topTabLayout.setVisibility(View.VISIBLE);

                }
            }
        });

        // Starts fully transparent so the toolbar only gains color as the page scrolls.
        toolbar.setBackgroundColor(0);
    }

    /**
     * Rebuilds the three popup items each time, then maps the tapped item's text back to a type by
     * matching four fixed labels; text that matches none leaves the type at -1 and nothing
     * happens.
     */
    @Click(2131296970)
    void showPublishPopup() {
        pupItems.clear();
        pupItems.add(new PupItem(R.mipmap.icon_twdt, context.getString(R.string.tv_pic_content)));
        pupItems.add(new PupItem(R.mipmap.icon_spdt, context.getString(R.string.tv_video_content)));
        pupItems.add(new PupItem(R.mipmap.icon_lwkj, context.getString(R.string.tv_subject)));

        SelectItemPopup.show(context, addButton, pupItems, new SelectItemPopup.OnPupItemClickListener() {
            @Override
            public void pupClick(PupItem item) {
                int mType = -1;
                switch (item.getContext()) {
                    case "图文动态":
                        mType = 0;
                        break;
                    case "视频动态":
                        mType = 1;
                        break;
                    case "病例分享":
                        mType = 2;
                        break;
                    case "论文课件":
                        mType = 3;
                        break;
                }
                switch (mType) {
                    case 0:
                        // released is set before routing, so repeated taps open one publish page
                        // until an RxBus post of type 303 changes it.
                        if (released)
                            return;
                        released = true;
                        Bundle groupOfFragment = new Bundle();
                        groupOfFragment.putSerializable("LEAREING_TYPE", "TYPE_PIC");
                        new AppRouter(context).toPublishLearning(groupOfFragment);

                        break;
                    case 1:

                        if (released)
                            return;
                        // Video publishing needs free storage for video and album permission;
                        // released is set only once permission is granted, and a denial leaves it
                        // unchanged.
                        if (!StorageUtil.hasEnoughSpaceForWrite(getActivity(), StorageType.TYPE_VIDEO, true)) {
                            toast.shortToast(R.string.tv_your_phone_ram_is_not_enough);
                            return;
                        }

                        TedPermissionUtils.checkAlbums(getActivity(), new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                released = true;
                                Bundle groupOfFragment = new Bundle();
                                groupOfFragment.putSerializable("LEAREING_TYPE", "TYPE_VIDEO");
                                new AppRouter(context).toPublishLearning(groupOfFragment);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                            }
                        });
                        break;
                    case 2:
                        showShareDialog();
                        break;
                    case 3:
                        showModuleDialog("type_paper_courseware",
                                getString(R.string.tv_lunwen_learning));
                        break;
                }
            }
        });
    }

    @Click(2131297015)
    void onSearchClick() {
        AppRouter.toSearch(getActivity(), null);
    }

    /**
     * Requests the intro dialog for the given module for the stored user as a doctor client,
     * setting the static BaseSubscriber.needToast to false first. On success it shows
     * HealthIntroDialogFragment from the page URL template, the returned id and the given title; a
     * null id means no dialog, and errors are ignored.
     */
    public void showModuleDialog(String moduleType, final String title) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", com.rentaria.util.sp.SPUtils.getUserInfo(Utils.context).getUserId());
        paramsMap.put("userType", "type_doc");
        paramsMap.put("moduleType", moduleType);
        paramsMap.put("clientType", "type_doc");

        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                // Expects a BaseObjEntityV2 whose message is a DialogEntity; any other type throws
                // ClassCastException.
                BaseObjEntityV2 entity = (BaseObjEntityV2) result;
                if (((DialogEntity) entity.getMessage()).id == null) {
                    return;
                }

                HealthIntroDialogFragment fragment = HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"), ((DialogEntity) entity.getMessage()).id, title);
                fragment.show(getFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object error) {

            }
        }), ParamUtils.convertParam(paramsMap));
    }


    /**
     * Publish guard shared by the popup's picture and video paths and the RxBus 303 handler.
     */
    private boolean released = false;

    @Click(2131298668)
    void onCommunityClick(View view) {
        AppRouter.toCommunity(context, null);
    }


    /**
     * Presenter callback for a loaded banner list; message 1 ends the pull-to-refresh with the
     * success header.
     */
    @Override
    public void showBanners(List<BannerEntity> data) {
        setupBanners(data);
        handler.sendEmptyMessage(1);
    }

    /**
     * Failure ends the refresh with the fail header; the banner keeps whatever pages it already
     * showed.
     */
    @Override
    public void onBannersFailed() {
        handler.sendEmptyMessage(8);
    }

    /**
     * Last clamped scroll offset used for the toolbar alpha, between 0 and maxOffset.
     */
    private int scrollOffset = 0;

}
