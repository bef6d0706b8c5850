/*
 * Connects ChoiceCityActivity's views and listeners to its layout while the activity runs.
 * onCreate puts this instance's notifier in place, registers the activity with it, restores the
 * previous notifier and then sets the layout. Setting the layout fires onViewChanged, which looks
 * up each view by id into the parent's fields, hooks the back icon and the search box, and only
 * then calls init. Because of that order, init can rely on every field being set.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.LetterIndexer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceCityActivity_
    extends ChoiceCityActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overloads below use it to call onViewChanged once
     * the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, so it has to run while
        // onViewChangedNotifier_ is the one put in place in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this activity's notifier in place for the registration in init_ and keeps the
        // previous one so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs with the notifier still in place; the previous notifier is restored
        // right after so other components register with their own.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers notifyViewChanged, so onViewChanged and then init run
        // inside this call, after super.onCreate.
        setContentView(R.layout.choice_city_activity_mvp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup fills a parent field; a field stays null if the layout lacks that id.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        selectedCityView = ((TextView) hasViews.internalFindViewById(R.id.tv_choice_city));
        locationCityView = ((TextView) hasViews.internalFindViewById(R.id.tv_dw_city));
        cityRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rvs_content));
        letterIndexer = ((LetterIndexer) hasViews.internalFindViewById(R.id.li_guide));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search));
        locationLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_now_city));
        searchInput = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            // A layout without iv_back simply gets no back handler instead of failing.
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChoiceCityActivity_.this.backBtnClickable();
                    }

                });
            }
        }
        {
            // The same et_search view is fetched again, typed as TextView, just to attach the
            // watcher.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.et_search));
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // afterTextChanged passes the whole current text, not only the changed
                        // part, so filterCities always sees the full query, including an empty one
                        // after clearing.
                        ChoiceCityActivity_.this.filterCities(((Editable) s));
                    }

                });
            }
        }
        // Runs last, after every field and listener above has been assigned.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-notifies, so replacing the content view binds the fields and listeners
        // again against the new views.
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

}
