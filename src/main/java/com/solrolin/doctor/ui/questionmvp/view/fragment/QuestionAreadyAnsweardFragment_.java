/*
 * Completes the view setup for the answered-questions fragment. It inflates
 * question_new_question_fragment when the base class returns no view. Once the view exists, it
 * looks up the three annotated views by id and then runs the base init. The view fields are
 * cleared in onDestroyView, so they hold views only between onViewCreated and onDestroyView, and a
 * new view binds them and runs init again.
 */
package com.solrolin.doctor.ui.questionmvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionAreadyAnsweardFragment_
    extends QuestionAreadyAnsweardFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own listener registry, which the code notifies once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView has cleared the view.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while init_ and super.onCreate run, so the
        // registration made in init_ attaches to it. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, as a fragment's view must be; the framework adds it to
            // the container.
            contentView_ = inflater.inflate(R.layout.question_new_question_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until after super.onViewCreated so that the lookups find the view returned
        // by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        rv_content = null;
        srl_content = null;
        tv_no_data = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        srl_content = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        tv_no_data = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data));
        // init comes last because it uses rv_content and srl_content directly and needs them set.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, QuestionAreadyAnsweardFragment>
    {


        @Override
        public QuestionAreadyAnsweardFragment build() {
            // Copies the arguments collected by the builder onto the new instance.
            QuestionAreadyAnsweardFragment_ fragment_ = new QuestionAreadyAnsweardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
