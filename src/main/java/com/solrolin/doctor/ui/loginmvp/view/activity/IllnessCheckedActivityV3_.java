/*
 * Gives the illness-selection screen its layout, binds its views to the inherited fields and
 * routes back, next-button and search-text events to the parent's handlers. In onCreate the
 * activity installs its own notifier and registers itself with it, then restores the earlier
 * notifier once super.onCreate has run. It then sets the layout. Each setContentView override
 * notifies listeners, which runs onViewChanged: it looks up each view by id, attaches the click
 * and text listeners, and finally calls init().
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IllnessCheckedActivityV3_
    extends IllnessCheckedActivityV3
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // The static registration goes to whichever notifier is installed now, which onCreate has
        // just set to onViewChangedNotifier_, so this activity receives its own view-change
        // callbacks.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces so that the later call can put it
        // back, keeping registrations made after onCreate out of this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after super.onCreate, so the view binding below runs only once the parent's
        // creation logic has finished.
        setContentView(R.layout.my_center_select_illness);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id the layout lacks yields null here, leaving that field null.
        illnessList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.et_search_content));
        checkedGrid = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_content));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        {
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        }
        checkedNumView = ((TextView) hasViews.internalFindViewById(R.id.tv_checked_num));
        searchNoneView = ((TextView) hasViews.internalFindViewById(R.id.tv_search_none));
        View view_btn_next = hasViews.internalFindViewById(R.id.btn_next);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // The null checks mean a layout without a button simply gets no handler instead of
        // failing.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IllnessCheckedActivityV3_.this.backBtnClickable();
                }

            });
        }
        if (view_btn_next!= null) {
            view_btn_next.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IllnessCheckedActivityV3_.this.onConfirmClick();
                }

            });
        }
        {
            // The search box is fetched again as a TextView, which EditText extends, to attach the
            // watcher.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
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
                        // Only the completed edit is forwarded; the other two watcher callbacks do
                        // nothing.
                        IllnessCheckedActivityV3_.this.onSearchTextChanged(((Editable) s));
                    }

                });
            }
        }
        // init() runs last, so every field above is already assigned when it uses them.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call, including the one in onCreate, re-runs onViewChanged and
        // therefore init().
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
