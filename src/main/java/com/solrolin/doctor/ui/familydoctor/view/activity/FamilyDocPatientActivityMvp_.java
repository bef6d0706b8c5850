/*
 * Subclass of FamilyDocPatientActivityMvp that looks up the screen's views into the parent's
 * fields, wires their click, focus and text listeners to parent methods, and then calls the
 * parent's init(). The view hookup runs through an OnViewChangedNotifier. onCreate registers this
 * activity on the notifier, and each setContentView overload fires it once the layout is in place.
 * onViewChanged then fills the fields and attaches the listeners. The order matters: views exist
 * only after setContentView, and init() runs last so it sees the bound fields.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDocPatientActivityMvp_
    extends FamilyDocPatientActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listener registered in init_. Each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // old one. That way registerOnViewChangedListener inside init_ attaches to it. The old
        // notifier is put back right after super.onCreate so it is not left in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns. This call fires onViewChanged, so
        // binding and init() happen after the parent's onCreate.
        setContentView(R.layout.my_family_doctor_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, otherwise every lookup in
        // onViewChanged would return null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Any id missing from the current layout gives null here. For that reason each listener
        // below is attached only after a null check.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        tvRight = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tvSignLeft = ((TextView) hasViews.internalFindViewById(R.id.tv_sign_left));
        tvSignRight = ((TextView) hasViews.internalFindViewById(R.id.tv_sign_right));
        tvNull = ((TextView) hasViews.internalFindViewById(R.id.tv_null));
        tvNullDetail = ((TextView) hasViews.internalFindViewById(R.id.tv_null_detail));
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data_2));
        }
        etSearchContent = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        rlSearchPanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_search_panel));
        rlNullBelow = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_null_below));
        rlNull = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_null));
        llListInfo = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_list_info));
        rlNo2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_no_2));
        llSearchHis = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_his));
        lineLeft = ((LinearLayout) hasViews.internalFindViewById(R.id.line_left));
        lineRight = ((LinearLayout) hasViews.internalFindViewById(R.id.line_right));
        fglContent = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_content));
        swRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        srlDoc = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_doc));
        rvContent = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        rvDoc = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_doc));
        ivScanner = ((ImageView) hasViews.internalFindViewById(R.id.iv_scanner));
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        ivRemindAll = ((ImageView) hasViews.internalFindViewById(R.id.iv_remind_all));
        btnOpen = ((Button) hasViews.internalFindViewById(R.id.btn_open));
        {
            LinearLayout view = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_data));
        }
        // tv_clear is not kept in a field; it is looked up only so clearSearchHistory can be
        // attached to it.
        View view_tv_clear = hasViews.internalFindViewById(R.id.tv_clear);
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.backBtnClickable();
                }

            }
            );
        }
        // Both tab containers call the same onTabClick and pass the clicked view, so the parent
        // tells the tabs apart by that view.
        if (lineLeft!= null) {
            lineLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.onTabClick(view);
                }

            }
            );
        }
        if (lineRight!= null) {
            lineRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.onTabClick(view);
                }

            }
            );
        }
        if (tvRight!= null) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.onRightClick();
                }

            }
            );
        }
        if (view_tv_clear!= null) {
            view_tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.clearSearchHistory();
                }

            }
            );
        }
        if (ivRemindAll!= null) {
            ivRemindAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.remindAll();
                }

            }
            );
        }
        if (btnOpen!= null) {
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocPatientActivityMvp_.this.openService();
                }

            }
            );
        }
        if (etSearchContent!= null) {
            // hasFocus is not passed on, so onSearchFocusChange runs both when focus is gained and
            // when it is lost.
            etSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    FamilyDocPatientActivityMvp_.this.onSearchFocusChange();
                }

            }
            );
        }
        {
            // The search field is looked up again as a TextView for the watcher. Only
            // afterTextChanged forwards, handing over the view and the edited text.
            TextView tv = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
            if (tv!= null) {
                tv.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        FamilyDocPatientActivityMvp_.this.afterSearchTextChanged(tv, s);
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
        }
        // Runs last, after all fields and listeners are set, so init() can use the bound views.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the cast, and a mismatched view type
        // fails with ClassCastException when the result is assigned.
        return ((T) findViewById(id));
    }

}
