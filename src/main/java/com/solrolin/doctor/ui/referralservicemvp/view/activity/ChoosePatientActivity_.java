/*
 * Subclass that binds ChoosePatientActivity's view fields by resource ID and routes clicks, focus
 * changes and text changes to its handler methods. In onCreate it makes its own notifier current
 * so that init_ registers this instance, puts the previous notifier back after super.onCreate, and
 * then sets the layout. Every setContentView overload notifies this instance, and onViewChanged
 * fills the fields, attaches the listeners and finally calls init.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoosePatientActivity_ extends ChoosePatientActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload below fires it, which runs
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers on whichever notifier is current, which onCreate has just made this instance's
     * own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it replaced, so that one can be restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, and through it init.
        setContentView(R.layout.home_my_patient_fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views whose ID is missing stay null, and the null checks below then skip their
        // listeners.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        noDataText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.sl_tab));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_content));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        remindAllImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_remind_all));
        searchPanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_search_panel));
        searchHistoryLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_his));
        listInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_list_info));
        historyGrid = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_content));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        scannerImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_scanner));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        // tv_clear has no field; it is looked up only to attach the clear-history listener.
        View view_clear = hasViews.internalFindViewById(R.id.tv_clear);
        if (backImage!= null) {
            // The back image is both bound to backImage and wired here to backBtnClickable.
            backImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChoosePatientActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChoosePatientActivity_.this.onSearchClick();
                }

            }
            );
        }
        if (view_clear!= null) {
            view_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChoosePatientActivity_.this.onClearHistoryClick();
                }

            }
            );
        }
        if (searchEdit!= null) {
            searchEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChoosePatientActivity_.this.onSearchEditClick();
                }

            }
            );
            // hasFocus is ignored, so gaining and losing focus both show the search panel.
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    ChoosePatientActivity_.this.onSearchFocus();
                }

            }
            );
        }
        // The search field is looked up again as a TextView for the watcher. Only afterTextChanged
        // forwards, passing the field and its Editable.
        final TextView mtextChangedTextView_search_content = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
        if (mtextChangedTextView_search_content!= null) {
            mtextChangedTextView_search_content.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    ChoosePatientActivity_.this.onSearchTextChanged(mtextChangedTextView_search_content, s);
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
        // Called last because init configures the fields bound above.
        init();
    }

}
