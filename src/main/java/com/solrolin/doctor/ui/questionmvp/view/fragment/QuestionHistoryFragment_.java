/*
 * Completes the view setup for the question-history fragment. It inflates
 * question_history_fragment when the base class returns no view. After the view is created, it
 * binds the eight annotated views by id and then calls the base init, which reads the question
 * argument and starts loading comments. onDestroyView drops every reference, and a new view binds
 * them again and reruns init.
 */
package com.solrolin.doctor.ui.questionmvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionHistoryFragment_
    extends QuestionHistoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Installed by onCreate only while init_ and super.onCreate run. The registration in init_
     * therefore attaches this fragment to it, and the previous notifier is restored afterwards.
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
        // Yields null once onDestroyView has cleared the view, so lookups after that find nothing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
            contentView_ = inflater.inflate(R.layout.question_history_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means init runs on a fully created view with all
        // eight fields bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tv_diamonds = null;
        tv_time = null;
        tv_refresh_text = null;
        tv_load_more = null;
        rl_top = null;
        rv_content = null;
        srm_layout = null;
        video_view = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_diamonds = ((TextView) hasViews.internalFindViewById(R.id.tv_diamonds));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_refresh_text = ((TextView) hasViews.internalFindViewById(R.id.tv_refresh_text));
        tv_load_more = ((TextView) hasViews.internalFindViewById(R.id.tv_load_more));
        rl_top = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_top));
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        srm_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.srm_layout));
        video_view = ((AliyunVodPlayerView) hasViews.internalFindViewById(R.id.video_view));
        // init comes last because it uses tv_diamonds, tv_time, both hint texts, rv_content and
        // srm_layout. rl_top and video_view are bound, but init does not touch them.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, QuestionHistoryFragment>
    {


        @Override
        public QuestionHistoryFragment build() {
            QuestionHistoryFragment_ fragment_ = new QuestionHistoryFragment_();
            // Copies the builder's arguments onto the new instance. QUESTION_INFO must be among
            // them for init to show a question and load its comments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
