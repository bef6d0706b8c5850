/*
 * Binds the views of the article/video detail screen for LearningDetailArticleVideoFragment and
 * forwards taps to it, using the AndroidAnnotations notifier API. onCreate registers this object
 * as listener on a private notifier. onCreateView supplies the root view. onViewCreated fires the
 * notifier, and onViewChanged then looks up each widget by id, attaches the avatar and follow
 * click handlers and calls the parent's init. onDestroyView clears the stored root and each field
 * that onViewChanged assigns.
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

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class LearningArticleVideoViewFragment extends LearningDetailArticleVideoFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the old one.
        // init_ registers into whatever notifier is current, so the swap must come before init_.
        // Restoring the previous notifier after super.onCreate keeps later registrations out of
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here, after super.onViewCreated, means onViewChanged runs only once the root view
        // exists and contentView_ has been set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence, and the fixed layout is inflated only
        // when it returns null. attachToRoot is false because the fragment manager adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.learning_detail_article_video_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // instead of throwing. onViewChanged then leaves the field null and skips its listener.
        if (contentView_ == null) {
            return null;
        }
        // The unchecked cast defers type checking to the caller's explicit cast, so an id bound to
        // the wrong widget class fails there with ClassCastException.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and widget references lets the old view hierarchy be garbage collected
        // while the fragment object itself stays alive, for example on the back stack.
        contentView_ = null;
        authorName = null;
        releaseTime = null;
        authorAvatar = null;
        followButton = null;
        examineButton = null;
        player = null;
        contentLayout = null;
        loadingView = null;
        followContainer = null;
        bottomBar = null;
        reasonLabel = null;
        reasonView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the given layout id; an id absent from the inflated
        // layout leaves that field null.
        authorName = (TextView) hasViews.internalFindViewById(R.id.tv_doc_name);
        releaseTime = (TextView) hasViews.internalFindViewById(R.id.tv_other_info);
        authorAvatar = (ImageView) hasViews.internalFindViewById(R.id.ci_doc_header);
        followButton = (Button) hasViews.internalFindViewById(R.id.btn_follow);
        examineButton = (Button) hasViews.internalFindViewById(R.id.btn_audit_status);
        player = (AliyunVodPlayerView) hasViews.internalFindViewById(R.id.video_view);
        contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_top);
        loadingView = (GifImageView) hasViews.internalFindViewById(R.id.gif_follow);
        followContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_btn);
        bottomBar = (LinearLayout) hasViews.internalFindViewById(R.id.line_video_info);
        reasonLabel = (TextView) hasViews.internalFindViewById(R.id.tv_audit_case_1);
        reasonView = (WebView) hasViews.internalFindViewById(R.id.wv_audit_case);
        // The null checks matter because a missing id yields null, and setting a listener on it
        // would throw.
        if (authorAvatar != null) {
            authorAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChatClicked();
                }
            });
        }
        if (followButton != null) {
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFollowClicked();
                }
            });
        }
        // init runs last, so it sees every widget field already assigned.
        init();
    }
}
