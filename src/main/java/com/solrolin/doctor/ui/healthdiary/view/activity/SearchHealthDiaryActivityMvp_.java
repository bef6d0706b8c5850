/*
 * Subclass that wires SearchHealthDiaryActivityMvp to its layout through the AndroidAnnotations
 * runtime. onCreate makes this activity's notifier current, registers the activity as a listener,
 * runs super.onCreate and then restores the previous notifier before setting the content view.
 * Every setContentView override notifies that notifier, which runs onViewChanged. onViewChanged
 * assigns the view fields, attaches the click and text handlers and calls init last, because init
 * reads those fields.
 */
package com.solrolin.doctor.ui.healthdiary.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHealthDiaryActivityMvp_
    extends SearchHealthDiaryActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-changed listeners; the setContentView overrides notify it.
     */
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ adds to whichever notifier is current, so this notifier
        // must be swapped in first so that the activity registers with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored. It still reaches onViewChanged, because
        // the override notifies viewNotifier_ directly.
        setContentView(R.layout.search_health_diary_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current layout, which is why the optional views
        // below are null-checked.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view change runs onViewChanged again, and so runs init again.
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any handler can fire and before init runs.
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        fgl_type = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_type));
        et_search_content = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        rl_none_data = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // Missing views are skipped, so a layout without tv_right or rl_left still loads without
        // these click handlers.
        if (view_tv_right!= null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSearchClick();
                }

            }

            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }

            );
        }
        {
            // The search field is looked up again as a TextView to attach the watcher. Only
            // afterTextChanged forwards to the activity; the other two callbacks do nothing.
            TextView tv_et_search_content = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
            if (tv_et_search_content!= null) {
                tv_et_search_content.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                        onSearchTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                    }

                }

                );
            }
        }
        // Runs last, so init sees every view field already set.
        init();
    }

}
