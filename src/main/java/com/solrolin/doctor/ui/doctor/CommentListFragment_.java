/*
 * Hooks this fragment into the view-binding cycle: onCreate registers it with a private notifier,
 * and onViewCreated fires that notifier. onViewChanged then binds rv_content, sw_refresh and
 * tv_title, wires ll_back to back() and calls init(). onDestroyView clears the view and the bound
 * fields so none outlive the view.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solrolin.doctor.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The fragment CommentListFragment as AndroidAnnotations builds it: inflates its layout, binds the views and
 * clicks it declares, then runs its @AfterViews method.
 */
public final class CommentListFragment_
    extends CommentListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while super.onCreate runs, and the previous one is
        // put back afterwards, leaving the global notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass returns no view, with attachToRoot false
        // because the fragment manager adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.doctor_comment_list_activity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view exists when fields are looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        rv_content = null;
        sw_refresh = null;
        tv_title = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        sw_refresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        {
            View view = hasViews.internalFindViewById(R.id.ll_back);
            // A layout without ll_back just gets no listener.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
            }
        }
        // Runs last, so init sees every field and the back listener already set.
        init();
    }
}
