/*
 * Subclass of QuestionListFragment that supplies its view: it inflates question_list_fragment when
 * the parent returns no view, binds four fields by id and then calls the parent's init(). In
 * onCreate it briefly makes its own OnViewChangedNotifier the current one, so its
 * self-registration attaches to that notifier. onViewCreated fires the notifier, which runs
 * onViewChanged against contentView_. onDestroyView clears every bound field, and builder() makes
 * new instances with arguments already set.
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

public final class QuestionListFragment_ extends QuestionListFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view, set in onCreateView and cleared in onDestroyView; while it is null every id
     * lookup returns null.
     */
    private View contentView_;

    /**
     * One notifier per instance, so view-change callbacks reach only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static QuestionListFragment_.FragmentBuilder_ builder() {
        return new QuestionListFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of throwing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. It is put back after
        // super.onCreate so that listeners registered later are not attached to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // A view from the parent takes precedence. attachToRoot is false because the fragment's
        // container adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.question_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed while the fragment instance
        // stays alive, for example on the back stack.
        contentView_ = null;
        tv_no_data = null;
        rv_content = null;
        srl_content = null;
        rl_none_data = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the parent's init() will then
        // see null.
        tv_no_data = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data));
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        srl_content = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        rl_none_data = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        // init() runs only after all four fields are assigned, so it can use them.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is already set by onCreateView at this point, so the lookups in
        // onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<QuestionListFragment_.FragmentBuilder_, QuestionListFragment> {


        @Override
        public QuestionListFragment build() {
            // The arguments gathered by the FragmentBuilder base are attached before the fragment
            // is returned, typed as the parent class.
            QuestionListFragment_ fragment_ = new QuestionListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
