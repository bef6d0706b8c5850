/*
 * Shows one video article in the learning detail screen: an author header, a follow or
 * review-status button, an HTML rejection reason and an embedded Aliyun player. init reads the
 * detail info, display flag and callback from the arguments and fills the header. It also picks a
 * player source from the article's JSON file path and registers an RxBus subscription and a scroll
 * listener that posts visibility events. Follow taps go to the presenter, and the result comes
 * back through onFollowResult, which posts a type 122 event that this fragment's own subscription
 * turns into the new button state. Player back, full-screen and share actions go to the hosting
 * LearningDetailActivity or the VideoCallBack, and the lifecycle methods forward pause, resume,
 * stop and destroy to the player.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.view.contract.ArticleDetailView;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity;
import com.rentaria.aliyunsts.STSAuthManager;
import com.rentaria.aliyunsts.bean.Credentials;
import com.rentaria.aliyunsts.bean.STSAuthInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

import utils.HTMLUtils;

/**
 * 类名描述：文章视频详情分页
 */
@EFragment(R.layout.learning_detail_article_video_fragment)
public class LearningDetailArticleVideoFragment extends BaseFragment implements ArticleDetailView {

    @ViewById
    TextView authorName;
    @ViewById
    TextView releaseTime;
    @ViewById
    ImageView authorAvatar;
    @ViewById
    Button followButton;

    @ViewById
    Button examineButton;

    /**
     * Public and posted over RxBus in setupPlayer; set to null in onDestroy, which is why the
     * lifecycle callbacks and onPrepared check it for null.
     */
    @ViewById
    public AliyunVodPlayerView player;

    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    GifImageView loadingView;
    @ViewById
    RelativeLayout followContainer;
    @ViewById
    LinearLayout bottomBar;

    @ViewById
    TextView reasonLabel;
    @ViewById
    WebView reasonView;

    /**
     * Read from the arguments in init and may be null, in which case back finishes the activity
     * and share does nothing.
     */
    private VideoCallBack videoCallBack;


    /**
     * Holds the follow state and is rewritten by type 122 RxBus events; onFollowClicked and
     * onFollowResult read it directly, so they rely on it being set from the arguments.
     */
    private LearningDetailInfo detailInfo;
    /**
     * Taken from detailInfo in init; it stays null when detailInfo is null, and each block of init
     * that uses it checks for that first.
     */
    private LearningDetailArticleInfo articleInfo;
    private LearningPresenter presenter;
    /**
     * Overwritten in init by getBoolean, which yields false when the key is absent, so the initial
     * true does not outlive init.
     */
    private boolean showInfo = true;

    private STSAuthManager stsManager;

    /**
     * Kept so onDestroyView can remove this same listener instance from the view tree observer.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Runs after the annotated views are bound; the presenter, arguments and STS manager are set
     * before setupPlayer can be called, and initWebSettings runs before loadReason may load the
     * reason.
     */
    @AfterViews
    void init() {
        presenter = new LearningPresenter(context, this);
        detailInfo = (LearningDetailInfo) getArguments().getSerializable("intent_detail_info");
        showInfo = getArguments().getBoolean("intent_need_info");
        videoCallBack = (VideoCallBack) getArguments().getSerializable("intent_detail_callback");
        // Hides the whole bottom bar when showInfo is false.
        bottomBar.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        stsManager = new STSAuthManager(context);
        player.changeShareMenuVisible(true);
        initRxBus();
        initWebSettings(reasonView);
        if (detailInfo != null) {
            // 视频信息
            articleInfo = detailInfo.getArticle();
            // 关注按钮
            updateFollowButton(detailInfo.isFollow());
        }

        if (articleInfo != null) {
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(articleInfo.getAuthorPhoto()), authorAvatar, "");
            // Shows 我 when the article belongs to the stored current user, otherwise the author's
            // name.
            authorName.setText(articleInfo.getUserId().equals(SPUtils.getUserInfo(context).userId) ? "我" : articleInfo.getArticleAuthor());
            if (!TextUtils.isEmpty(articleInfo.getReleaseTime())) {
                // Parses the release time string to epoch millis and formats it as a relative
                // time; empty strings skip this and leave the label as laid out.
                String measureTime = DateUtils.timeAgoV2(DateUtils.parse(articleInfo.getReleaseTime()).getTime());
                releaseTime.setText(measureTime);
            }
            if (!TextUtils.isEmpty(articleInfo.getFilePath())) {
                // The path is parsed as a JSON array only when it contains a bracket; any other
                // non-empty value means setupPlayer is never called and the player gets no source.
                if (articleInfo.getFilePath().contains("[")) {
                    // A path mentioning aliyun is parsed as Aliyun entries and played by video id
                    // through STS; otherwise it is parsed as plain entries played from a static
                    // resource URL. Only the first entry is used, giving setupPlayer(title, cover,
                    // null, id) or setupPlayer(title, imgUrl, url, null).
                    if (articleInfo.getFilePath().contains("aliyun")) {
                        ArrayList<LearningDetailMediaAliyunVideo> videoList = gson.fromJson(articleInfo.getFilePath(), new TypeToken<ArrayList<LearningDetailMediaAliyunVideo>>() {
                        }.getType());
                        LearningDetailMediaAliyunVideo video = videoList.get(0);
                        setupPlayer(articleInfo.getArticleTitle(), video.getAliyunCoverUrl(), null, video.getAliyunVideoId());
                    } else {
                        ArrayList<LearningDetailMediaVideo> videoList = gson.fromJson(articleInfo.getFilePath(), new TypeToken<ArrayList<LearningDetailMediaVideo>>() {
                        }.getType());
                        LearningDetailMediaVideo video = videoList.get(0);
                        setupPlayer(articleInfo.getArticleTitle(), video.getImgUrl(), ApiConstants.getStaticResourceUrl(video.getVisualPath()), null);
                    }
                }
            }
        }

