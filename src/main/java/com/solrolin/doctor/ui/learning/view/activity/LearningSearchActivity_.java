/*
 * Subclass that binds LearningSearchActivity's annotated views and handlers and then starts it.
 * onCreate puts this instance's notifier in place, registers the activity as a listener, runs
 * super.onCreate and restores the previous notifier. It then sets the layout, and each
 * setContentView overload notifies listeners. That notice reaches onViewChanged, which looks up
 * every view field, attaches the click and text handlers, and calls init last.
 */
package com.solrolin.doctor.ui.learning.view.activity;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningSearchActivity_
    extends LearningSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers; notifyViewChanged on it triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is in place, the registration in init_ and any made during
        // super.onCreate go to this instance. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means that init runs only once the base class's
        // onCreate has finished.
        setContentView(R.layout.learning_search_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each content change notifies the listener again, so the fields are re-bound and init
        // runs again.
        super.setContentView(layoutResID);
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Plain findViewById on the activity; onViewChanged uses it for every lookup.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Assigns the fields first, then attaches the listeners, then calls init, so init sees bound
     * views. A missing clickable view simply gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        historyLayout = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_content));
        labelRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rvs_content));
        titleRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_result_content));
        resultRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_search_result_content));
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        searchResultLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_search_result));
        historyContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_history));
        nullLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_null));
        searchResultContent = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_result_content));
        noDataLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_no_data));
        searchScrollView = ((ObservableScrollView) hasViews.internalFindViewById(R.id.osv_search));
        tabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.stl_search_result_content));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_search));
        searchEditText = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        resultRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_search_result_content));
        contentRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        View view_back = hasViews.internalFindViewById(R.id.tv_cancel);
        View view_delete_history = hasViews.internalFindViewById(R.id.delete_history);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }
            }
            );
        }
        if (view_delete_history!= null) {
            view_delete_history.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clearHistory();
                }
            }
            );
        }
        // The watcher is attached before init runs, so the setText in init reaches
        // onSearchTextChanged. For this reason init sets suppressTextWatch before it writes the
        // preset keyword.
        TextView et_search_content = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
        if (et_search_content!= null) {
            et_search_content.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable editable) {
                    onSearchTextChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            }
            );
        }
        init();
    }

}
