/*
 * Shows one learning article: title, author, release time, counters, optional payment and
 * chapter-info rows, and the body in a WebView as HTML, as a PDF or PPT preview, or as a linked
 * page. init reads the LearningDetailInfo from the arguments and fills the views. Follow clicks go
 * to LearningPresenter, and its result comes back through onFollowResult. State changes travel
 * over RxBus: this fragment posts follow, scroll-visibility and preview events and subscribes to
 * follow, comment-count and audit-status events, so a successful follow reaches the button through
 * its own subscription.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.view.contract.ArticleDetailView;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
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

import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

import utils.HTMLUtils;

/**
 * The layout comes from the annotation; newInstance builds the subclass that performs the view
 * binding, which init relies on.
 */
@EFragment(R.layout.learning_detail_article_a_fragment)
public class LearningDetailArticleFragment extends BaseFragment implements ArticleDetailView {
    /**
     * Tag values stored on openIconView to record whether the chapter info block is open;
     * toggleArticleInfo compares the stored object against these constants.
     */
    private static final Integer TAG_EXPANDED = 18;
    private static final Integer TAG_COLLAPSED = 19;
    /**
     * Set in init from the fragment arguments; articleInfo is the article part of it and is
     * assigned only when detailInfo is non-null.
     */
    private LearningDetailInfo detailInfo;
    private LearningDetailArticleInfo articleInfo;
    private LearningPresenter presenter;
    /**
     * Filled by view lookup before init runs and cleared when the view is destroyed.
     */
    @ViewById
    TextView articleTitleView, docNameView, otherInfoView, auditCaseNameView;
    @ViewById
    WebView auditCaseWebView;
    @ViewById
    ImageView docHeaderImage;
    @ViewById
    Button followButton, auditStatusButton;
    @ViewById
    WebView contentWebView;
    @ViewById
    RelativeLayout userTopLayout;
    @ViewById
    ImageView pdfPptImage;
    @ViewById
    GifImageView followLoadingView;
    @ViewById
    RelativeLayout buttonLayout;
    @ViewById
    LinearLayout articleInfoLayout, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, pptPdfLayout, priceLayout;
    @ViewById
    TextView priceView, browseCountView, shareCountView, commentCountView;
    @ViewById
    TextView firstNameView, firstContentView, secondNameView, secondContentView, thirdNameView, thirdContentView;
    @ViewById
    ImageView openIconView;

