/*
 * Shows one learning item (a regular article, a video, one chapter of a special series, or the
 * special series itself) and handles following the author, commenting, sharing and buying with
 * diamonds. init reads the intent parameter and asks LearningPresenter for one of three loads. The
 * presenter answers through showArticleDetail, showSpecialChapter or showSpecialArticle, which
 * turn the data into detailInfo and pass it to setupArticleView to pick and attach the content
 * fragment. Child fragments report back through LearningDetailRxPost messages on RxBus, handled in
 * initRxBus. Purchases go through showPayDialog, which sets payTarget and a pending chapter or
 * recommendation that onDiamondsSent reads later to decide what to refresh or open.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.ChapterAndRecommendInfo;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.LearningChapterEvent;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.SpectialArtical;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.ui.learning.view.contract.LearningDetailView;
import com.solrolin.doctor.ui.learning.view.contract.RechargeView;
import com.solrolin.doctor.ui.learning.presenter.DiamondPresenter;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.solrolin.doctor.ui.learning.util.KeyboardHeightHelper;
import com.solrolin.doctor.ui.learning.view.fragment.ArticleDetailFragment;
import com.solrolin.doctor.ui.learning.view.fragment.LearningCommentFragment;
import com.solrolin.doctor.ui.learning.view.fragment.LearningCommentInfoFragment;
import com.solrolin.doctor.ui.learning.view.fragment.LearningCommentInputFragment;
import com.solrolin.doctor.ui.learning.view.fragment.LearningDetailArticleFragment;
import com.solrolin.doctor.ui.learning.view.fragment.LearningDetailArticleVideoFragment;
import com.solrolin.doctor.ui.learning.view.fragment.LearningFullWebviewFragment;
import com.solrolin.doctor.ui.learning.view.fragment.RecommendFragment;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.widget.KeyboardHeightObserver;
import com.solrolin.doctor.widget.MyScrollView;
import com.solrolin.doctor.widget.dialogs.SpecialArticleDialog;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifImageView;

import utils.HTMLUtils;
import utils.NumberUtils;
import utils.StatusBarUtil;

@EActivity(R.layout.learning_detail_activity)
public class LearningDetailActivity extends BaseFragmentActivity implements LearningDetailView, RechargeView, Serializable {

    /**
     * Tag values for the expand icon. onClickView compares the tag by identity, so the tag must
     * always be set from these same two constants.
     */
    private static final Integer TAG_EXPANDED = 18;
    private static final Integer TAG_COLLAPSED = 19;

    @ViewById
    MyScrollView scrollView;
    @ViewById
    FrameLayout commentFrame, fullContentFrame, videoFrame, replyFrame;
    @ViewById
    RelativeLayout loadingOverlay, titleBar, videoContainer;
    @ViewById
    LinearLayout mainInfoLayout, videoInfoLayout;
    @ViewById
    Button followButton;
    @ViewById
    GifImageView followLoadingView;
    @ViewById
    RelativeLayout followContainer;
    @ViewById
    LinearLayout hiddenContentLayout;
    @ViewById
    TextView authorNameView, videoTitleView;
    @ViewById
    RelativeLayout headerBar;
    @ViewById
    TextView priceView, bottomPriceText, buyStatusText;
    @ViewById
    TextView browseCountView, shareCountView, commentCountView;
    @ViewById
    LinearLayout authorLayout, sourceLayout, explanationLayout, specialExplanationLayout, briefLayout, sectionLayout, buyLayout, recommendLayout;
    @ViewById
    TextView authorLabel, authorView, sourceLabel, sourceValue, explanationLabel, explanationValue, specialExplanationView, briefView, titleView, recommendHintView, updateTimeView;
    @ViewById
    ImageView expandIcon, coverImageView, moreIcon;
    @ViewById
    RelativeLayout fullscreenBar, fullscreenControls;

    private LearningDetailArticleFragment contentFragment;
    private LearningDetailArticleVideoFragment videoFragment;
    public LearningDetailArticleVideoFragment chapterVideoFragment;
    private ArticleDetailFragment articleDetailFragment;
    public LearningCommentInputFragment commentInputFragment;
    private LearningCommentFragment commentFragment;
    public LearningCommentInfoFragment commentInfoFragment;
    private LearningFullWebviewFragment webFragment;

    private LearningPresenter presenter;
    private LearningDetailIntentParam intentParam;
    private LearningDetailInfo detailInfo;
    public boolean scrollToComment = false;
    /**
     * Every fragment attached through loadFragment is appended here; nothing is ever removed from
     * this list.
     */
    private List<Fragment> fragments;
    private DiamondPresenter diamondPresenter;

    private ToastDialogV2 payDialog, messageDialog, knowDialog;
    /**
     * ownDiamonds and diamondRate are copied from the stored user in init and onResume.
     * payDiamonds is the price of the pay dialog shown last, and chapterPayDiamonds is the
     * whole-series price offered next to a chapter.
     */
    private int ownDiamonds, payDiamonds, diamondRate, chapterPayDiamonds;
    /**
     * Yuan-style amount still missing after spending all owned diamonds, worked out as (price -
     * owned) / diamondRate. It is 0 when the diamonds are enough. It selects the recharge path in
     * the pay dialog and in onRechargeResult.
     */
    private double extraCost;
    /**
     * Player view handed over by a child fragment through post type 144. Pause, resume, stop,
     * destroy and the back key act on it only after that post arrives.
     */
    private AliyunVodPlayerView vodPlayer;
    /**
     * Chapter or recommended article whose purchase is in progress. onDiamondsSent opens it once
     * the payment returns an order id.
     */
    private SpecialChapterInfo pendingChapter;
    private RecommendInfo pendingRecommend;
    /**
     * Chooses what onDiamondsSent does after a payment: 34 restyles the special-series buy bar, 35
     * opens pendingChapter, and 36 opens pendingRecommend. showPayDialog overwrites it from the
     * detail info it is given.
     */
    private int payTarget;
    private Timer hideTimer;
    private RecommendFragment recommendFragment;
    private SpecialArticleDialog chapterDialog;
    private SpectialArtical specialArticle;
    /**
     * True when the item was opened as a chapter of a series. Such items load through
     * loadSpecialChapter and never attach a recommend fragment.
     */
    private boolean fromSection;
    /**
     * Chapter now playing in the in-page video area of a special series. It is non-null while that
     * player is open, and the back key closes the player before anything else.
     */
    private SpecialChapterInfo currentChapter;
    private ReadHistoryHelper readHistoryHelper;
    /**
     * Scroll distance used for the header fade, clamped to the 100dp fade range in setupScroll.
     */
    private int headerAlpha = 0;
    /**
     * Counts every 222 message from any sender. The handler scrolls to the comments only when the
     * count reaches exactly 3, so later messages do nothing.
     */
    int scrollRetries = 0;

    // 200 hides the fullscreen hint; 222 scrolls to the comments on the third request
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent from the hideTimer thread. Going through this main-thread handler lets the
                // hint view be hidden off that background thread, and the timer is cancelled so it
                // cannot fire again.
                case 200:
                    fullscreenBar.setVisibility(View.GONE);
                    hideTimer.cancel();
                    break;
                // Sent once by setupArticleView when scrollToComment is set, and once by every
                // recommend data load. The count makes the scroll wait until several of these
                // layout-changing steps have happened, so commentFrame's Y is closer to its final
                // place.
                case 222:
                    scrollRetries++;
                    if (scrollRetries == 3) {
                        scrollView.scrollTo((int) commentFrame.getX(), (int) commentFrame.getY());
                    }
                    break;
            }
        }
    };

    private void initRxBus() {
        // One subscription receives every LearningDetailRxPost. Each post type maps to a UI
        // change: scrolling, opening a reply thread, showing or hiding the loading overlay, the
        // follow state, the comment count, scroll locking, a full-page web view, or taking over
        // the player.
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class).subscribe(new rx.functions.Action1<LearningDetailRxPost>() {
            @Override
            public void call(LearningDetailRxPost learningDetailRxPost) {
                switch (learningDetailRxPost.getPostType()) {
                    case 114:
                        scrollView.scrollTo((int) commentFrame.getX(), (int) commentFrame.getY());
                        break;
                    case 116:
                        // isDel 2 marks a deleted item. The toDetailInfo converters produce it by
                        // adding 1 to the server's isDel 1. A deleted article gets a toast instead
                        // of a reply thread.
                        if (detailInfo.getArticle().getIsDel() == 2) {
                            toast.shortToast(R.string.tv_this_article_have_down_you_can_not_re);
                        } else {
                            LearningComment rootComment;
                            LearningComment commentInfo = learningDetailRxPost.getCommentInfo().getParentComment();
                            LearningComment commentInfoFrom = learningDetailRxPost.getCommentInfo();
                            // The reply thread always opens at the top-level comment. A tapped
                            // reply that has a parent opens its parent, and a top-level comment
                            // opens itself.
                            if (commentInfo != null) {
                                rootComment = commentInfoFrom.getParentComment();
                            } else {
                                rootComment = commentInfoFrom;
                            }
                            commentInfoFragment = LearningCommentInfoFragment.newInstance(rootComment, intentParam.getArticleId());

                            loadFragment(R.id.fl_comment_reply_fragment, commentInfoFragment);
                        }
                        break;
                    case 120:
                        loadingOverlay.setVisibility(View.VISIBLE);
                        break;
                    case 121:
                        loadingOverlay.setVisibility(View.INVISIBLE);
                        break;
                    case 122:
                        // Posted by onFollowResult with the inverted state. The subscriber stores
                        // that state and redraws the button, so detailInfo only changes after the
                        // server accepts the follow.
                        detailInfo.setFollow(learningDetailRxPost.isFollowStatus());
                        updateFollowButton(detailInfo.isFollow());
                        break;
                    case 123:
                        // Adds one to the number shown. For example, "5" becomes "6", and an empty
                        // view starts at "1".
                        commentCountView.setText((TextUtils.isEmpty(commentCountView.getText().toString()) ? 1 : Integer.parseInt(commentCountView.getText().toString().trim()) + 1) + "");
                        break;
                    case 124:
                        backBtnClickable();
                        break;
                    case 126:
                        scrollView.setCanScroll(false);
                        break;
                    case 127:
                        scrollView.setCanScroll(true);
                        break;
                    case 128:
                        // Web type 1 opens the page fullscreen in landscape: the bars and main
                        // info are hidden, and a fullscreen hint appears that hideTimer removes
                        // after 2000 ms through message 200. Any other type keeps portrait and
                        // swaps the title bar for the plain title.
                        if (learningDetailRxPost.getOpenWebType() == 1) {
                            showOrHideBar(false);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mainInfoLayout.setVisibility(View.GONE);
                            fullscreenBar.setVisibility(View.VISIBLE);
                            fullscreenControls.setVisibility(View.VISIBLE);
                            hideTimer = new Timer();
                            hideTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    uiHandler.sendEmptyMessage(200);
                                }
                            }, 2000);
                        } else {
                            titleView.setVisibility(View.VISIBLE);
                            titleBar.setVisibility(View.INVISIBLE);
                        }
                        // The web fragment goes into fullContentFrame. Its having children is what
                        // backBtnClickable and onKeyDown test to undo this fullscreen state.
                        webFragment = LearningFullWebviewFragment.newInstance(learningDetailRxPost.getOpenWebUrl(), learningDetailRxPost.getOpenWebType());
                        loadFragment(R.id.fl_full_content, webFragment);
                        break;
                    case 144:
                        vodPlayer = learningDetailRxPost.getVodPlayerView();
                        break;
                }
            }
        });
    }

    /**
     * Adds the fragment to a container and records it in fragments. commitAllowingStateLoss lets
     * the attach happen after the state has been saved, at the cost of losing it on restore.
     */
    private void loadFragment(@IdRes int resId, Fragment fragment) {
        fragments.add(fragment);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(resId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Closes the top overlay first: the comment reply thread, then the full-page web view. If
     * neither is open, the activity finishes. Post type 124 reuses this path from child fragments.
     */
    @Click({2131296983, 2131297109, 2131296984})
    void backBtnClickable() {
        if (replyFrame.getChildCount() > 0) {
            replyFrame.removeAllViews();
            // Tells listeners the reply thread closed. commentInfoFragment is cleared so later
            // code does not act on the detached fragment.
            RxBus.getDefault().post(new LearningDetailRxPost(118, 12));
            commentInfoFragment = null;
        } else if (fullContentFrame.getChildCount() > 0) {
            showOrHideBar(true);
            scrollView.scrollTo(0, 0);
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setVisibility(View.GONE);
            }
            if (mainInfoLayout.getVisibility() == View.GONE) {
                mainInfoLayout.setVisibility(View.VISIBLE);
            }
            fullscreenBar.setVisibility(View.GONE);
            fullscreenControls.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            // Undoes every change made by post type 128: the bars, title, main info and fullscreen
            // hints come back, portrait orientation returns and the web view is removed.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullContentFrame.removeAllViews();

        } else {
            appManager.finishActivity(this);
        }
    }

    @AfterViews
    void init() {
        // Runs once the views are injected. It attaches the comment list, subscribes to RxBus, and
        // chooses which presenter load to start from fromSection and the article type.
        fragments = new ArrayList<>();
        readHistoryHelper = new ReadHistoryHelper(context);
        // A parameter already set on the field takes precedence. Otherwise it comes from the
        // "intent_article_param" extra, and the code that follows needs it to be non-null.
        if (intentParam == null) {
            intentParam = (LearningDetailIntentParam) getIntent().getSerializableExtra("intent_article_param");
        }
        this.fromSection = intentParam.isFromSection();
        scrollToComment = getIntent().getBooleanExtra("INTENT_IS_SCROLL_TO_COMMENT", false);
        commentFragment = LearningCommentFragment.getInstance(intentParam.getArticleId());
        loadFragment(R.id.fl_comment_frame, commentFragment);
        initRxBus();
        setupKeyboardHeight();
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        if (mUser != null) {
            ownDiamonds = mUser.diamonds;
            diamondRate = mUser.diamondRate;
        }
        presenter = new LearningPresenter(context, this);
        diamondPresenter = new DiamondPresenter(context, this);
        // Turns on the shared loading dialog for the first load. The later background requests in
        // this class close it before they start.
        BaseSubscriber.openCurrentLoadingDialog();
        if (fromSection) {
            presenter.loadSpecialChapter(intentParam.getArticleId());
        } else {

            // Type 8 loads as a chapter, and type 7 loads as a special series with a recommend
            // fragment of type 11 listing its chapters. Every other type loads as a regular
            // article, and its recommend fragment is created later in showArticleDetail.
            switch (intentParam.getArticleType()) {
                case 8:
                    presenter.loadSpecialChapter(intentParam.getArticleId());
                    break;
                case 7:
                    presenter.loadSpecialArticle(intentParam.getArticleId());
                    recommendFragment = createRecommendFragment(11, intentParam.getArticleId(), -1, null);
                    break;
                default:
                    presenter.loadArticle(intentParam.getAuthorId(), intentParam.getArticleId(), intentParam.getArticleType());
                    break;
            }
        }
        setupScroll();

        // Special series also listen through KeyboardHeightObserver. Both this and
        // setupKeyboardHeight post type 115 when the keyboard hides.
        if (intentParam.getArticleType() == 7) {

            KeyboardHeightObserver.assistActivity(this, new KeyboardHeightObserver.OnKeyboardStateListener() {
                @Override
                public void onKeyboardStateChanged(boolean show) {
                    if (!show) {
                        RxBus.getDefault().post(new LearningDetailRxPost(115));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fullscreen hint timer and the taken-over player outlive the views unless they are
        // released here.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (vodPlayer != null) {
            vodPlayer.onDestroy();
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press closes one layer, in this order: the fullscreen player, then an open
        // chapter video, then the reply thread, then the full-page web view. Each early return
        // skips super.onKeyDown, so only that one layer closes for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vodPlayer != null && vodPlayer.getScreenMode() == AliyunScreenMode.Full) {
                vodPlayer.changeScreenMode(AliyunScreenMode.Small);
                showOrHideBar(true);
                return false;
            }

            if (detailInfo != null && detailInfo.getArticle().getArticleType() == 7 && currentChapter != null) {
                closeChapterVideo();
                return false;
            }

            if (replyFrame.getChildCount() > 0) {
                replyFrame.removeAllViews();
                RxBus.getDefault().post(new LearningDetailRxPost(118, 12));
                commentInfoFragment = null;
                return false;
            }
            if (fullContentFrame.getChildCount() > 0) {
                showOrHideBar(true);
                if (titleView.getVisibility() == View.VISIBLE) {
                    titleView.setVisibility(View.GONE);
                }
                if (mainInfoLayout.getVisibility() == View.GONE) {
                    mainInfoLayout.setVisibility(View.VISIBLE);
                }
                scrollView.scrollTo(0, 0);
                fullscreenBar.setVisibility(View.GONE);
                fullscreenControls.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                titleBar.setVisibility(View.VISIBLE);
                fullContentFrame.removeAllViews();
                return false;
            }
            // With no overlay left, a playing video is shrunk and stopped before the normal back
            // handling runs.
            if (vodPlayer != null) {
                if (vodPlayer.isPlaying()) {
                    if (vodPlayer.getScreenMode() == AliyunScreenMode.Full) {
                        vodPlayer.changeScreenMode(AliyunScreenMode.Small);
                    }
                    if (vodPlayer.isPlaying()) {
                        vodPlayer.stop();
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        // The user data from preferences is re-read on every resume, so a balance changed on a
        // recharge screen is picked up before the next pay dialog.
        if (mSubscription != null && mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vodPlayer != null) {
            vodPlayer.onResume();
        }
        mUser = SPUtils.getUserInfo(context, Doctor.class);

        if (mUser != null) {
            ownDiamonds = mUser.diamonds;
            diamondRate = mUser.diamondRate;
        }
        if (replyFrame.getChildCount() > 0) {
            replyFrame.removeAllViews();
        }
        // With no stored user, the account refresh is skipped. The diamond fields then keep their
        // earlier values.
        if (mUser == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", mUser.userId);
        param.put("userType", "type_doc");
        // The loading dialog is closed so this background refresh does not show it, and the
        // account data is reloaded with the "type_doc" user type.
        BaseSubscriber.closeCurrentLoadingDialog();
        new AccountPresenter(null).loadAccountData(param);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (vodPlayer != null) {
            vodPlayer.onStop();
        }
    }

    /**
     * Single-button dialog used for payment and recharge results. A new dialog is built on each
     * call and replaces the previous messageDialog reference.
     */
    private void showMessageDialog(String message) {
        messageDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setMessage(message)
                .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                .setMainBtnText(getString(R.string.confirm))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                }).create();
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    /**
     * Clears the follow spinner that onFollowClick shows and draws the button as followed (blue
     * with white text) or not followed (white with blue text).
     */
    private void updateFollowButton(boolean follow) {
        followLoadingView.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
        if (follow) {
            followButton.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
            followButton.setTextColor(getResources().getColor(R.color.tv_bg_white_s1));
            followButton.setText(R.string.followed);
        } else {
            followButton.setBackgroundResource(R.drawable.white_bg_s1_r3);
            followButton.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
            followButton.setText(R.string.follow);
        }
    }

    /**
     * Posts type 115 whenever the measured keyboard hides, so input fragments can react to the
     * keyboard closing.
     */
    private void setupKeyboardHeight() {
        new KeyboardHeightHelper(this).setKeyboardHeightListener(new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(boolean isShowing, int keyboardHeight) {
                if (!isShowing) {
                    RxBus.getDefault().post(new LearningDetailRxPost(115));
                }
            }
        });
    }

    private void setupScroll() {
        // Special series draw under the status bar, and headerBar is padded to stay clear of it.
        if (intentParam.getArticleType() == 7) {
            StatusBarUtil.immersive(this);
            StatusBarUtil.setPaddingSmart(context, headerBar);
        }
        scrollView.setOnScrollToBottom(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Posts type 129 when the scroll view reaches the bottom, for child fragments that
                // load more when scrolled to the end.
                RxBus.getDefault().post(new LearningDetailRxPost(129));
            }
        });
        scrollView.setOnScrollToTop(new MyScrollView.OnScrollToTopListener() {
            @Override
            public void onScrollToTop() {

            }
        });

        // fades the header in over the first 100dp of scrolling
        scrollView.setOnScrollChange(new MyScrollView.OnScrollChangeListener() {
            private int previousY = 0;
            private int maxDistance = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100.0F);
            // The mask keeps only the RGB bits of the theme color, so the alpha computed per
            // scroll can be placed in the top byte.
            private int headerColor = ContextCompat.getColor(context, R.color.blue_color_v2) & 0xFFFFFF;

            @Override
            public void onScrollChange(int x, int y, int oldX, int oldY) {
                // Alpha is scaled linearly over maxDistance. For example, if 100dp is 300 px, then
                // y = 150 gives 150 * 255 / 300 = 127, so the header is drawn at about half
                // opacity. Updates pause while the previous clamped value sits at the maximum and
                // resume once the view scrolls back up.
                if (previousY < maxDistance) {
                    y = Math.min(maxDistance, y);
                    headerAlpha = y <= maxDistance ? y : maxDistance;
                    if (headerAlpha > 0) {
                        headerBar.setBackgroundColor(((headerAlpha * 255 / maxDistance) << 24) | headerColor);
                    } else {
                        headerBar.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                previousY = y;
            }
        });
        // The header starts fully transparent, matching scroll position 0.
        headerBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Click(2131297719)
    void hideFullscreenBar() {
        fullscreenBar.setVisibility(View.GONE);
    }

    @Click(2131297111)
    void onShareClick() {
        shareArticle(detailInfo);
    }

    /**
     * The author of an unpublished or published item gets an options list that depends on its
     * review state. Anyone else goes straight to sharing. The choice is matched by the item's
     * visible text against the cancel, republish and share strings.
     */
    @Click(2131297743)
    void onMoreClick() {
        if (detailInfo == null) {
            return;
        }
        final LearningDetailArticleInfo article = detailInfo.getArticle();
        if (article.getUserId().equals(mUser.userId)) {
            AlertDialogUtils dialog = new AlertDialogUtils(context);
            dialog.setTitle(context.getString(R.string.p_select_options));
            int isToExamine = article.getIsToExamine();
            switch (isToExamine) {
                case 1:
                    dialog.setItems(context.getResources().getStringArray(R.array.learning_examine_audit_success));
                    break;
                case 2:
                    dialog.setItems(context.getResources().getStringArray(R.array.learning_examine_audit_failed));
                    break;
                case 3:
                    dialog.setItems(context.getResources().getStringArray(R.array.learning_examine_audit_success));
                    break;
                case 4:
                    dialog.setItems(context.getResources().getStringArray(R.array.learning_examine_audit_cancel));
                    break;
            }
            dialog.setButtonText(context.getString(R.string.confirm));
            dialog.setStrCall(new AlertDialogUtils.ADClickCall() {
                @Override
                public void pbBtnCall(String item) {
                    if (item.equals(context.getString(R.string.cancel_publish))) {
                        presenter.cancelArticle(article.getArticleId());
                        // The read-history refresh is posted right after the request is sent, not
                        // after the result arrives.
                        RxBus.getDefault().post(new LearningReadHisRxPost(1104));
                    } else if (item.equals(context.getString(R.string.republish))) {
                        presenter.republishArticle(article.getArticleId());
                        RxBus.getDefault().post(new LearningReadHisRxPost(1104));
                    } else if (item.equals(context.getString(R.string.tv_share))) {
                        shareArticle(detailInfo);
                    }
                }
            });
            dialog.createSingleDialog("learningDetail");
        } else {
            shareArticle(detailInfo);
        }
    }

    @Override
    public void onRepublishResult(boolean success) {
        if (success) {
            detailInfo.getArticle().setIsToExamine(1);
            RxBus.getDefault().post(new LearningDetailRxPost(155, Integer.valueOf(3)));
        }
    }

    /**
     * Deleted items (isDel 2) cannot be shared. The share link depends on the type: a series uses
     * the special-series page with its id, a chapter uses the normal page with type 8, and any
     * other item uses the normal page with its own type.
     */
    void shareArticle(LearningDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        if (detailInfo.getArticle().getIsDel() == 2) {
            toast.shortToast(R.string.tv_this_article_have_delete);
            return;
        }
        OnekeyShare sp = new OnekeyShare();
        sp.disableSSOWhenAuthorize();
        sp.setTitle(detailInfo.getArticle().getArticleTitle());
        String url;
        if (detailInfo.getArticle().getArticleType() == 7) {
            url = ApiConstants.getBaseUrl() + "medcare/dest/client/cardioShare/specialArticle.html?&specialId=" + detailInfo.getArticle().getArticleId();
        } else if (detailInfo.getArticle().isFramSection()) {
            url = ApiConstants.getBaseUrl() + "medcare/dest/client/cardioShare/normalArticle.html?&articleId=" + detailInfo.getArticle().getArticleId() + "&articleType=" + 8;
        } else {
            url = ApiConstants.getBaseUrl() + "medcare/dest/client/cardioShare/normalArticle.html?&articleId=" + detailInfo.getArticle().getArticleId() + "&articleType=" + detailInfo.getArticle().getArticleType();
        }
        sp.setTitleUrl(url);
        sp.setText(detailInfo.getArticle().getArticleTitle());
        // Uses the author's photo as the share image, or a fixed default icon when the author has
        // no photo.
        sp.setImageUrl(TextUtils.isEmpty(detailInfo.getArticle().getAuthorPhoto()) ? "http://static.example/resources/share/share_icon.png?server=image" : ApiConstants.getStaticResourceUrl(detailInfo.getArticle().getAuthorPhoto()));
        sp.setUrl(url);
        sp.setSiteUrl(url);
        sp.addHiddenPlatform(WechatFavorite.NAME);
        // Every outcome of the share sheet (cancel, done or error) hides the player's share
        // overlay.
        sp.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int action) {
                if (vodPlayer != null) {
                    vodPlayer.changeShareViewShow(false);
                }
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                if (vodPlayer != null) {
                    vodPlayer.changeShareViewShow(false);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (vodPlayer != null) {
                    vodPlayer.changeShareViewShow(false);
                }
            }
        });
        sp.show(this, null, null, false);
        // The share count is reported as soon as the sheet opens, whether or not a share is
        // completed. Chapters report as type 8.
        addShareNum(detailInfo.getArticle().getArticleId(), detailInfo.getArticle().isFramSection() ? 8 : detailInfo.getArticle().getArticleType());
    }

    /**
     * Wraps a series chapter into the shape that setupArticleView and the pay and share code read.
     * It marks the chapter as from a section with review state 3, and shifts isDel up by one, so a
     * deleted chapter (isDel 1) becomes isDel 2.
     */
    public static LearningDetailInfo toDetailInfo(SpecialChapterInfo chapterInfo) {
        LearningDetailInfo temp = new LearningDetailInfo();
        LearningDetailArticleInfo article = new LearningDetailArticleInfo();
        article.setFilePath(chapterInfo.getPath());
        article.setReleaseTime(chapterInfo.getCreationTime());
        article.setArticleTitle(chapterInfo.getChapterTitle());
        article.setIsToExamine(3);
        article.setContextTypeId(chapterInfo.getContextTypeId());
        article.setArticleContext(chapterInfo.getArticleContext());
        article.setArticleId(chapterInfo.getId());
        article.setFramSection(true);
        article.setBrowseNum(chapterInfo.getBrowseNum());
        article.setCommentNum(chapterInfo.getCommentNum());
        article.setNeedPayDiamonds(chapterInfo.getPayDiamondsNum());
        article.setArticleType(chapterInfo.getArticleType());
        article.setAuthorUnit(chapterInfo.getAuthorInfos().getAuthorUnit());
        article.setArticleAuthor(chapterInfo.getAuthorInfos().getArticleAuthor());
        article.setAuthorPhone(chapterInfo.getAuthorInfos().getAuthorPhone());
        article.setAuthorPhoto(chapterInfo.getAuthorInfos().getAuthorPhoto());
        article.setUserToken(chapterInfo.getAuthorInfos().getToken());
        article.setUserId(chapterInfo.getAuthorInfos().getUserId());
        article.setChapterSource(chapterInfo.getChapterSource());
        article.setSourceExplanation(chapterInfo.getSourceExplanation());
        article.setShareNum(chapterInfo.getShareNum());
        article.setIsNeedPay(chapterInfo.getIsNeedPay());
        article.setArticleTitleImg(chapterInfo.getArticleTitleImg());
        article.setArticleContext(chapterInfo.getArticleContext());
        article.setIsDel(chapterInfo.getIsDel() + 1);
        temp.setCollection(chapterInfo.isCollection());
        temp.setCommentCount(chapterInfo.getCommentNum());
        temp.setFollow(chapterInfo.isFollow());
        temp.setIsNeedPay(chapterInfo.getIsNeedPay());
        temp.setOrderState(chapterInfo.getIsPay());
        temp.setArticle(article);
        return temp;
    }

    @Click({2131297061, 2131297204})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_open:
                // Toggles the extra info rows and swaps the icon. Both the tag and the visibility
                // change together so the next tap reverses them.
                if (expandIcon.getTag() == TAG_EXPANDED) {
                    expandIcon.setImageResource(R.mipmap.icon_zhankai_xs);
                    hiddenContentLayout.setVisibility(View.GONE);
                    expandIcon.setTag(TAG_COLLAPSED);
                } else {
                    expandIcon.setImageResource(R.mipmap.icon_shouqi_xs);
                    hiddenContentLayout.setVisibility(View.VISIBLE);
                    expandIcon.setTag(TAG_EXPANDED);
                }
                break;
            case R.id.line_price:
                if (specialArticle != null) {
                    // The price bar acts only for a paid series (isNeedPay 2). With isPay 3 and
                    // the user involved, a dialog says it can be read for free. With isPay 1, the
                    // pay dialog opens for the series price.
                    if (specialArticle.getIsNeedPay() == 2) {
                        if (specialArticle.getIsPay() == 3) {
                            if (specialArticle.isInvolved()) {
                                knowDialog = new ToastDialogV2.Builder()
                                        .setContext(context)
                                        .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                                        .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                                        .setMessage(getString(R.string.tv_you_can_see_this_artical_free))
                                        .setMainBtnText(context.getString(R.string.i_know))
                                        .setMainClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                knowDialog.dismiss();
                                            }
                                        }).create();
                                if (!knowDialog.isShowing()) {
                                    knowDialog.show();
                                }
                            }
                        } else if (specialArticle.getIsPay() == 1) {
                            payTarget = 34;
                            showPayDialog(specialArticle.getPayDiamondsNum(), detailInfo);
                        }
                    }
                }
                break;
        }
    }

    @Click(2131296529)
    void onFollowClick() {
        if (detailInfo != null) {
            // While the request runs, a spinner in the button's current colors replaces the text.
            // updateFollowButton clears it when onFollowResult arrives.
            followLoadingView.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            followButton.setText("");
            if (detailInfo.isFollow()) {
                followContainer.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
                followLoadingView.setImageResource(R.mipmap.load_wb);
            } else {
                followContainer.setBackgroundResource(R.drawable.white_bg_s1_r3);
                followLoadingView.setImageResource(R.mipmap.load_bw);
            }
            LearningDetailArticleInfo article = detailInfo.getArticle();
            BaseSubscriber.closeCurrentLoadingDialog();
            // The follow request marks type-3 articles with kind 2 and all other types with kind
            // 1.
            presenter.followUser(new FollowParam(article.getUserId(), article.getArticleAuthor(), article.getAuthorUnit(), article.getAuthorPhoto(), article.getArticleType() == 3 ? 2 : 1));
        }
    }

    /**
     * Sets the buy bar from the payment state, fills in the counters, and then either lays out a
     * special series or attaches the content fragment for the article type and content kind. It
     * also attaches the recommend list and may queue the scroll to the comments.
     */
    private void setupArticleView(int articleType, String contextTypeId, LearningDetailInfo detailInfo) {
        if (detailInfo.getIsNeedPay() == 2) {
            // Order state 0 hides the bar. States 1 and 3 show the red "buy" style, and state 2
            // shows the green "bought" style.
            switch (detailInfo.getOrderState()) {
                case 0:
                    buyLayout.setVisibility(View.GONE);
                    break;
                case 1:
                case 3:
                    buyLayout.setVisibility(View.VISIBLE);
                    buyLayout.setBackgroundResource(R.drawable.btn_bg_red_null_big_v3);
                    priceView.setBackgroundResource(R.drawable.btn_bg_red_c5);
                    bottomPriceText.setBackgroundResource(R.drawable.btn_bg_red_c5);
                    buyStatusText.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c5));
                    buyStatusText.setText(R.string.tv_bug_artical);
                    break;
                case 2:
                    buyLayout.setVisibility(View.VISIBLE);
                    buyLayout.setBackgroundResource(R.drawable.btn_bg_green_null_big_v3);
                    priceView.setBackgroundResource(R.drawable.btn_bg_green_pressed_big_v3);
                    bottomPriceText.setBackgroundResource(R.drawable.btn_bg_green_pressed_big_v3);
                    if (articleType == 7) {

                        buyStatusText.setTextColor(context.getResources().getColor(R.color.tv_bg_green_c2));
                    } else {
                        buyStatusText.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));
                        buyStatusText.setBackgroundResource(R.drawable.btn_bg_green_pressed_big_v3);
                    }
                    buyStatusText.setText(R.string.tv_you_have_buy);
                    break;
            }
        } else {
            buyLayout.setVisibility(View.GONE);
        }
        bottomPriceText.setText("" + detailInfo.getArticle().getNeedPayDiamonds());
        priceView.setText("" + detailInfo.getArticle().getNeedPayDiamonds());
        browseCountView.setText("" + detailInfo.getArticle().getBrowseNum());
        commentCountView.setText("" + detailInfo.getArticle().getCommentNum());

        // A special series shows its cover and series info in place of a content fragment. The
        // share counter, with a chapter icon, then holds the section count set by
        // showSpecialArticle.
        if (articleType == 7) {
            shareCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhangjie_m, 0, 0, 0);
            sectionLayout.setVisibility(View.GONE);
            mainInfoLayout.setVisibility(View.GONE);
            headerBar.setVisibility(View.VISIBLE);
            videoInfoLayout.setVisibility(View.VISIBLE);
            coverImageView.setVisibility(View.VISIBLE);
            bottomPriceText.setVisibility(View.GONE);
            expandIcon.setVisibility(View.GONE);
            hiddenContentLayout.setVisibility(View.VISIBLE);
        } else {
            shareCountView.setText("" + detailInfo.getArticle().getShareNum());
            expandIcon.setVisibility(View.GONE);
            // A bought paid item keeps the status text and hides the bottom price. Any other item
            // hides the status text.
            if (detailInfo.getIsNeedPay() == 2 && detailInfo.getOrderState() == 2) {
                bottomPriceText.setVisibility(View.GONE);
            } else {
                buyStatusText.setVisibility(View.GONE);
            }
            priceView.setVisibility(View.GONE);
            shareCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_fenxiang_m, 0, 0, 0);
            // The author sees the more-options icon and no follow button. Other readers see a
            // share icon.
            if (detailInfo.getArticle().getUserId().equals(mUser.userId)) {
                followButton.setVisibility(View.GONE);
                moreIcon.setImageResource(R.mipmap.icon_gengduo);
            } else {
                moreIcon.setImageResource(R.mipmap.icon_fx);
            }
            authorNameView.setText(detailInfo.getArticle().getArticleAuthor());
            titleView.setText(detailInfo.getArticle().getArticleTitle());

            // Picks the content view from the type and content kind. Video content goes through
            // setupVideoArticle, which fills videoFragment; type 4 uses ArticleDetailFragment;
            // image-and-text content uses LearningDetailArticleFragment.
            switch (articleType) {
                case 1:
                    if (contextTypeId.equals("Video")) {
                        setupVideoArticle(detailInfo, false);
                    } else {
                        contentFragment = LearningDetailArticleFragment.newInstance(detailInfo);
                    }
                    break;
                case 2:
                    contentFragment = LearningDetailArticleFragment.newInstance(detailInfo);
                    break;
                case 3:
                    if (contextTypeId.equals("ImageText")) {
                        contentFragment = LearningDetailArticleFragment.newInstance(detailInfo);
                    } else if (contextTypeId.equals("Video")) {
                        setupVideoArticle(detailInfo, false);
                    }
                    break;
                case 4:
                    articleDetailFragment = ArticleDetailFragment.newInstance(detailInfo);
                    break;
                case 6:
                    contentFragment = LearningDetailArticleFragment.newInstance(detailInfo);
                    break;
                case 8:
                    if (contextTypeId.equals("ImageText")) {
                        contentFragment = LearningDetailArticleFragment.newInstance(detailInfo);
                    } else if (contextTypeId.equals("Video")) {
                        hiddenContentLayout.setVisibility(View.VISIBLE);
                        setupVideoArticle(detailInfo, true);
                    }
                    break;
                case 9:
                    setupVideoArticle(detailInfo, true);
                    break;
            }
            // The first non-null fragment, in the order content, then video, then article detail,
            // is attached. A video fragment goes into the video frame, whose container is made
            // visible.
            BaseFragment baseFragment = null;
            if (contentFragment != null) {
                baseFragment = contentFragment;
            } else if (videoFragment != null) {
                baseFragment = videoFragment;
            } else if (articleDetailFragment != null) {
                baseFragment = articleDetailFragment;
            }
            if (baseFragment != null && baseFragment instanceof LearningDetailArticleVideoFragment) {
                videoContainer.setVisibility(View.VISIBLE);
                loadFragment(R.id.fl_video_content_frame, baseFragment);
            } else {
                loadFragment(R.id.fl_content_frame, baseFragment);
            }
        }
        // Chapters (from a section, or type 8) and type-4 articles never load a recommend fragment.
        if (!fromSection) {
            if (this.detailInfo.getArticle().getArticleType() != 4 && recommendFragment != null) {
                loadFragment(R.id.fl_recommend_frame, recommendFragment);
            }
        }
        // Sends the first of the 222 messages that uiHandler counts before it scrolls to the
        // comments.
        if (scrollToComment) {
            uiHandler.sendEmptyMessage(222);
        }
    }

    @Override
    public void onCancelResult(boolean success) {
        if (success) {
            detailInfo.getArticle().setIsToExamine(4);
            RxBus.getDefault().post(new LearningDetailRxPost(155, Integer.valueOf(4)));
        }
    }

    @Override
    public void showSpecialChapter(SpecialChapterInfo chapterInfo) {
        if (chapterInfo != null) {
            detailInfo = toDetailInfo(chapterInfo);
            updateFollowButton(detailInfo.isFollow());
            authorLayout.setVisibility(View.VISIBLE);
            sourceLayout.setVisibility(View.VISIBLE);
            explanationLayout.setVisibility(View.VISIBLE);
            specialExplanationLayout.setVisibility(View.GONE);
            briefLayout.setVisibility(View.GONE);
            authorLabel.setText(R.string.tv_chapter_author);
            sourceLabel.setText(R.string.tv_chapter_from);
            explanationLabel.setText(R.string.tv_chapter_out);
            if (TextUtils.isEmpty(chapterInfo.getAuthorInfos().getArticleAuthor())) {
                authorLayout.setVisibility(View.GONE);
            } else {
                authorLayout.setVisibility(View.VISIBLE);
                authorView.setText(chapterInfo.getAuthorInfos().getArticleAuthor());
            }
            if (TextUtils.isEmpty(chapterInfo.getChapterSource())) {
                sourceLayout.setVisibility(View.GONE);
            } else {
                sourceLayout.setVisibility(View.VISIBLE);
                sourceValue.setText(chapterInfo.getChapterSource());
            }
            if (TextUtils.isEmpty(chapterInfo.getSourceExplanation())) {
                explanationLayout.setVisibility(View.GONE);
            } else {
                explanationLayout.setVisibility(View.VISIBLE);
                explanationValue.setText(chapterInfo.getSourceExplanation());
            }
            expandIcon.setTag(TAG_COLLAPSED);
            setupArticleView(detailInfo.getArticle().getArticleType(), detailInfo.getArticle().getContextTypeId(), detailInfo);
            // Undeleted chapters get the comment input. A deleted one closes the screen for
            // readers who are neither its author nor its buyers (order state 2), and drops it from
            // the read history.
            if (chapterInfo.getIsDel() != 1) {
                commentInputFragment = LearningCommentInputFragment.newInstance(12, detailInfo);
                loadFragment(R.id.fl_input_frame, commentInputFragment);
            } else {
                if (!mUser.userId.equals(detailInfo.getArticle().getUserId())) {
                    if (detailInfo.getOrderState() != 2) {
                        toast.shortToast(R.string.tv_this_article_have_delete_over);
                        removeReadHistory(chapterInfo.getId());
                        appManager.finishActivity(this);
                    }
                }
            }
        } else {
            removeReadHistory(intentParam.getArticleId());
        }
    }

    /**
     * Reports one share to the server with the stored user's hospital and department. The response
     * is only logged.
     */
    private void addShareNum(String articleId, int articleType) {
        Doctor userMessage = utils.SPUtils.getUserInfo(context);
        BaseSubscriber.closeCurrentLoadingDialog();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userName", userMessage.realName);
        paramsMap.put("unitId", userMessage.hospitalId);
        paramsMap.put("unitName", userMessage.hospitalName);
        paramsMap.put("subjectId", userMessage.sectionId);
        paramsMap.put("subjectName", userMessage.department);
        paramsMap.put("articeId", articleId);
        paramsMap.put("articeType", articleType);
        paramsMap.put("userId", userMessage.userId);
        BaseSubscriber.closeCurrentLoadingDialog();
        new LearningController().submitAction(new BaseSubscriber<BaseObjEntityV2>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("============addShareNum===========");
            }
        }), ParamUtils.proxyParam("post", "Article/shareNum", paramsMap));
    }

    /**
     * Deletes at most one history entry with this id: the loop stops at the first match. A null or
     * empty history leaves nothing to delete.
     */
    private void removeReadHistory(String articleId) {
        List<ArticleReadHistory> exitHistory = new ArrayList<>();
        List<ArticleReadHistory> historyList = readHistoryHelper.getHistory();
        if (historyList != null && historyList.size() > 0) {
            for (ArticleReadHistory history : historyList) {
                if (history.getArticleId().equals(articleId)) {
                    exitHistory.add(history);
                    break;
                }
            }
        }
        if (exitHistory.size() > 0) {
            readHistoryHelper.deleteHistory(exitHistory);
        }
    }

    /**
     * Sends a play-count request for the item without a loading dialog. The response is ignored.
     */
    public void recordPlayNum(String articleId, int articleType) {
        Map<String, Object> param = new HashMap<>();
        param.put("articeId", articleId);
        param.put("articeType", articleType);
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        new LearningController().loadStatus(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
            }
        }), ParamUtils.proxyParam("post", "Article/playNum", param));
    }

    /**
     * Wraps a special series as type 7 so the shared article code can read it. isDel shifts up by
     * one, as in the chapter converter. The follow state is not set here.
     */
    public static LearningDetailInfo toDetailInfo(SpectialArtical chapterInfo) {
        LearningDetailInfo temp = new LearningDetailInfo();
        LearningDetailArticleInfo article = new LearningDetailArticleInfo();
        article.setArticleId(chapterInfo.getId());
        article.setArticleType(7);
        article.setArticleTitle(chapterInfo.getSpecialTitle());
        article.setNeedPayDiamonds(chapterInfo.getPayDiamondsNum());
        article.setBrowseNum(chapterInfo.getBrowseNum());
        article.setCommentNum(chapterInfo.getCommentNum());
        article.setShareNum(chapterInfo.getShareNum());
        article.setArticleAuthor(chapterInfo.getAuthorInfos().getArticleAuthor());
        article.setAuthorPhoto(chapterInfo.getAuthorInfos().getAuthorPhoto());
        article.setAuthorPhone(chapterInfo.getAuthorInfos().getAuthorPhone());
        article.setAuthorUnit(chapterInfo.getAuthorInfos().getAuthorUnit());
        article.setUserId(chapterInfo.getAuthorInfos().getUserId());
        article.setUserToken(chapterInfo.getAuthorInfos().getToken());
        article.setIsNeedPay(chapterInfo.getIsNeedPay());
        article.setIsDel(chapterInfo.getIsDel() + 1);
        temp.setIsNeedPay(chapterInfo.getIsNeedPay());
        temp.setOrderState(chapterInfo.getIsPay());
        temp.setCollection(chapterInfo.isCollection());
        temp.setCommentCount(chapterInfo.getCommentNum());
        temp.setArticle(article);
        return temp;
    }

    /**
     * Switches the page to the video layout and creates videoFragment, which setupArticleView then
     * attaches. The expand icon appears for section chapters or when isSelf is true.
     */
    private void setupVideoArticle(LearningDetailInfo detailInfo, boolean isSelf) {
        if (detailInfo.getArticle().isFramSection()) {
            expandIcon.setVisibility(View.VISIBLE);
        }
        if (isSelf) {
            expandIcon.setVisibility(View.VISIBLE);
        }
        mainInfoLayout.setVisibility(View.GONE);
        videoInfoLayout.setVisibility(View.VISIBLE);
        videoTitleView.setText(detailInfo.getArticle().getArticleTitle());
        videoFragment = LearningDetailArticleVideoFragment.newInstance(detailInfo, new LearningDetailArticleVideoFragment.VideoCallBack() {
            @Override
            public void onBackClicked() {
                // The video's own back button closes the whole activity, and its share button
                // shares the item currently held in detailInfo.
                appManager.finishActivity(LearningDetailActivity.this);
            }

            @Override
            public void onShareClicked() {
                shareArticle(LearningDetailActivity.this.detailInfo);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });
    }

    @Override
    public void onFollowResult(boolean followSuccess) {
        if (followSuccess) {
            RxBus.getDefault().post(new LearningDetailRxPost(122, !detailInfo.isFollow()));
        } else {
            updateFollowButton(detailInfo.isFollow());
        }
    }

    @Override
    public void showArticleDetail(LearningDetailInfo detailInfo) {
        if (detailInfo != null) {
            this.detailInfo = detailInfo;
            // Type-4 articles get no recommend list. For the others, a type-10 list is built here
            // and attached later by setupArticleView.
            if (detailInfo.getArticle().getArticleType() != 4) {
                recommendFragment = createRecommendFragment(10, detailInfo.getArticle().getSubmajorId(), detailInfo.getArticle().getArticleType(), detailInfo.getArticle().getArticleId());
            }
            updateFollowButton(detailInfo.isFollow());
            // Type 9 relabels the three info rows for a video's origin, source and introduction.
            // Rows with empty values are hidden, and the introduction has its HTML tags removed.
            if (detailInfo.getArticle().getArticleType().equals(9)) {
                sourceLayout.setVisibility(View.VISIBLE);
                explanationLayout.setVisibility(View.VISIBLE);
                specialExplanationLayout.setVisibility(View.GONE);
                briefLayout.setVisibility(View.GONE);
                authorLabel.setText(R.string.tv_video_comefrom);
                sourceLabel.setText(R.string.tv_video_out);
                explanationLabel.setText(R.string.tv_video_introduce);
                if (TextUtils.isEmpty(detailInfo.getArticle().getContextSourceType())) {
                    authorLayout.setVisibility(View.GONE);
                } else {
                    authorLayout.setVisibility(View.VISIBLE);
                    authorView.setText(detailInfo.getArticle().getContextSourceType());
                }
                if (TextUtils.isEmpty(detailInfo.getArticle().getSourceExplain())) {
                    sourceLayout.setVisibility(View.GONE);
                } else {
                    sourceLayout.setVisibility(View.VISIBLE);
                    sourceValue.setText(detailInfo.getArticle().getSourceExplain());
                }
                if (TextUtils.isEmpty(detailInfo.getArticle().getArticleContext())) {
                    explanationLayout.setVisibility(View.GONE);
                } else {
                    explanationLayout.setVisibility(View.VISIBLE);
                    explanationValue.setText(HTMLUtils.delHTMLTag(detailInfo.getArticle().getArticleContext()));
                }
            }
            // Comments can be written only in review state 3. A deleted item (isDel 2) closes the
            // screen for readers who are neither its author nor its buyers, and drops it from the
            // read history.
            if (detailInfo.getArticle().getIsToExamine() == 3) {
                if (detailInfo.getArticle().getIsDel() != 2) {
                    commentInputFragment = LearningCommentInputFragment.newInstance(12, detailInfo);
                    loadFragment(R.id.fl_input_frame, commentInputFragment);
                } else {
                    if (!mUser.userId.equals(detailInfo.getArticle().getUserId())) {
                        if (detailInfo.getOrderState() != 2) {
                            toast.shortToast(R.string.tv_this_article_have_delete_over);
                            removeReadHistory(detailInfo.getArticle().getArticleId());
                            appManager.finishActivity(this);
                        }
                    }
                }
            }
            setupArticleView(detailInfo.getArticle().getArticleType(), detailInfo.getArticle().getContextTypeId(), detailInfo);
        } else {
            removeReadHistory(intentParam.getArticleId());
        }

    }

    @Override
    public void showSpecialArticle(SpectialArtical artical) {
        if (artical != null) {
            this.specialArticle = artical;
            detailInfo = toDetailInfo(artical);
            // A missing section total is shown as 0. The same total, with the section suffix,
            // fills the author row.
            shareCountView.setText(artical.getSectionTotal() == null ? "0" : ("" + artical.getSectionTotal()));
            ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(artical.getCoverImg()), coverImageView, R.mipmap.banner_default);
            videoTitleView.setText(artical.getSpecialTitle());
            authorView.setText(artical.getSectionTotal() == null ? "0节" : (artical.getSectionTotal() + "节"));
            if (TextUtils.isEmpty(artical.getAuthNames())) {
                sourceLayout.setVisibility(View.GONE);
            } else {
                sourceLayout.setVisibility(View.VISIBLE);
                sourceValue.setText(artical.getAuthNames());
            }
            if (TextUtils.isEmpty(artical.getSpecialSource())) {
                explanationLayout.setVisibility(View.GONE);
            } else {
                explanationLayout.setVisibility(View.VISIBLE);
                explanationValue.setText(artical.getSpecialSource());
            }
            if (TextUtils.isEmpty(artical.getSourceExplanation())) {
                specialExplanationLayout.setVisibility(View.GONE);
            } else {
                specialExplanationLayout.setVisibility(View.VISIBLE);
                specialExplanationView.setText(artical.getSourceExplanation());
            }
            if (TextUtils.isEmpty(artical.getSpecialBrief())) {
                briefLayout.setVisibility(View.GONE);
            } else {
                briefLayout.setVisibility(View.VISIBLE);
                briefView.setText(HTMLUtils.delHTMLTag(artical.getSpecialBrief()));
            }
            updateTimeView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(artical.getUpdateTime())) {
                String timeStr = DateUtils.timeAgoV2(DateUtils.parse(artical.getUpdateTime()).getTime());
                updateTimeView.setText(timeStr);
            }
            setupArticleView(detailInfo.getArticle().getArticleType(), detailInfo.getArticle().getContextTypeId(), detailInfo);
            // The raw isDel is checked here. Value 1 is the deleted state, which toDetailInfo
            // stores as 2.
            if (artical.getIsDel() != 1) {
                commentInputFragment = LearningCommentInputFragment.newInstance(12, detailInfo);
                loadFragment(R.id.fl_input_frame, commentInputFragment);
            } else {
                if (!mUser.userId.equals(detailInfo.getArticle().getUserId())) {
                    if (detailInfo.getOrderState() != 2) {
                        toast.shortToast(R.string.tv_this_article_have_delete_over);
                        removeReadHistory(artical.getId());
                        appManager.finishActivity(this);
                    }
                }
            }
        } else {
            removeReadHistory(intentParam.getArticleId());
        }
    }

    private void showPayDialog(int price, LearningDetailInfo detailInfo) {
        showPayDialog(price, 0, detailInfo);
    }

    /**
     * Sets payTarget from the item: 34 for a series, 35 for a section chapter, 36 otherwise.
     * Returns with no dialog when diamondRate is not positive, which avoids dividing by it.
     * Otherwise it shows a two-button dialog whose main button either pays or sends the user to
     * recharge.
     */
    private void showPayDialog(final int price, final int sectionCount, final LearningDetailInfo detailInfo) {
        if (detailInfo != null) {
            if (detailInfo.getArticle().getArticleType() == 7) {
                payTarget = 34;
            } else if (detailInfo.getArticle().isFramSection()) {
                payTarget = 35;
            } else {
                payTarget = 36;
            }
        }
        if (diamondRate <= 0) {
            return;
        }
        payDiamonds = price;
        // For example, price 50 with 30 owned diamonds and rate 10 gives 20 / 10 = 2.00 missing,
        // so the main button reads "recharge". Price 20 with 30 owned gives 0, so it reads "pay".
        if (payDiamonds > ownDiamonds) {
            int extraDiamonds = payDiamonds - ownDiamonds;
            double div = NumberUtils.div(extraDiamonds, diamondRate, 2);
            extraCost = div;
        } else {
            extraCost = 0;
        }
        payDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setTitle(String.format(getString(R.string.tv_pay_some_diamonds), "" + price))
                .setImageTitle(ImageManager.setSpan(context, R.mipmap.grzx_icon_diamon))

                .setMainBtnText(getString(extraCost > 0 ? R.string.go_to_recharge : R.string.tv_go_pay))
                .setSecondaryBtnText(getString(R.string.tv_let_me_think))
                .setMessage(sectionCount == 0 ? getString(R.string.tv_you_should_pay_money) : String.format(getString(R.string.tv_buy_all_of_the_artival), price, sectionCount))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When short of diamonds, the recharge screen is opened with NEED_CLOSE
                        // set. Otherwise the diamonds are paid through diamondPresenter, whose
                        // result arrives in onDiamondsSent.
                        if (extraCost > 0) {
                            toast.shortToast(R.string.tv_do_not_have_enough_diamonds);
                            bundle = new Bundle();
                            bundle.putSerializable("NEED_CLOSE", true);
                            new AppRouter(context).openRechargeHome(bundle);
                        } else {
                            diamondPresenter.payByDiamonds(detailInfo.getArticle(), payDiamonds, 1);
                        }
                        if (payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                }).create();
        if (!payDialog.isShowing()) {
            payDialog.show();
        }
    }

    /**
     * Offers a choice between buying one chapter and buying the whole series. extraCost is
     * computed from the chapter price. Each button opens showPayDialog, which sets payTarget
     * again.
     */
    private void showChapterPayDialog(final LearningDetailArticleInfo article, final int specialPrice, final int sectionCount, final int chapterPrice) {
        if (diamondRate <= 0) {
            return;
        }
        payDiamonds = chapterPrice;
        chapterPayDiamonds = specialPrice;
        if (payDiamonds > ownDiamonds) {
            double div = NumberUtils.div(payDiamonds - ownDiamonds, diamondRate, 2);
            extraCost = div;
        } else {
            extraCost = 0;
        }
        if (chapterPayDiamonds > ownDiamonds) {
            NumberUtils.div(payDiamonds - ownDiamonds, diamondRate, 2);
        }
        SpecialArticleDialog.Builder builder = new SpecialArticleDialog.Builder();
        builder.setContext(context);
        builder.setTitle(getString(R.string.tv_buy_special_artical));
        builder.setContentText(String.format(getString(R.string.tv_the_price_of_special), specialPrice, sectionCount, chapterPrice));
        builder.setFirstText("" + chapterPrice);
        builder.setSecondText("" + specialPrice);
        builder.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chapter is wrapped in a temporary detail info marked as from a section, so
                // showPayDialog sets payTarget to 35. The second button passes the series' own
                // detailInfo, which gives 34.
                LearningDetailInfo tempDetailInfo = new LearningDetailInfo();
                tempDetailInfo.setArticle(article);
                showPayDialog(chapterPrice, tempDetailInfo);
                if (chapterDialog.isShowing()) {
                    chapterDialog.dismiss();
                }
            }
        });
        builder.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog(specialPrice, detailInfo);
                if (chapterDialog.isShowing()) {
                    chapterDialog.dismiss();
                }
            }
        });
        chapterDialog = builder.create();
        if (!chapterDialog.isShowing()) {
            chapterDialog.show();
        }
    }

    @Override
    public void onDiamondsSent(String onlineOrderId) {
        if (!TextUtils.isEmpty(onlineOrderId)) {
            switch (payTarget) {
                case 34:
                    buyLayout.setBackgroundResource(R.drawable.btn_bg_green_null_big_v3);
                    priceView.setBackgroundResource(R.drawable.btn_bg_green_pressed_big_v3);
                    bottomPriceText.setBackgroundResource(R.drawable.btn_bg_green_pressed_big_v3);

                    buyStatusText.setTextColor(context.getResources().getColor(R.color.tv_bg_green_c2));

                    buyStatusText.setText(R.string.tv_you_have_buy);
                    recommendFragment.recommendPresenter.refreshChapters(specialArticle.getId());
                    break;
                case 35:
                    if (pendingChapter != null) {
                        if (!TextUtils.isEmpty(pendingChapter.getId())) {
                            readHistoryHelper.removeHistory(pendingChapter.getId());
                        }
                        if (specialArticle != null) {
                            recommendFragment.recommendPresenter.refreshChapters(specialArticle.getId());
                        }
                        openArticleDetail(pendingChapter, null);
                    }
                    break;
                case 36:
                    if (pendingRecommend != null) {
                        if (!TextUtils.isEmpty(pendingRecommend.getArticleId())) {
                            readHistoryHelper.removeHistory(pendingRecommend.getArticleId());
                        }
                        if (detailInfo != null) {
                            recommendFragment.recommendPresenter.refreshRecommend(detailInfo.getArticle().getSubmajorId(), detailInfo.getArticle().getArticleType(), detailInfo.getArticle().getArticleId());
                        }
                        openArticleDetail(null, pendingRecommend);
                    }
                    break;
            }
        } else {
            showMessageDialog(getString(R.string.tv_failed));
        }
    }

    @Override
    public void onRechargeResult(RechargeDeal recharge) {
        if (recharge != null) {
            if (extraCost <= 0) {
                showMessageDialog(getString(R.string.tv_by_success));
            } else {
                bundle = new Bundle();
                bundle.putSerializable("order_id", recharge.getId());
                bundle.putSerializable("TYPE_FROM", "form_pay_account");
                bundle.putSerializable("BUSNESS_TYPE", "type_recharge");
                bundle.putSerializable("DOCTOR_INFO", detailInfo.getArticle());
                bundle.putSerializable("DIAMONDS_COUNT", payDiamonds);
                new AppRouter(context).openPayment(bundle);
            }
        } else {
            showMessageDialog(getString(R.string.tv_failed));
        }
    }

    /**
     * Builds the recommend list. Type 11 lists the chapters of a series; type 10 lists articles
     * related to the given sub-major, type and id. Clicks on paid, unpaid items start a purchase,
     * and other clicks open or play the item.
     */
    private RecommendFragment createRecommendFragment(final int type, String submajorId, int articleType, String articleId) {
        RecommendFragment temp = RecommendFragment.newInstance(type, new RecommendFragment.RecommendCallBack() {
            @Override
            public void onDataLoaded(boolean isEnable, int num) {
                // Each data load counts toward the three 222 messages that trigger the comment
                // scroll. Type 11 shows the section count in the hint. The section is hidden when
                // the list reports it disabled.
                uiHandler.sendEmptyMessage(222);
                if (type == 11) {
                    recommendHintView.setText(String.format(getString(R.string.tv_upload_to_num), num));
                } else {
                    recommendHintView.setText(R.string.tv_remommend_read);
                }
                if (isEnable) {
                    recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRecommendClick(ChapterAndRecommendInfo recommendInfo) {
                if (recommendInfo != null) {
                    RecommendInfo detailEntity = recommendInfo.getDetailEntity();
                    final SpecialChapterInfo chapterInfo = recommendInfo.getChapterInfo();
                    if (chapterInfo != null) {
                        // A paid chapter not yet bought (isNeedPay 2, isPay 1) becomes
                        // pendingChapter. If the series itself is also unbought, the user may buy
                        // either the chapter or the series. Otherwise only the chapter price is
                        // offered.
                        if (chapterInfo.getIsNeedPay() == 2 && chapterInfo.getIsPay() == 1) {
                            payTarget = 35;
                            pendingChapter = chapterInfo;
                            if (specialArticle.getIsNeedPay() == 2 && specialArticle.getIsPay() == 1) {
                                showChapterPayDialog(toDetailInfo(pendingChapter).getArticle(),
                                        specialArticle.getPayDiamondsNum(),
                                        specialArticle.getSectionTotal(),
                                        chapterInfo.getPayDiamondsNum());
                            } else {
                                showPayDialog(chapterInfo.getPayDiamondsNum(), toDetailInfo(chapterInfo));
                            }
                        } else {
                            openArticleDetail(chapterInfo, null);
                        }
                    } else if (detailEntity != null) {
                        // An unbought paid recommendation becomes pendingRecommend and is priced
                        // with its own diamond cost. Free or bought items open directly.
                        if (detailEntity.getIsNeedPay() == 2 && detailEntity.getIsPay() == 1) {
                            payTarget = 36;
                            pendingRecommend = detailEntity;
                            showPayDialog(detailEntity.getNeedPayDiamonds(), toDetailInfo(detailEntity));
                        } else {
                            openArticleDetail(null, detailEntity);
                        }
                    }
                }
            }

            @Override
            public void onSpecialClick(final SpecialChapterInfo chapterInfo) {
                if (chapterInfo != null) {
                    if (chapterInfo.getIsNeedPay() == 2 && chapterInfo.getIsPay() == 1) {
                        payTarget = 35;
                        pendingChapter = chapterInfo;
                        if (specialArticle.getIsNeedPay() == 2 && specialArticle.getIsPay() == 1) {
                            showChapterPayDialog(toDetailInfo(pendingChapter).getArticle(),
                                    specialArticle.getPayDiamondsNum(),
                                    specialArticle.getSectionTotal(),
                                    chapterInfo.getPayDiamondsNum());
                        } else {
                            showPayDialog(chapterInfo.getPayDiamondsNum(), toDetailInfo(chapterInfo));
                        }
                    } else {
                        // A free or bought chapter plays inside this page: the cover and header
                        // are hidden, and the video area is shown in their place.
                        headerBar.setBackgroundColor(Color.TRANSPARENT);
                        if (!TextUtils.isEmpty(chapterInfo.getId())) {
                            readHistoryHelper.removeHistory(chapterInfo.getId());
                        }
                        if (coverImageView.getVisibility() == View.VISIBLE) {
                            scrollView.scrollTo(0, 0);
                            coverImageView.setVisibility(View.GONE);
                        }
                        if (videoContainer.getVisibility() == View.GONE) {
                            videoContainer.setVisibility(View.VISIBLE);
                        }
                        if (headerBar.getVisibility() == View.VISIBLE) {
                            headerBar.setVisibility(View.GONE);
                        }
                        // The first chapter creates and attaches chapterVideoFragment and records
                        // a play. The completion listener posts a LearningChapterEvent, and is
                        // attached only if the fragment already exposes a player right after the
                        // commit.
                        if (currentChapter == null) {
                            currentChapter = chapterInfo;
                            recordPlayNum(currentChapter.getId(), 8);
                            if (videoFrame.getChildCount() > 0) {
                                videoFrame.removeAllViews();
                            }
                            chapterVideoFragment = LearningDetailArticleVideoFragment.newInstance(toDetailInfo(currentChapter),
                                    false,
                                    new LearningDetailArticleVideoFragment.VideoCallBack() {
                                        @Override
                                        public void onBackClicked() {
                                            closeChapterVideo();
                                        }

                                        @Override
                                        public void onShareClicked() {
                                            shareArticle(toDetailInfo(currentChapter));
                                        }

                                        @Override
                                        public int describeContents() {
                                            return 0;
                                        }

                                        @Override
                                        public void writeToParcel(Parcel dest, int flags) {

                                        }
                                    });
                            loadFragment(R.id.fl_video_content_frame, chapterVideoFragment);
                            AliyunVodPlayerView player = chapterVideoFragment.player;
                            if (player != null) {
                                player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion() {
                                        RxBus.getDefault().post(new LearningChapterEvent(currentChapter));
                                    }
                                });
                            }
                        } else {
                            // Later chapters reuse the existing player. A new play is recorded
                            // when a different chapter is chosen, or when the same chapter is not
                            // marked selected.
                            if (!currentChapter.getId().equals(chapterInfo.getId()) || !currentChapter.isSelected()) {
                                currentChapter = chapterInfo;
                                recordPlayNum(currentChapter.getId(), 8);
                                // Only a path holding a JSON array is played. If the path mentions
                                // aliyun, the first entry's video id and cover are used; otherwise
                                // the first entry's file path and image are used.
                                if (currentChapter.getPath().contains("[")) {
                                    if (currentChapter.getPath().contains("aliyun")) {
                                        ArrayList<LearningDetailMediaAliyunVideo> list = gson.fromJson(currentChapter.getPath(), new TypeToken<ArrayList<LearningDetailMediaAliyunVideo>>() {
                                        }.getType());
                                        LearningDetailMediaAliyunVideo video = list.get(0);
                                        chapterVideoFragment.setupPlayer(chapterInfo.getChapterTitle(), video.getAliyunCoverUrl(), null, video.getAliyunVideoId());
                                    } else {
                                        ArrayList<LearningDetailMediaVideo> list = gson.fromJson(currentChapter.getPath(), new TypeToken<ArrayList<LearningDetailMediaVideo>>() {
                                        }.getType());
                                        LearningDetailMediaVideo video = list.get(0);
                                        chapterVideoFragment.setupPlayer(chapterInfo.getChapterTitle(), video.getImgUrl(), ApiConstants.getStaticResourceUrl(video.getVisualPath()), null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }, submajorId, articleType, articleId);
        return temp;
    }

    /**
     * Opens a chapter or a recommended article in a new detail screen and removes it from the
     * history first. Videos record a play, chapters using type 8. Chapters are opened with the
     * from-section flag and keep this screen open; a recommended article finishes it.
     */
    private void openArticleDetail(SpecialChapterInfo chapterInfo, RecommendInfo articleInfo) {
        LearningDetailIntentParam temp = null;
        if (chapterInfo != null) {
            if ("Video".equals(chapterInfo.getContextTypeId())) {
                recordPlayNum(chapterInfo.getId(), 8);
            }
            if (!TextUtils.isEmpty(chapterInfo.getId())) {
                readHistoryHelper.removeHistory(chapterInfo.getId());
            }
            temp = new LearningDetailIntentParam(chapterInfo.getId(), chapterInfo.getArticleType(), chapterInfo.getAuthorInfos().getUserId(), chapterInfo.getContextTypeId(), true);
        } else {
            if ("Video".equals(articleInfo.getContextTypeId())) {
                recordPlayNum(articleInfo.getArticleId(), articleInfo.getArticleType());
            }
            if (!TextUtils.isEmpty(articleInfo.getArticleId())) {
                readHistoryHelper.removeHistory(articleInfo.getArticleId());
            }
            temp = new LearningDetailIntentParam(articleInfo.getArticleId(), articleInfo.getArticleType(), articleInfo.getUserId(), articleInfo.getContextTypeId());
        }
        bundle = new Bundle();
        bundle.putSerializable("intent_article_param", temp);
        uiControler.openArticleDetail(bundle);
        if (articleInfo != null) {
            appManager.finishActivity(LearningDetailActivity.this);
        }
    }

    /**
     * Builds the minimal detail info that the pay dialog needs for a recommended article. Only
     * identity, type and author fields are filled, and it is not marked as from a section, so
     * showPayDialog picks payTarget 36 unless the type is 7.
     */
    public static LearningDetailInfo toDetailInfo(RecommendInfo articleInfo) {
        LearningDetailInfo temp = new LearningDetailInfo();
        LearningDetailArticleInfo article = new LearningDetailArticleInfo();
        article.setUserId(articleInfo.getUserId());
        article.setArticleType(articleInfo.getArticleType());
        article.setContextTypeId(articleInfo.getContextTypeId());
        article.setArticleAuthor(articleInfo.getArticleAuthor());
        article.setArticleId(articleInfo.getArticleId());
        article.setAuthorPhone(articleInfo.getAuthorPhone());
        article.setUserToken(articleInfo.getUserToken());
        temp.setArticle(article);
        return temp;
    }

    /**
     * Leaves in-page chapter playback: the cover and header return and portrait is restored.
     * Listeners get a LearningChapterEvent for the closed chapter, and both players are stopped.
     */
    private void closeChapterVideo() {
        coverImageView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.VISIBLE);
        RxBus.getDefault().post(new LearningChapterEvent(currentChapter));
        // Cleared after the event is posted, so the event still carries the chapter. The next
        // chapter tap then builds a new player fragment.
        currentChapter = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        headerBar.setVisibility(View.VISIBLE);
        if (chapterVideoFragment != null) {
            AliyunVodPlayerView player = chapterVideoFragment.player;
            if (player != null) {
                player.stop();
            }
        }
        if (vodPlayer != null) {
            vodPlayer.stop();
        }
        if (videoFrame.getChildCount() > 0) {
            videoFrame.removeAllViews();
        }
    }
}
