/*
 * Binds the views of an ACS medical advice screen for the MedicalAdviceFragment base class, using
 * the AndroidAnnotations HasViews and OnViewChangedListener pattern. onCreate swaps in this
 * fragment's own notifier so init_ registers the fragment on it, then restores the previous one.
 * Once onViewCreated fires the notifier, onViewChanged looks up four lists, four layouts and four
 * empty-text views and then calls init(). onDestroyView drops these references again.
 */
package com.solrolin.doctor.ui.acs.advice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AcsMedicalAdviceFragment extends MedicalAdviceFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view kept from onCreateView, and every lookup in internalFindViewById searches only
     * under it. It is null before creation and after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        // Returns null instead of throwing when the view is not yet created or is already
        // destroyed.
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this notifier
        // must be swapped in before init_ runs. The previous notifier that this call returns is
        // put back after super.onCreate.
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflates the ACS layout only when the base class supplied no view of its own.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.acs_medical_advice_fragment, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these once the view hierarchy is gone stops the fragment from holding destroyed
        // views until the next onCreateView.
        this.rootView = null;
        this.antiplateletList = null;
        this.statinsList = null;
        this.arbaceiList = null;
        this.stizuzhijiList = null;
        this.antiplateletLayout = null;
        this.statinsLayout = null;
        this.stizuzhijiLayout = null;
        this.arbaceiLayout = null;
        this.antiplateletEmpty = null;
        this.statinsEmpty = null;
        this.arbaceiEmpty = null;
        this.stizuzhijiEmpty = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.antiplateletList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_acs_anti_platelet);
        this.statinsList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_acs_statins);
        this.arbaceiList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_acs_arb_acei);
        this.stizuzhijiList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_acs_arbs);
        this.antiplateletLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_acs_anti_platelet);
        this.statinsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_acs_statins);
        this.stizuzhijiLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_acs_arbs);
        this.arbaceiLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_acs_arb_acei);
        this.antiplateletEmpty = (TextView) hasViews.internalFindViewById(R.id.tv_no_disease_platelet);
        this.statinsEmpty = (TextView) hasViews.internalFindViewById(R.id.tv_no_disease_statins);
        this.arbaceiEmpty = (TextView) hasViews.internalFindViewById(R.id.tv_no_disease_arbs);
        this.stizuzhijiEmpty = (TextView) hasViews.internalFindViewById(R.id.tv_no_disease_arb_acei);
        // init() runs last, after every field above has been assigned.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must follow super.onViewCreated, because it calls onViewChanged with this fragment,
        // whose lookups depend on rootView already set by onCreateView.
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
