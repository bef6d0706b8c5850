/*
 * Subclass of QuestionPublicListFragment that uses the same question_list_fragment layout and the
 * same four view ids as the QuestionListFragment_ subclass. In onCreate it makes its own notifier
 * current while it registers itself as a listener. onViewCreated fires that notifier, and
 * onViewChanged then binds tv_no_data, rv_content, srl_content and rl_none_data before calling the
 * parent's init(). onDestroyView drops the root and the bound views. builder() yields a configured
 * instance.
 */
package com.solrolin.doctor.ui.questionmvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionPublicListFragment_ extends QuestionPublicListFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view, valid only between onCreateView and onDestroyView.
     */
    private View contentView_;

    /**
     * Held per instance so this fragment's listener registration is kept apart from other
     * fragments being created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static QuestionPublicListFragment_.FragmentBuilder_ builder() {
        return new QuestionPublicListFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Any lookup outside the view's lifetime returns null, so the cast fields become null
        // rather than failing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this fragment's own and put back after
        // super.onCreate, which keeps this fragment's registration on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The parent may supply its own view. If it returns null, the layout is inflated with
        // attachToRoot false, because the container attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.question_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // All view references are released so a fragment kept on the back stack does not hold the
        // old layout.
        super.onDestroyView();
        contentView_ = null;
        tv_no_data = null;
        rv_content = null;
        srl_content = null;
        rl_none_data = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if its id is absent from the layout.
        tv_no_data = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data));
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        srl_content = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        rl_none_data = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        // init() is called only once all four fields are assigned.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated; contentView_ is already set, so the lookups resolve.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<QuestionPublicListFragment_.FragmentBuilder_, QuestionPublicListFragment> {


        @Override
        public QuestionPublicListFragment build() {
            // Arguments collected through the FragmentBuilder base are attached before the
            // instance is returned as QuestionPublicListFragment.
            QuestionPublicListFragment_ fragment_ = new QuestionPublicListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
