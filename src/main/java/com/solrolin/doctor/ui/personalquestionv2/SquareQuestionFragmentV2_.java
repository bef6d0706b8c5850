/*
 * Hosts the personal question fragment's layout and hands its views to SquareQuestionFragmentV2
 * before that class's init() runs. During onCreate it makes its own OnViewChangedNotifier the
 * current one just long enough to register itself. Then onCreateView keeps the inflated root, and
 * onViewCreated fires the notifier. That reaches onViewChanged, which looks up the list and
 * refresh views in that root and only then calls init(). onDestroyView drops all three view
 * references so they are rebound from the next view.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates personal_question_fragment_v2, binds the views of SquareQuestionFragmentV2 and then calls init().
 */
public final class SquareQuestionFragmentV2_ extends SquareQuestionFragmentV2 implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; internalFindViewById searches only this, so lookups return null
     * before the view exists and after onDestroyView.
     */
    private View contentView_;

    /**
     * Belongs to this fragment alone; whatever registers while it is current in onCreate is called
     * back from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static; the previous one is put back afterwards so later
        // registrations elsewhere do not land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null result from the superclass means it supplies no view, so the layout is inflated
        // here; attachToRoot is false because the fragment manager adds the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.personal_question_fragment_v2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared with the view so the fragment holds no detached views; onViewChanged assigns
        // them again for the next view.
        rv_personalquestion = null;
        srl_personalquestion = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null if the id is missing from the layout; init() runs only after both
        // fields are set.
        rv_personalquestion = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_personalquestion));
        srl_personalquestion = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_personalquestion));
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Comes after super.onViewCreated, so the subclass's own work there sees the fields not
        // yet bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
