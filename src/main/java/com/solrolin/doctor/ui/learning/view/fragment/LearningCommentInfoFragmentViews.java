/*
 * Concrete LearningCommentInfoFragment created by newInstance; it provides the reply layout, fills
 * the widget fields and wires the close button. onCreate registers it with a private notifier, and
 * onCreateView provides the root view. onViewCreated triggers onViewChanged, which looks up the
 * views, sets the click handler and calls init. onDestroyView drops the root and the fields.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningCommentInfoFragmentViews
   extends  LearningCommentInfoFragment
  implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only around init_ and super.onCreate, so the
        // registration lands on this fragment's notifier and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Running after super.onViewCreated guarantees that contentView_ is set before any lookup;
        // this repeats each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fixed layout is inflated only if the parent returns no view, and it is not
            // attached to the container.
            contentView_ = inflater.inflate(R.layout.learning_detail_comment_info_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made without a root view return null, leaving the fields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Releasing the widgets after view destruction lets the old hierarchy be collected.
        replyCountView = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The reply count binds to tv_comment_count, the refresh layout to srl_content and the
        // list to rcv_content; these ids must exist in the layout for init to work.
        replyCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_count));
        FrameLayout commentInputLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_comment_input));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        // Tapping iv_close calls onBackClicked, which posts event 124. The null check skips the
        // listener when the layout lacks that id.
        View view_castClose = hasViews.internalFindViewById(R.id.iv_close);
        if (view_castClose!= null) {
            view_castClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // init comes last because it immediately uses replyCountView, refreshLayout and
        // recyclerView.
        init();
    }

}
