/*
 * Binds DrugListSearchActivity's annotated members at runtime. onCreate registers this instance
 * with its own OnViewChangedNotifier and sets the search layout, after which each setContentView
 * overload calls onViewChanged. That method looks up the four views, attaches click handlers for
 * the search and back buttons, and adds a text watcher to the search box. It calls init last, so
 * views and listeners are ready before the first history load.
 */
package com.solrolin.doctor.ui.drug.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrugListSearchActivity_ extends DrugListSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around init_ and super.onCreate so the registration
        // reaches this instance; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged and therefore init; no view is bound before it.
        setContentView(R.layout.drug_search_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change reruns the binding, the listener setup and init.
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
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        emptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_null));
        searchEditText = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        // A missing id gives null, so each click listener below is attached only to a view that
        // exists.
        View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_tv_right!= null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrugListSearchActivity_.this.onSearchClick();
                }

            }
            );
        }
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DrugListSearchActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // The search box is looked up again as a TextView, which is all addTextChangedListener
        // needs.
        TextView view_et_search_content = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
        if (view_et_search_content!= null) {
            // Only afterTextChanged forwards the event; the other two callbacks are empty, so the
            // handler sees the text after each edit.
            view_et_search_content.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    DrugListSearchActivity_.this.onSearchTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        // init runs after the watcher is attached; it only sets a hint there, which changes no
        // text and so starts no search.
        init();
    }

}
