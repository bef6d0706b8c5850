/*
 * Binds the article detail fragment's view fields and click handlers once its layout exists, using
 * the AndroidAnnotations notifier protocol. onCreate puts this instance's notifier in place while
 * the fragment registers itself as listener. onCreateView inflates the root view, or keeps the one
 * the parent returns. onViewCreated fires the notifier, which calls onViewChanged. That method
 * looks up each widget through internalFindViewById on the root, attaches three click listeners
 * and then runs the parent's init. onDestroyView clears the root and every bound field, so the
 * next view creation starts empty.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

/**
 * Subclass that the parent's newInstance creates, so that view lookup and listener wiring run
 * around the parent's lifecycle methods.
 */
public final class GeneratedLearningDetailArticleFragment extends LearningDetailArticleFragment implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this fragment; onViewChanged reaches this fragment only through it, once
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout; null before onCreateView and after onDestroyView, and every
     * view lookup goes through it.
     */
    private View rootView;

    private void init_(Bundle arg0) {
        // Registers with whatever notifier is current, which is this fragment's own only because
        // onCreate installed it just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view there is nothing to search, so every lookup yields null and the null
        // checks in onViewChanged skip the click listeners.
        if (this.rootView == null) {
            return null;
        }
        return (T) this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be put back after super.onCreate; registrations
        // made in between go to this fragment's notifier instead of a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the old notifier back keeps later registrations by other components off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept when it supplies one; otherwise the article layout is inflated
        // with attachToRoot false, leaving the attaching to the fragment framework.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.learning_detail_article_a_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every widget field releases the destroyed view tree; the fields
        // are filled again by the next onViewChanged.
        this.rootView = null;
        this.articleTitleView = null;
        this.docNameView = null;
        this.otherInfoView = null;
        this.auditCaseNameView = null;
        this.auditCaseWebView = null;
        this.docHeaderImage = null;
        this.followButton = null;
        this.auditStatusButton = null;
        this.contentWebView = null;
        this.userTopLayout = null;
        this.pdfPptImage = null;
        this.followLoadingView = null;
        this.buttonLayout = null;
        this.articleInfoLayout = null;
        this.firstLayout = null;
        this.secondLayout = null;
        this.thirdLayout = null;
        this.fourthLayout = null;
        this.fifthLayout = null;
        this.pptPdfLayout = null;
        this.priceLayout = null;
        this.priceView = null;
        this.browseCountView = null;
        this.shareCountView = null;
        this.commentCountView = null;
        this.firstNameView = null;
        this.firstContentView = null;
        this.secondNameView = null;
        this.secondContentView = null;
        this.thirdNameView = null;
        this.thirdContentView = null;
        this.openIconView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by its layout id and cast to its widget type; an id missing from the
        // layout leaves the field null.
        this.articleTitleView = (TextView) hasViews.internalFindViewById(R.id.tv_article_title);
        this.docNameView = (TextView) hasViews.internalFindViewById(R.id.tv_doc_name);
        this.otherInfoView = (TextView) hasViews.internalFindViewById(R.id.tv_other_info);
        this.auditCaseNameView = (TextView) hasViews.internalFindViewById(R.id.tv_audit_case_1);
        this.auditCaseWebView = (WebView) hasViews.internalFindViewById(R.id.wv_audit_case);
        this.docHeaderImage = (ImageView) hasViews.internalFindViewById(R.id.ci_doc_header);
        this.followButton = (Button) hasViews.internalFindViewById(R.id.btn_follow);
        this.auditStatusButton = (Button) hasViews.internalFindViewById(R.id.btn_audit_status);
        this.contentWebView = (WebView) hasViews.internalFindViewById(R.id.wvsv_content);
        this.userTopLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_top);
        this.pdfPptImage = (ImageView) hasViews.internalFindViewById(R.id.iv_pdf_ppt);
        this.followLoadingView = (GifImageView) hasViews.internalFindViewById(R.id.gif_follow);
        this.buttonLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_btn);
        this.articleInfoLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_artical_info);
        this.firstLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_first);
        this.secondLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_second);
        this.thirdLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_third);
        this.fourthLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_fourth);
        this.fifthLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_fifth);
        this.pptPdfLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ppt_pdf);
        this.priceLayout = (LinearLayout) hasViews.internalFindViewById(R.id.line_price);
        RelativeLayout rl_count_info = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_count_info);
        this.priceView = (TextView) hasViews.internalFindViewById(R.id.tv_price_left);
        this.browseCountView = (TextView) hasViews.internalFindViewById(R.id.tv_scanner);
        this.shareCountView = (TextView) hasViews.internalFindViewById(R.id.tv_share_chapter);
        this.commentCountView = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        this.firstNameView = (TextView) hasViews.internalFindViewById(R.id.tv_first_name);
        this.firstContentView = (TextView) hasViews.internalFindViewById(R.id.tv_first_content);
        this.secondNameView = (TextView) hasViews.internalFindViewById(R.id.tv_second_name);
        this.secondContentView = (TextView) hasViews.internalFindViewById(R.id.tv_second_content);
        this.thirdNameView = (TextView) hasViews.internalFindViewById(R.id.tv_third_name);
        this.thirdContentView = (TextView) hasViews.internalFindViewById(R.id.tv_third_content);
        TextView tv_fourth_name = (TextView) hasViews.internalFindViewById(R.id.tv_fourth_name);
        TextView tv_fourth_content = (TextView) hasViews.internalFindViewById(R.id.tv_fourth_content);
        TextView tv_fifth_name = (TextView) hasViews.internalFindViewById(R.id.tv_fifth_name);
        TextView tv_fifth_content = (TextView) hasViews.internalFindViewById(R.id.tv_fifth_content);
        this.openIconView = (ImageView) hasViews.internalFindViewById(R.id.iv_open);
        // Click listeners go only on views that were found, and each one forwards to the matching
        // handler in the parent.
        if (this.docHeaderImage != null) {
            this.docHeaderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneratedLearningDetailArticleFragment.this.onAuthorClick();
                }
            });
        }
        if (this.followButton != null) {
            this.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneratedLearningDetailArticleFragment.this.onFollowClick();
                }
            });
        }
        if (this.openIconView != null) {
            this.openIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneratedLearningDetailArticleFragment.this.toggleArticleInfo();
                }
            });
        }
        // Runs last so the parent's setup logic sees every field already bound.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after super.onViewCreated triggers onViewChanged with the fully
        // created view.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }
}
