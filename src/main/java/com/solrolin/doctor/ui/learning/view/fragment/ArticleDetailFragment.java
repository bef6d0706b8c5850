/*
 * Shows one dynamic article from the LearningDetailInfo passed in its arguments: the author
 * header, name, unit and relative release time, the text, the location, and a list or grid of
 * media parsed from the article's JSON file path. Follow state lives in detailInfo and changes
 * only through RxBus. A follow request goes to LearningPresenter, onFollowResult posts a type-122
 * event, and this fragment's own subscriber stores the new flag and restyles the button. When the
 * signed-in user wrote the article, an audit status button replaces the follow button, and a
 * failed audit shows its reason in a WebView. While the page scrolls, it posts 121 or 120
 * depending on whether the top author bar is on screen.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.adapter.DetailImageAdapter;
import com.solrolin.doctor.ui.learning.view.contract.ArticleDetailView;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;
import utils.HTMLUtils;

@EFragment(R.layout.learning_detail_article_dynamic_fragment)
public class ArticleDetailFragment extends BaseFragment implements ArticleDetailView {
    /**
     * These show the author name, the author unit with the release time, the article text and the
     * city path.
     */
    @ViewById
    TextView authorName, authorInfo, contentText, locationText;
    @ViewById
    ImageView authorHeader;
    @ViewById
    Button followButton;
    /**
     * Shown instead of followButton only when the signed-in user wrote the article.
     */
    @ViewById
    Button auditButton;
    @ViewById
    RecycleViewScroll contentList;
    @ViewById
    RelativeLayout topLayout;
    /**
     * Made visible only for audit status 2, together with the WebView below that renders the
     * article's reason as HTML.
     */
    @ViewById
    TextView auditCaseText;
    @ViewById
    WebView auditCaseWeb;

    /**
     * Read from the arguments in init. Its follow flag is the state that updateFollowButton shows
     * and that onFollowResult inverts.
     */
    private LearningDetailInfo detailInfo;
    /**
     * 动态文章详情信息
     */
    private LearningDetailArticleInfo article;

    private LearningPresenter presenter;
    /**
     * Parsed from the article's file path JSON. Init leaves the screen when that path is empty or
     * has no '['.
     */
    private List<LearningDetailMediaImage> mediaImages;
    private DetailImageAdapter imageAdapter;

    /**
     * Returns the ArticleDetailFragmentViews subclass, whose view binding calls init. The info
     * travels as a Serializable under "intent_detail_info", the same key init reads back.
     */
    public static ArticleDetailFragment newInstance(LearningDetailInfo detailInfo) {
        ArticleDetailFragmentViews fragmentViews = new ArticleDetailFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_detail_info", detailInfo);
        fragmentViews.setArguments(bundle);

        return fragmentViews;
    }

    /**
     * Does nothing unless the article's user id equals mUser.userId. Status 1 gives a blue button,
     * 2 a red one plus the reason, 3 green and 4 gray. Any other value leaves the button visible
     * with whatever background and text it already had. Called from init with the article's own
     * status and again on each type-155 RxBus event.
     */
    private void updateAuditButton(int auditStatus) {
        if (article != null && article.getUserId().equals(mUser.userId)) {
            followButton.setVisibility(View.GONE);
            auditButton.setVisibility(View.VISIBLE);
            switch (auditStatus) {
                case 1:
                    auditButton.setBackgroundResource(R.drawable.btn_bg_blue_pressed_small_v3);
                    auditButton.setText(R.string.audit);
                    break;
                case 2://审核失败
                    auditButton.setBackgroundResource(R.drawable.btn_bg_red_pressed_small_v3);
                    auditButton.setText(R.string.audit_failed);
                    auditCaseText.setVisibility(View.VISIBLE);
                    auditCaseWeb.setVisibility(View.VISIBLE);
                    // The settings are applied before loadHtml so the reason page renders with
                    // them.
                    configureWebView(auditCaseWeb);
                    loadHtml(auditCaseWeb, article.getReason());
                    break;
                case 3://审核完成
                    auditButton.setBackgroundResource(R.drawable.btn_bg_green_pressed_small_v3);
                    auditButton.setText(R.string.audit_success);
                    break;
                case 4:
                    auditButton.setBackgroundResource(R.drawable.btn_bg_gray_pressed_small_v6);
                    auditButton.setText(R.string.audit_cancel);
                    break;
            }
        }
    }

    /**
     * Keeps the subscription in mSubscription. Type 122 carries a follow flag and type 155 carries
     * a new audit status. Other types are ignored, including the 120 and 121 events this fragment
     * posts itself.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class)
                .subscribe(new Action1<LearningDetailRxPost>() {
                    @Override
                    public void call(LearningDetailRxPost learningDetailRxPost) {
                        int postType = learningDetailRxPost.getPostType();
                        switch (postType) {
                            case 122:
                                // Stored before the button update so that a later onFollowResult
                                // inverts the new value, not the old one.
                                detailInfo.setFollow(learningDetailRxPost.isFollowStatus());
                                updateFollowButton(detailInfo.isFollow());
                                break;
                            case 155:
                                updateAuditButton(learningDetailRxPost.getExamineStatus());
                                break;
                        }
                    }
                });
    }

    @AfterViews
    void init() {
        // The presenter reports back through the ArticleDetailView interface, for example
        // onFollowResult.
        presenter = new LearningPresenter(context, this);
        detailInfo = (LearningDetailInfo) getArguments().getSerializable("intent_detail_info");
        // Subscribes before detailInfo is checked for null, so events are received even when no
        // article was passed.
        initRxBus();
        if (detailInfo != null) {
            article = detailInfo.getArticle();
            updateFollowButton(detailInfo.isFollow());
        }
        if (null != article) {
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(article.getAuthorPhoto()), authorHeader, "");
            // Shows a fixed label in place of the author name when the stored user's id matches
            // the article's user id.
            authorName.setText(article.getUserId().equals(SPUtils.getUserInfo(context).userId) ? "我" : article.getArticleAuthor());
            String timeAgo = DateUtils.timeAgoV2(DateUtils.parse(article.getReleaseTime()).getTime());
            // The text is the unit, then a tab, a middle dot and a tab, then the time text. With
            // an empty or null unit, only the time text is shown.
            authorInfo.setText((!TextUtils.isEmpty(article.getAuthorUnit()) ? article.getAuthorUnit() + "\t·\t" : "") + timeAgo);
            contentText.setText(article.getArticleContext());
            // Only a value containing '[' is parsed as a JSON list. Otherwise a toast is shown and
            // the host is finished, which needs the host to be a LearningDetailActivity for the
            // cast. The rest of init is then skipped, so the location, media, audit state and
            // scroll listener stay unset.
            if (!TextUtils.isEmpty(article.getFilePath()) && article.getFilePath().contains("[")) {
                mediaImages = gson.fromJson(article.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                }.getType());
            } else {
                toast.shortToast("未能获取到动态详情，请稍后再试");
                ((LearningDetailActivity) context).finish();
                return;
            }
            locationText.setText("" + article.getCityPath());

            boolean isVideo = false;
            // Video lays items out one per row and ImageText in a two-column grid. Any other type
            // sets no layout manager and passes isVideo as false.
            switch (article.getContextTypeId()) {
                case "Video":
                    isVideo = true;
                    contentList.setLayoutManager(new LinearLayoutManager(context));
                    break;
                case "ImageText":
                    isVideo = false;
                    contentList.setLayoutManager(new GridLayoutManager(context, 2));
                    break;
            }
            // A null or empty media list leaves the RecyclerView without an adapter.
            if (mediaImages != null && mediaImages.size() > 0) {
                imageAdapter = new DetailImageAdapter(this.context, mediaImages, false, isVideo);
                contentList.setAdapter(imageAdapter);
            }
            updateAuditButton(article.getIsToExamine());
            // Fires on every scroll change in the view tree, so events keep being posted while
            // scrolling, not only when visibility flips.
            topLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    Rect rect = new Rect();
                    //获取控件的相对位置
                    topLayout.getLocalVisibleRect(rect);
                    // getGlobalVisibleRect overwrites the rect. Only its boolean result decides
                    // the event: 121 when part of the bar is on screen, 120 when none is.
                    if (topLayout.getGlobalVisibleRect(rect)) {
                        //可见
                        RxBus.getDefault().post(new LearningDetailRxPost(121));
                    } else {
                        //不可见
                        RxBus.getDefault().post(new LearningDetailRxPost(120));
                    }
                }
            });
        }
    }

    /**
     * Followed shows a white background, gray text and the followed label. Not followed shows a
     * blue background, white text and the follow label.
     */
    private void updateFollowButton(boolean follow) {
        if (follow) {
            followButton.setBackgroundResource(R.drawable.white_bg_s1_r3);
            followButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s6));
            followButton.setText(R.string.followed);
        } else {
            followButton.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
            followButton.setTextColor(getResources().getColor(R.color.white_text_color));
            followButton.setText(R.string.follow);
        }
    }

    /**
     * Sends a follow request for the article's author. The follow type is 2 when the article type
     * is 3 and 1 otherwise, so type 5 gives 1. The answer comes back through onFollowResult.
     */
    @Click(R.id.btn_follow)
    void onFollowClick() {
        if (article == null) {
            return;
        }
        this.presenter.followUser(new FollowParam(article.getUserId(), article.getArticleAuthor(),
                article.getAuthorUnit(), article.getAuthorPhoto(), article.getArticleType().intValue() == 3 ? 2 : 1));
    }

    /**
     * On success, posts type 122 with the inverse of the current flag; for example, not followed
     * becomes true. The subscriber set up in init then stores and shows it. A false result posts
     * nothing and leaves the button as it was.
     */
    @Override
    public void onFollowResult(boolean follow) {
        if (follow) {
            RxBus.getDefault().post(new LearningDetailRxPost(122, !detailInfo.isFollow()));
        }
    }

    /**
     * For the user's own article, opens their own homepage. Otherwise opens the author's homepage
     * with the current follow flag, the author id and the same follow-type rule that onFollowClick
     * uses.
     */
    @Click(R.id.ci_doc_header)
    void onAttentionClick() {
        if (detailInfo == null || article == null) {
            return;
        }
        if (article.getUserId().equals(mUser.userId)) {
            AppRouter.openMyHomepage(getActivity(), null);
        } else {
            bundle = new Bundle();
            bundle.putSerializable("is_attention", detailInfo.isFollow());//是否已关注
            bundle.putSerializable("other_id", article.getUserId());//医者id
            bundle.putSerializable("follow_type", article.getArticleType().intValue() == 3 ? 2 : 1);
            new AppRouter(context).openOtherHomepage(bundle);
        }
    }

    /**
     * 初始化webView基本设置
     */
    private void configureWebView(WebView webPlayer) {
        // Enables JavaScript, fits the page to the view width with zoom turned off, then picks a
        // default zoom from the screen density.
        WebSettings webSettings = webPlayer.getSettings();
        webSettings.setJavaScriptEnabled(true);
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
        // 120 dpi uses CLOSE, 160 and any unlisted density use MEDIUM, and 213, 240 and 320 use
        // FAR.
        if (density == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // default

        }
        // Set last, so NARROW_COLUMNS is the layout algorithm in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    /**
     * Receives article.getReason() from the status-2 branch of updateAuditButton.
     */
    private void loadHtml(WebView webPlayer, String title) {
        // The text passes through HTMLUtils.getNewContent and is declared as UTF-8 HTML. It is
        // loaded as raw text with no base URL.
        webPlayer.loadDataWithBaseURL(null, HTMLUtils.getNewContent(title), "text/html", "UTF-8", null);
    }

}
