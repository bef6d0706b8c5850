/*
 * Wires DrugInfoActivity's annotated members into the Android lifecycle. onCreate registers this
 * instance with its own OnViewChangedNotifier and then sets the layout. Each setContentView
 * overload then triggers onViewChanged, which looks up each view field by id, attaches the
 * back-button handler, and calls init last. So the drug load starts only once the views exist.
 */
package com.solrolin.doctor.ui.drug.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrugInfoActivity_ extends DrugInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; it collects the listeners registered during onCreate and tells
     * them when content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in while init_ and super.onCreate run, so registrations
        // made there reach this activity's notifier. The previous notifier is restored afterwards,
        // so other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored fires onViewChanged, which binds the
        // views and runs init.
        setContentView(R.layout.drug_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding after every content change keeps the view fields pointing at the current
        // layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to TextView, so a view of another type under one of these ids throws
        // ClassCastException.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        drugNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_name));
        companyView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_company));
        componentView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_mi));
        indicationView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_indications));
        interactionsView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_drugInteractions));
        dosageView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_Usage));
        adverseReactionView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_ar));
        contraindicationView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_taboo));
        precautionView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_mna));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // The back listener is attached only when the layout contains iv_back.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrugInfoActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // init runs last, so the presenter and the drug load see every field already bound.
        init();
    }

}
