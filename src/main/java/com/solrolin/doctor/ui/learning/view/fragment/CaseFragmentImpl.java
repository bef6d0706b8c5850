/*
 * Supplies the view lifecycle for CaseFragment: onCreateView adopts or inflates the root view,
 * internalFindViewById searches inside it, and onViewCreated fires the instance notifier. During
 * onCreate that notifier is made the current static one, so any listener registration in that
 * window lands on this instance, and then the previous notifier is restored. init_ registers
 * nothing, so the notification only reaches listeners added elsewhere during that window.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaseFragmentImpl extends CaseFragment implements HasViews {
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView clears rootView, so
        // lookups only work between those two calls.
        View view = this.rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made by fragments created later
        // from landing on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // Inflates the fixed layout only when the base class supplies no view; attachToRoot is
            // false because the fragment manager attaches the returned view itself.
            this.rootView = inflater.inflate(R.layout.learning_case_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set by onCreateView, so listeners notified here can resolve views
        // through internalFindViewById.
        this.viewNotifier.notifyViewChanged(this);
    }
}