        // State 2 is a failed review; here the rejection reason is shown whoever is viewing, not
        // only the author.
        if (articleInfo != null && articleInfo.getIsToExamine() == 2) {
            reasonLabel.setVisibility(View.VISIBLE);
            reasonView.setVisibility(View.VISIBLE);
            loadReason(reasonView, articleInfo.getReason());

        }
        if (articleInfo != null) {
            // Has an effect only when the article belongs to the current user.
            updateExamineState(articleInfo.getIsToExamine());
        }

        // On every scroll change, posts type 121 while any part of contentLayout is on screen and
        // type 120 once it has scrolled fully out of view.
        contentLayout.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();
                // This rect is overwritten by getGlobalVisibleRect on the next line; only the
                // boolean result of the global call decides which event is posted.
                contentLayout.getLocalVisibleRect(scrollBounds);
                if (contentLayout.getGlobalVisibleRect(scrollBounds)) {
                    RxBus.getDefault().post(new LearningDetailRxPost(121));
                } else {
                    RxBus.getDefault().post(new LearningDetailRxPost(120));
                }
            }
        });
    }

    /**
     * For the author's own article, swaps the follow button for a review-status button whose
     * background and text follow the state; state 2 also reveals and loads the rejection reason.
     * Unknown states keep the button's previous look, and other users' articles are left
     * untouched. Called from init and by type 155 events.
     */
    private void updateExamineState(int state) {
        if (articleInfo != null && articleInfo.getUserId().equals(mUser.userId)) {
            followButton.setVisibility(View.GONE);
            examineButton.setVisibility(View.VISIBLE);
            switch (state) {
                case 1://未审核
                    examineButton.setBackgroundResource(R.drawable.btn_bg_blue_pressed_small_v3);
                    examineButton.setText(R.string.audit);
                    break;
                case 2://审核失败
                    examineButton.setBackgroundResource(R.drawable.btn_bg_red_pressed_small_v3);
                    examineButton.setText(R.string.audit_failed);
                    reasonLabel.setVisibility(View.VISIBLE);
                    reasonView.setVisibility(View.VISIBLE);
                    loadReason(reasonView, articleInfo.getReason());
                    break;
                case 3://审核成功
                    examineButton.setBackgroundResource(R.drawable.btn_bg_green_pressed_small_v3);
                    examineButton.setText(R.string.audit_success);
                    break;
                case 4://审核取消
                    examineButton.setBackgroundResource(R.drawable.btn_bg_gray_pressed_small_v6);
                    examineButton.setText(R.string.audit_cancel);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives every LearningDetailRxPost, including those this fragment posts itself; type 122
     * carries a new follow status, type 155 a new review status, and all other types are ignored.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class)
                .subscribe(new Action1<LearningDetailRxPost>() {
                    @Override
                    public void call(LearningDetailRxPost post) {
                        switch (post.getPostType()) {
                            case 122:
                                // Stores the status before redrawing so the next follow click
                                // reads the new value.
                                detailInfo.setFollow(post.isFollowStatus());
                                updateFollowButton(detailInfo.isFollow());
                                break;
                            case 155:
                                updateExamineState(post.getExamineStatus());
                                break;
                        }
                    }
                });
    }

    /**
     * Ends the loading look set by onFollowClicked: hides the spinner, shows the button again and
     * restores the container background that the click replaced.
     */
    private void updateFollowButton(boolean followed) {
        loadingView.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
        if (followed) {
            followButton.setBackgroundResource(R.drawable.btn_bg_gray_3);
            followButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s6));
            followButton.setText(R.string.followed);
        } else {
            followButton.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
            followButton.setTextColor(getResources().getColor(R.color.white_text_color));
            followButton.setText(R.string.follow);
        }
        followContainer.setBackgroundResource(R.color.tv_bg_white_s1);

    }

    @Click(R.id.followButton)
    void onFollowClicked() {
        loadingView.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.INVISIBLE);
        followButton.setText("");
        if (detailInfo.isFollow()) {
            followContainer.setBackgroundResource(R.drawable.white_bg_s1_r3);
            loadingView.setImageResource(R.mipmap.load_bw);
        } else {
            followContainer.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
            loadingView.setImageResource(R.mipmap.load_wb);
        }
        BaseSubscriber.closeCurrentLoadingDialog();
        // Follow type is 2 for article type 3 and 1 for every other type; onChatClicked uses the
        // same mapping.
        presenter.followUser(new FollowParam(articleInfo.getUserId(), articleInfo.getArticleAuthor(), articleInfo.getAuthorUnit(), articleInfo.getAuthorPhoto(), articleInfo.getArticleType() == 3 ? 2 : 1));
    }

    @Click(R.id.chatButton)
    void onChatClicked() {
        // Does nothing until both the detail and article info exist.
        if (null != detailInfo && null != articleInfo) {
            // An own article opens the user's own profile; otherwise the author's profile opens
            // with the follow state, author id and follow type in the bundle.
            if (articleInfo.getUserId().equals(mUser.userId)) {
                AppRouter.openOwnProfile(getActivity(), null);
            } else {
                bundle = new Bundle();
                bundle.putSerializable("is_attention", detailInfo.isFollow());
                bundle.putSerializable("other_id", articleInfo.getUserId());
                bundle.putSerializable("follow_type", articleInfo.getArticleType() == 3 ? 2 : 1);
                new AppRouter(context).openUserProfile(bundle);
            }
        }
    }

    // ######################################    自定义播放器 Start     ######################################

    public void setupPlayer(String title, String coverUrl, String type, String vid) {
        // Nothing happens when both type and vid are empty. type is the playable URL for a local
        // source, and vid takes precedence when both are given. The listeners and the type 144
        // post below are set up for either source.
        if (!TextUtils.isEmpty(type) || !TextUtils.isEmpty(vid)) {
            if (!TextUtils.isEmpty(vid)) {
                // Credentials arrive asynchronously for request code 1001, so the Aliyun source is
                // set only later, and only when onNext delivers a non-null message.
                stsManager.getSTSAuthInfo(1001, new rx.Subscriber<BaseObjEntityV2<STSAuthInfo>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(BaseObjEntityV2<STSAuthInfo> stsAuthInfoBaseObjEntityV2) {
                        if (stsAuthInfoBaseObjEntityV2 != null && stsAuthInfoBaseObjEntityV2.getMessage() != null) {
                            Credentials credentials = stsAuthInfoBaseObjEntityV2.getMessage().getCredentials();
                            AliyunVidSts info = new AliyunVidSts();
                            info.setVid(vid);
                            info.setAcId(credentials.getAccessKeyId());
                            info.setAkSceret(credentials.getAccessKeySecret());
                            info.setSecurityToken(credentials.getSecurityToken());
                            info.setTitle(title);
                            player.setVidSts(info);
                        }
                    }
                });

            } else if (!TextUtils.isEmpty(type)) {
                // Builds a URL source with the cover image; the title is set only when it is
                // non-empty.
                AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                alsb.setSource(type);
                alsb.setCoverPath(coverUrl);
                if (!TextUtils.isEmpty(title)) {
                    alsb.setTitle(title);
                }
                player.setLocalSource(alsb.build());
            }

            // From full screen, back returns to small mode and shows the activity's bar; from
            // small mode it goes to the callback, or finishes the activity when there is none.
            player.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onClick() {
                    if (player.getScreenMode() == AliyunScreenMode.Full) {
                        player.changeScreenMode(AliyunScreenMode.Small);
                        ((LearningDetailActivity) getActivity()).showOrHideBar(true);
                    } else {
                        if (videoCallBack != null) {
                            videoCallBack.onBackClicked();
                        } else {
                            ((LearningDetailActivity) getActivity()).getAppManager().finishActivity();
                        }
                    }
                }
            });
            // Toggles the screen mode; falg is true when returning to small mode, which shows the
            // activity's bar, and false when entering full screen, which hides it.
            player.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
                @Override
                public void onClick() {
                    boolean falg;
                    if (player.getScreenMode() == AliyunScreenMode.Small) {
                        player.changeScreenMode(AliyunScreenMode.Full);
                        falg = false;
                    } else {
                        player.changeScreenMode(AliyunScreenMode.Small);
                        falg = true;
                    }
                    ((LearningDetailActivity) getActivity()).showOrHideBar(falg);

                }
            });
            // Share does nothing when no callback was passed in.
            player.setShareBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoCallBack != null) {
                        videoCallBack.onShareClicked();
                        player.changeShareViewShow(true);
                    }
                }
            });

            // Starts playback as soon as the source is prepared; the null check covers a prepare
            // that completes after onDestroy.
            player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (null != player) {
                        player.start();
                    }
                }
            });
            // Keeps the activity's bar hidden in full screen and shown in small mode whenever the
            // player reports a mode change.
            player.setScreenModeChangeCallBack(new AliyunVodPlayerView.OnScreenModeChangeCallBack() {
                @Override
                public void onChange(AliyunScreenMode screenMode) {
                    if (screenMode == AliyunScreenMode.Full) {
                        ((LearningDetailActivity) getActivity()).showOrHideBar(false);
                    } else if (screenMode == AliyunScreenMode.Small) {
                        ((LearningDetailActivity) getActivity()).showOrHideBar(true);
                    }

                }
            });
            // Hands the configured player to RxBus subscribers as a type 144 event; this
            // fragment's own subscription ignores that type.
            RxBus.getDefault().post(new LearningDetailRxPost(144, player));
        }
    }

    // #####################################       自定义播放器 end       ######################################

    @Override
    public void onFollowResult(boolean isFollow) {
        // On success, posts type 122 with the inverted status for the subscription to apply;
        // detailInfo is unchanged at this point, so the inversion is based on the state from
        // before the click. On failure, the button is redrawn from that unchanged state, which
        // ends the loading look.
        if (isFollow) {
            RxBus.getDefault().post(new LearningDetailRxPost(122, !detailInfo.isFollow()));
        } else {
            updateFollowButton(detailInfo.isFollow());
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener only while the observer is alive, since removing from a dead
        // observer throws; the field is cleared either way.
        if (contentLayout != null && scrollListener != null && contentLayout.getViewTreeObserver().isAlive()) {
            contentLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the player and nulls the field so that later lifecycle calls skip it.
        if (player != null) {
            player.onDestroy();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.onStop();
        }
    }

    /**
     * Passes the detail info, the display flag and the callback through the arguments bundle, so
     * the callback must be serializable; showInfo is stored as a boxed Boolean, which getBoolean
     * in init reads back.
     */
    public static LearningDetailArticleVideoFragment newInstance(LearningDetailInfo detailInfo, boolean showInfo, VideoCallBack callBack) {
        LearningDetailArticleVideoFragment fragment = new LearningArticleVideoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_detail_info", detailInfo);
        bundle.putSerializable("intent_need_info", showInfo);
        bundle.putSerializable("intent_detail_callback", callBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LearningDetailArticleVideoFragment newInstance(LearningDetailInfo detailInfo, VideoCallBack callBack) {
        // Defaults to showing the bottom bar.
        return newInstance(detailInfo, true, callBack);
    }


    /**
     * Extends Serializable so that newInstance can put implementations into the arguments bundle.
     */
    public interface VideoCallBack extends Serializable, Parcelable {
        void onBackClicked();

        void onShareClicked();
    }


    /**
     * Sets up the reason view with JavaScript, wide viewport, overview mode and no zoom, then
     * picks a default zoom by screen density: 120 gives CLOSE, 160 and any unlisted density give
     * MEDIUM, and 213, 240 and 320 give FAR. NARROW_COLUMNS, set last, is the layout algorithm in
     * effect afterwards.
     */
    private void initWebSettings(WebView contentWebview) {
        WebSettings webSettings = contentWebview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        if (density == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//默认缩放
        } else if (density == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
    }

    /**
     * Loaded as raw UTF-8 text with no base URL.
     */
    private void loadReason(WebView reasonView, String html) {
        // Called from init and updateExamineState whenever the review state is 2.
        reasonView.loadDataWithBaseURL(null, HTMLUtils.getNewContent(html), "text/html", "UTF-8", null);
    }

}