    /**
     * Runs once the views are bound. The presenter, content WebView and RxBus subscription are set
     * up before the follow button and article fields are filled, and the scroll listener is added
     * last. When no detail info was passed, only the WebView, the subscription and the scroll
     * listener are set up.
     */
    @AfterViews
    void init() {
        presenter = new LearningPresenter(context, this);
        // The key must match the one newInstance writes.
        detailInfo = (LearningDetailInfo) getArguments().getSerializable("intent_detail_info");
        configureWebView(contentWebView);
        initRxBus();
        if (detailInfo != null) {
            articleInfo = detailInfo.getArticle();
            updateFollowButton(detailInfo.isFollow());
        }
        if (articleInfo != null) {
            // Chapter sections show the expand icon and up to three info rows (author, source,
            // source note). Each row is hidden when its text is empty, and rows four and five are
            // hidden.
            if (articleInfo.isFramSection()){
                openIconView.setVisibility(View.VISIBLE);
                fourthLayout.setVisibility(View.GONE);
                fifthLayout.setVisibility(View.GONE);
                firstNameView.setText(R.string.tv_chapter_author);
                secondNameView.setText(R.string.tv_chapter_from);
                thirdNameView.setText(R.string.tv_chapter_out);
                if (TextUtils.isEmpty(articleInfo.getArticleAuthor())) {
                    firstLayout.setVisibility(View.GONE);
                } else {
                    firstLayout.setVisibility(View.VISIBLE);
                    firstContentView.setText(articleInfo.getArticleAuthor());
                }

                if (TextUtils.isEmpty(articleInfo.getChapterSource())) {
                    secondLayout.setVisibility(View.GONE);
                } else {
                    secondLayout.setVisibility(View.VISIBLE);
                    secondContentView.setText(articleInfo.getChapterSource());
                }

                if (TextUtils.isEmpty(articleInfo.getSourceExplanation())) {
                    thirdLayout.setVisibility(View.GONE);
                } else {
                    thirdLayout.setVisibility(View.VISIBLE);
                    thirdContentView.setText(articleInfo.getSourceExplanation());
                }
                // The tag starts as collapsed, so the first tap takes the expand branch of
                // toggleArticleInfo.
                openIconView.setTag(TAG_COLLAPSED);
            }else {
                openIconView.setVisibility(View.GONE);
            }

            // Value 2 marks a paid article; every other value hides the price row.
            if (detailInfo.getIsNeedPay() == 2) {
                //需要付费类文章
                switch (detailInfo.getOrderState()) {
                    // Order states 1 and 3 (unpaid or refunded) show the diamond price in red with
                    // the diamond icon. State 2 (paid) shows the bought label in green with no
                    // icon, and 0 hides the row. Any other state leaves the row as the layout set
                    // it.
                    case 1:
                    case 3:
                        //1 未支付 3已退款
                        priceLayout.setVisibility(View.VISIBLE);
                        priceLayout.setBackgroundResource(R.drawable.btn_bg_red_null_big_v3);
                        priceView.setBackgroundResource(R.drawable.btn_bg_red_c5);
                        priceView.setText(articleInfo.getNeedPayDiamonds() + "");
                        priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_zuanshi_w, 0);
                        break;
                    case 2:
                        //2 已付款
                        priceLayout.setVisibility(View.VISIBLE);
                        priceLayout.setBackgroundResource(R.drawable.btn_bg_green_null_big_v3);
                        priceView.setBackgroundResource(R.drawable.btn_bg_green_pressed_big_v3);
                        priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceView.setText(R.string.tv_you_have_buid);
                        break;
                    case 0:
                        priceLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            } else {
                priceLayout.setVisibility(View.GONE);
            }

            // The author photo path is turned into a full static-resource URL before it is loaded
            // into the header image.
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(articleInfo.getAuthorPhoto()), docHeaderImage, "");
            // Article type 2 forces the content type to PDF, which selects the PDF branch in
            // loadArticleContent.
            articleInfo.setContextTypeId(articleInfo.getArticleType() == 2 ? "PDF" : articleInfo.getContextTypeId());
            articleTitleView.setText(articleInfo.getArticleTitle());
            // Shows the literal self label when the article's author is the signed-in user,
            // otherwise the author's name.
            docNameView.setText(articleInfo.getUserId().equals(SPUtils.getUserInfo(context).userId) ? "我" : articleInfo.getArticleAuthor());
            // The release time is parsed to milliseconds and shown as a relative time-ago string.
            String timeAgo = DateUtils.timeAgoV2(DateUtils.parse(articleInfo.getReleaseTime()).getTime());
            otherInfoView.setText(timeAgo);
            // Must run after the content type is set above, since the choice between HTML, PDF and
            // PPT depends on it.
            loadArticleContent(articleInfo.getArticleType(), articleInfo.getContextTypeId());
            browseCountView.setText(articleInfo.getBrowseNum() + "");
            shareCountView.setText(articleInfo.getShareNum() + "");
            commentCountView.setText(articleInfo.getCommentNum() + "");
            // Runs after the follow button was set up, so for the author's own article it replaces
            // the follow button with the audit status.
            updateAuditState(articleInfo.getIsToExamine());
        }

