/*
 * Builds the personal-question screen through a view-change notifier. onCreate swaps this
 * activity's own notifier in as the current one, registers itself on it, restores the previous
 * one, and only then sets the layout. The notifyViewChanged fired by setContentView therefore
 * reaches onViewChanged. Every setContentView overload fires it, so replacing the content view
 * later rebinds all fields and runs init() again.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets activity_personalquestion, binds the views, the back click and the search
 * text watcher declared on PersonalQuestionActivityV2, then calls init(). This is the class to
 * start.
 */
public final class PersonalQuestionActivityV2_ extends PersonalQuestionActivityV2 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration below and any made inside
        // super.onCreate attach to it. The old notifier is put back so other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_personalquestion);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Relies on the generic findViewById to infer the caller's type, so a mismatch fails at
        // the caller's assignment.
        return findViewById(id);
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
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        sit_personalqusetion = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.sit_personalqusetion));
        vp_personalquestion = ((ViewPager) hasViews.internalFindViewById(R.id.vp_personalquestion));
        question_search_list = ((RelativeLayout) hasViews.internalFindViewById(R.id.question_search_list));
        question_list = ((RelativeLayout) hasViews.internalFindViewById(R.id.question_list));
        et_search_content = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        // Listeners are attached only to views the layout contains; a missing id leaves the field
        // null and skips the listener.
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The qualified this reaches the activity from inside the anonymous listener.
                    PersonalQuestionActivityV2_.this.backBtnClickable();
                }
            });
        }
        if (et_search_content != null) {
            et_search_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    PersonalQuestionActivityV2_.this.searchContentChanged(s);
                }
            });
        }
        // init() runs last, so it can rely on the fields and listeners above being in place.
        init();
    }
}
