/*
 * Subclass of DocSelectorMainActivity that binds its views and click and text handlers by id, then
 * runs init. onCreate installs this instance's notifier so init_ registers this activity as its
 * listener, and then restores the previous notifier. Each setContentView overload then fires
 * onViewChanged, which fills the view fields, attaches the listeners and calls init.
 */
package com.solrolin.doctor.ui.docselector.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocSelectorMainActivity_
    extends DocSelectorMainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at the
        // use site.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this instance's notifier; restoring
        // afterwards leaves any outer notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which runs onViewChanged and therefore
        // init.
        setContentView(R.layout.doc_selector_main_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        selectNumText = ((TextView) hasViews.internalFindViewById(R.id.tv_select_num));
        bottomLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_bottom));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_btn_commit = hasViews.internalFindViewById(R.id.btn_commit);
        // A missing view leaves its handler unattached instead of throwing.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DocSelectorMainActivity_.this.backBtnClickable();
                }
            });
        }
        if (view_btn_commit!= null) {
            view_btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DocSelectorMainActivity_.this.onCommitClick();
                }
            });
        }
        TextView view_et_search = ((TextView) hasViews.internalFindViewById(R.id.et_search));
        if (view_et_search!= null) {
            view_et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only afterTextChanged is forwarded, so the search handler sees the full text
                    // once per edit.
                    DocSelectorMainActivity_.this.onSearchTextChanged(s);
                }
            });
        }
        // Runs after every view field is assigned, since init reads them; it runs again on each
        // later setContentView call.
        init();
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

}