        // On every scroll, checks whether the author row is on screen and posts event 121 when it
        // is and 120 when it is not; each scroll posts one of the two, even when visibility did
        // not change.
        userTopLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect visible = new Rect();
                userTopLayout.getLocalVisibleRect(visible);
                boolean isVisible = userTopLayout.getGlobalVisibleRect(visible); //如果 返回true 就是可见，否则就是不可见
                if (isVisible) {
                    RxBus.getDefault().post(new LearningDetailRxPost(121));
                } else {
                    RxBus.getDefault().post(new LearningDetailRxPost(120));
                }
            }
        });
    }

    /**
     * Toggles the chapter info block between open and closed, swapping the icon and the stored tag
     * together so the next tap takes the other branch.
     */
    @Click(R.id.iv_open)
    void toggleArticleInfo() {
        if (openIconView.getTag() == TAG_EXPANDED) {
            openIconView.setImageResource(R.mipmap.icon_zhankai_xs);
            articleInfoLayout.setVisibility(View.GONE);
            openIconView.setTag(TAG_COLLAPSED);
        } else {
            openIconView.setImageResource(R.mipmap.icon_shouqi_xs);
            articleInfoLayout.setVisibility(View.VISIBLE);
            openIconView.setTag(TAG_EXPANDED);
        }
    }

    /**
     * Shows the loading gif in place of the follow button, with a background chosen by the current
     * follow state, then sends the follow request through the presenter. The button comes back
     * through updateFollowButton once onFollowResult or the RxBus event arrives.
     */
    @Click(R.id.btn_follow)
    void onFollowClick() {
        followLoadingView.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.INVISIBLE);
        followButton.setText("");
        if (detailInfo.isFollow()) {
            buttonLayout.setBackgroundResource(R.drawable.white_bg_s1_r3);
            followLoadingView.setImageResource(R.mipmap.load_bw);
        } else {
            buttonLayout.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
            followLoadingView.setImageResource(R.mipmap.load_wb);
        }
        // Closes any loading dialog currently shown before the request starts.
        BaseSubscriber.closeCurrentLoadingDialog();
        // The last FollowParam value is 2 for article type 3 and 1 otherwise, the same mapping
        // onAuthorClick sends as follow_type.
        presenter.followUser(new FollowParam(articleInfo.getUserId(), articleInfo.getArticleAuthor(), articleInfo.getAuthorUnit(), articleInfo.getAuthorPhoto(), articleInfo.getArticleType() == 3 ? 2 : 1));
    }

    /**
     * Opens the author's page: the user's own home page when they wrote the article, otherwise the
     * author detail page with the follow state, author id and follow type.
     */
    @Click(R.id.ci_doc_header)
    void onAuthorClick() {
        // Nothing can be opened until init has loaded both the detail info and the article info.
        if (detailInfo == null || articleInfo == null) {
            return;
        }
        if (articleInfo.getUserId().equals(mUser.userId)) {
            AppRouter.gotoMyHomePage(getActivity(), null);
        } else {
            bundle = new Bundle();
            bundle.putSerializable("is_attention", detailInfo.isFollow());
            bundle.putSerializable("other_id", articleInfo.getUserId());
            bundle.putSerializable("follow_type", articleInfo.getArticleType() == 3 ? 2 : 1);
            new AppRouter(context).gotoAuthorDetail(bundle);
        }
    }
    //接口回调

    @Override
    public void onFollowResult(boolean isSuccess) {
        // On success, posts event 122 with the inverted follow state, and this fragment's own
        // subscription then stores it and redraws the button. On failure, the button is redrawn
        // from the unchanged state, which also hides the loading gif.
        if (isSuccess) {
            RxBus.getDefault().post(new LearningDetailRxPost(122, !detailInfo.isFollow()));
        } else {
            updateFollowButton(detailInfo.isFollow());
        }
    }

    /**
     * Subscribes to all LearningDetailRxPost events and keeps the subscription in mSubscription;
     * types not listed are ignored.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class).subscribe(new Action1<LearningDetailRxPost>() {
            @Override
            public void call(LearningDetailRxPost rxPost) {
                switch (rxPost.getPostType()) {
                    // Type 122 carries the new follow state, which is stored before the button is
                    // redrawn so later clicks see it.
                    case 122:
                        //更新文章详情的关注按钮状态
                        detailInfo.setFollow(rxPost.isFollowStatus());
                        updateFollowButton(detailInfo.isFollow());
                        break;
                    case 123:
                        // Adds one to the shown comment count: empty text becomes 1, and "5"
                        // becomes 6.
                        int commentCount = TextUtils.isEmpty(commentCountView.getText().toString()) ? 1 : 1 + Integer.parseInt(commentCountView.getText().toString().trim());
                        commentCountView.setText(commentCount + "");
                        break;
                    // Type 155 carries a new audit status for the article.
                    case 155:
                        updateAuditState(rxPost.getExamineStatus());
                        break;
                }
            }
        });
    }

    /**
     * Acts only for the article's author: hides the follow button and shows the audit status
     * button styled for the status. Statuses 1 to 4 mean pending, failed, passed and cancelled,
     * and any other value leaves the button's earlier look.
     */
    private void updateAuditState(int status) {
        if (articleInfo != null && articleInfo.getUserId().equals(mUser.userId)) {
            followButton.setVisibility(View.GONE);
            auditStatusButton.setVisibility(View.VISIBLE);
            switch (status) {
                case 1:
                    //待审核
                    auditStatusButton.setBackgroundResource(R.drawable.btn_bg_blue_pressed_small_v3);
                    auditStatusButton.setText(R.string.audit);
                    break;
                case 2:
                    //失败
                    auditStatusButton.setBackgroundResource(R.drawable.btn_bg_red_pressed_small_v3);
                    auditStatusButton.setText(R.string.audit_failed);

                    // A failed review also shows the reason; its WebView is configured here, only
                    // when needed, before the HTML is loaded.
                    auditCaseNameView.setVisibility(View.VISIBLE);
                    auditCaseWebView.setVisibility(View.VISIBLE);
                    configureWebView(auditCaseWebView);
                    loadHtmlContent(auditCaseWebView, articleInfo.getReason());
                    break;
                case 3:
                    //成功
                    auditStatusButton.setBackgroundResource(R.drawable.btn_bg_green_pressed_small_v3);
                    auditStatusButton.setText(R.string.audit_success);
                    break;
                case 4:
                    //取消
                    auditStatusButton.setBackgroundResource(R.drawable.btn_bg_gray_pressed_small_v6);
                    auditStatusButton.setText(R.string.audit_cancel);
                    break;
            }
        }
    }

    /**
     * Ends any loading state left by onFollowClick: hides the gif, shows the button styled as
     * followed or not, and resets the container background.
     */
    private void updateFollowButton(boolean isFollow) {
        followLoadingView.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
        if (isFollow) {
            followButton.setBackgroundResource(R.drawable.btn_bg_gray_3);
            followButton.setTextColor(getResources().getColor(R.color.tv_bg_gray_s6));
            followButton.setText(R.string.followed);
        } else {
            followButton.setBackgroundResource(R.drawable.btn_bg_blue_press_small_v3);
            followButton.setTextColor(getResources().getColor(R.color.white_text_color));
            followButton.setText(R.string.follow);
        }
        buttonLayout.setBackgroundResource(R.color.tv_bg_white_s1);
    }

    /**
     * Builds the subclass instance, since that type performs the view binding, and stores
     * detailInfo under the key init reads.
     */
    public static LearningDetailArticleFragment newInstance(LearningDetailInfo detailInfo) {
        GeneratedLearningDetailArticleFragment fragment = new GeneratedLearningDetailArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_detail_info", detailInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every article type except 6 is shown by its content type: ImageText loads HTML, PDF loads
     * HTML plus a preview entry, and PPT shows only the preview entry; any other content type
     * shows nothing here. Type 6 loads the link stored in filePath.
     */
    private void loadArticleContent(int articleType, String typeId) {
        switch (articleType) {
            default:
                //图文型，PDF，PPT
                switch (typeId) {
                    case "ImageText":
                        contentWebView.setVisibility(View.VISIBLE);
                        loadHtmlContent(contentWebView, articleInfo.getArticleContext());
                        break;
                    case "PDF":
                        contentWebView.setVisibility(View.VISIBLE);
                        pptPdfLayout.setVisibility(View.VISIBLE);
                        pdfPptImage.setBackgroundResource(R.mipmap.icon_chakanpdf);
                        loadHtmlContent(contentWebView, articleInfo.getArticleContext());
                        // filePath holds a JSON list of media images; only the first entry's URL
                        // is used, and an empty or absent list leaves the preview without a touch
                        // handler.
                        List<LearningDetailMediaImage> imageList1 = gson.fromJson(articleInfo.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                        }.getType());
                        if (imageList1 != null && imageList1.size() > 0)
                        {
                            final String imgUrl = ApiConstants.getStaticResourceUrl(imageList1.get(0).getImgUrl());
                            pdfPptImage.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Acts on finger-up only. Chapter sections open a web page
                                    // titled with the article, with web type 2 for PDF; other
                                    // articles post event 2 with the URL instead.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (articleInfo.isFramSection()){
                                            bundle = new Bundle();
                                            bundle.putSerializable("intent_web_title",articleInfo.getArticleTitle());
                                            bundle.putSerializable("intent_web_type",2);
                                            bundle.putSerializable("intent_web_url",imgUrl);
                                            uiControler.gotoWebActivity(bundle);
                                        }else {
                                            RxBus.getDefault().post(new LearningDetailRxPost(2, imgUrl));
                                        }
                                    }
                                    // Returning true consumes every touch event on the preview
                                    // image.
                                    return true;
                                }
                            });

                        }
                        break;
                    // Same as the PDF case but without the HTML body, and with web type and event
                    // type 1.
                    case "PPT":
                        pptPdfLayout.setVisibility(View.VISIBLE);
                        pdfPptImage.setBackgroundResource(R.mipmap.icon_chakanppt);
                        List<LearningDetailMediaImage> imageList = gson.fromJson(articleInfo.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                        }.getType());
                        if (imageList != null && imageList.size() > 0)
                        {
                            final String imgUrl = ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl());
                            pdfPptImage.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (articleInfo.isFramSection()){
                                            bundle = new Bundle();
                                            bundle.putSerializable("intent_web_title",articleInfo.getArticleTitle());
                                            bundle.putSerializable("intent_web_type",1);
                                            bundle.putSerializable("intent_web_url",imgUrl);
                                            uiControler.gotoWebActivity(bundle);
                                        }else {
                                            RxBus.getDefault().post(new LearningDetailRxPost(1, imgUrl));
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                        break;
                }
                break;
            case 6:
                //链接型
                contentWebView.setVisibility(View.VISIBLE);
                // share=1 is appended with '&', so the stored link is expected to already carry a
                // query string.
                loadUrl(contentWebView, articleInfo.getFilePath() + "&share=1");
                break;
        }
    }

    /**
     * Content is rewritten by HTMLUtils and loaded with a null base URL, so relative paths in it
     * have no site to resolve against.
     */
    private void loadHtmlContent(WebView webView, String content) {
        String htmlNew = HTMLUtils.getNewContent(content);
        webView.loadDataWithBaseURL(null, htmlNew, "text/html", "UTF-8", null);
    }

    /**
     * Applies shared settings to a content WebView; called for the body in init and for the
     * rejection reason only when it is shown.
     */
    private void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");   //设置文本编码
        webView.getSettings().setBlockNetworkImage(false);
        // The mixed-content setting exists only from Lollipop on, so it is applied only there; it
        // lets HTTPS pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void loadUrl(WebView webView, String articleUrl) {
        webView.loadUrl(articleUrl);
    }
}
