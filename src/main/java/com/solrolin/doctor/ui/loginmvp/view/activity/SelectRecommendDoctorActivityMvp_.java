/*
 * Binds the views and input listeners of SelectRecommendDoctorActivityMvp. onCreate makes this
 * activity's own OnViewChangedNotifier current while the superclass is created, then restores the
 * previous one and sets the layout. Setting the layout fires onViewChanged, which fills the four
 * view fields, forwards back taps and search edits to the superclass methods, and then calls init.
 * The order matters: registration must happen while the notifier is current, and init must run
 * after the fields are bound.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectRecommendDoctorActivityMvp_ extends SelectRecommendDoctorActivityMvp implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity's listener; it is current only during onCreate, so init_ registers this
     * instance here and not on some other notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current before; it is kept so it can be
        // put back once super.onCreate has run, leaving no global notifier pointing at this
        // activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is restored; the setContentView
        // override below then notifies viewChangedNotifier_, which calls onViewChanged.
        setContentView(R.layout.register_select_recommend_doctor_activity);
    }

    public void onViewChanged(HasViews hasViews) {
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        this.headerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search);
        this.searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search);
        this.doctorList = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_content);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectRecommendDoctorActivityMvp_.this.backBtnClickable();
                }
            });
        }
        // The same et_search view is looked up again as a TextView to attach the watcher; only
        // afterTextChanged forwards, so onSearchTextChanged gets the full current text once per
        // edit.
        TextView textView_et_search = (TextView) hasViews.internalFindViewById(R.id.et_search);
        if (textView_et_search != null) {
            textView_et_search.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    SelectRecommendDoctorActivityMvp_.this.onSearchTextChanged(s);
                }
            });
        }
        // Runs last, after every field above is assigned and both listeners are attached.
        init();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies after the layout is in place, so any later
        // setContentView call rebinds all fields to the new views and runs init again.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }
}
