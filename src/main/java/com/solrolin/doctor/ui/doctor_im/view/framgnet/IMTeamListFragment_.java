/*
 * Wires the view layer onto IMTeamListFragment and is the class that actually gets instantiated.
 * onCreate registers the instance with its own notifier. onCreateView inflates
 * im_team_list_fragment when the base class gives no view, and onViewCreated fires the notifier.
 * onViewChanged then binds the three views and calls init. onDestroyView nulls those views, which
 * the base class's null checks on rl_none_data rely on.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMTeamListFragment_ extends IMTeamListFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this instance's notifier, and the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.im_team_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public static IMTeamListFragment_.FragmentBuilder_ builder() {
        return new IMTeamListFragment_.FragmentBuilder_();
    }

    /**
     * Clearing rl_none_data here is what lets late team-query callbacks detect that the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        srl_content = null;
        rv_content = null;
        rl_none_data = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        srl_content = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        rv_content = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        rl_none_data = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        // init is called only after all three fields are bound, because it uses srl_content and
        // rv_content right away.
        init();
    }

    /**
     * Builder alternative to direct construction; the arguments collected by FragmentBuilder are
     * set on the new fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<IMTeamListFragment_.FragmentBuilder_, IMTeamListFragment> {

        @Override
        public IMTeamListFragment build() {
            IMTeamListFragment_ fragment_ = new IMTeamListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
