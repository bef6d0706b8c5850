/*
 * Binds PatientListFragment's views and handlers at runtime. onCreate makes its own
 * OnViewChangedNotifier current while super.onCreate runs and registers this object on it.
 * onCreateView inflates home_my_patient_fragment if the base returns no view. onViewCreated then
 * fires onViewChanged, which looks up each view field by id, attaches click, focus and text
 * listeners that call the base class handlers, and finally calls init. onDestroyView drops every
 * view reference, so the references are valid only between onViewCreated and onDestroyView.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class PatientListFragmentImpl extends PatientListFragment implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener that init_ registers; it fires only for this fragment's view
     * notification.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after onDestroyView; the null checks in
        // onViewChanged tolerate this.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current only for the duration of super.onCreate and then
        // restores the previous one, so the registration in init_ lands on this fragment's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class is used if there is one; otherwise the layout is inflated
        // without attaching to container, since the fragment manager adds it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_my_patient_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls each bound view so the destroyed hierarchy is not held; they are bound again on
        // the next onViewCreated.
        rootView = null;
        appBarLayout = null;
        noDataView = null;
        rightText = null;
        tabLayout = null;
        viewPager = null;
        searchEdit = null;
        backView = null;
        scannerView = null;
        searchPanel = null;
        searchHistoryLayout = null;
        listInfoLayout = null;
        historyGridLayout = null;
        refreshLayout = null;
        recyclerView = null;
        webView = null;
        remindAllView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Any lookup returns null when its id is missing, so each listener is attached behind a null
     * check.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        noDataView = (TextView) hasViews.internalFindViewById(R.id.tv_no_data);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        tabLayout = (SlidingTabLayout) hasViews.internalFindViewById(R.id.sl_tab);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_content);
        searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search_content);
        backView = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        scannerView = (ImageView) hasViews.internalFindViewById(R.id.iv_scanner);
        searchPanel = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_search_panel);
        searchHistoryLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search_his);
        listInfoLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_list_info);
        historyGridLayout = (FixGridLayout) hasViews.internalFindViewById(R.id.fgl_content);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        webView = (WebView) hasViews.internalFindViewById(R.id.patient_group);
        remindAllView = (ImageView) hasViews.internalFindViewById(R.id.iv_remind_all);
        View view_clear = hasViews.internalFindViewById(R.id.tv_clear);

        if (scannerView != null) {
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientListFragmentImpl.this.onScannerClick();
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientListFragmentImpl.this.onSearchClick();
                }
            });
        }
        if (view_clear != null) {
            view_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientListFragmentImpl.this.onClearHistoryClick();
                }
            });
        }
        if (remindAllView != null) {
            remindAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientListFragmentImpl.this.toggleGroupWebView();
                }
            });
        }
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientListFragmentImpl.this.onClearClick();
                }
            });
        }
        if (searchEdit != null) {
            // The focus flag is dropped, so onSearchFocus runs on both focus gain and loss.
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    PatientListFragmentImpl.this.onSearchFocus();
                }
            });
        }
        // The search box is looked up again as a TextView so its text watcher can pass it to
        // onSearchTextChanged.
        TextView tv_search = (TextView) hasViews.internalFindViewById(R.id.et_search_content);
        if (tv_search != null) {
            tv_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    PatientListFragmentImpl.this.onSearchTextChanged(tv_search, s);
                }
            });
        }
        // init runs last, after every field and listener is set, because it uses rightText,
        // tabLayout and the other views at once.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated has returned, when the root view is set, so the lookups
        // in onViewChanged find their views.
        viewNotifier.notifyViewChanged(this);
    }
}
