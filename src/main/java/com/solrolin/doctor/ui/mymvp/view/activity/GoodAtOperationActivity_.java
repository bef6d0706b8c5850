/*
 * Subclass of GoodAtOperationActivity that binds its views once transfer_select_opration_activity
 * is set as content and connects the back button, save button and search box to the parent's
 * handlers. onCreate puts its own notifier in place while super.onCreate runs, so the registration
 * in init_ is kept on it, then restores the prior notifier and sets the layout. Each
 * setContentView overload notifies after the parent call, which runs onViewChanged. That method
 * fills the parent's fields, attaches the listeners and calls init last.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodAtOperationActivity_
    extends GoodAtOperationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved so it can be restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content here is what triggers onViewChanged and, through it, init and the first
        // load.
        setContentView(R.layout.transfer_select_opration_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only titleView, noDataView, tagLayout and recyclerView are parent fields; the other
        // lookups are kept in locals.
        titleView = hasViews.internalFindViewById((R.id.tv_title));
        TextView goodAtNumView = hasViews.internalFindViewById((R.id.tv_good_at_num));
        TextView sectionView = hasViews.internalFindViewById((R.id.tv_section));
        noDataView = hasViews.internalFindViewById((R.id.tv_no_data));
        tagLayout = hasViews.internalFindViewById((R.id.fgl_content));
        EditText searchInput = hasViews.internalFindViewById((R.id.et_search_opera));
        recyclerView = hasViews.internalFindViewById((R.id.rcv_content));
        View backView = hasViews.internalFindViewById((R.id.iv_back));
        View saveView = hasViews.internalFindViewById((R.id.btn_save));
        // Back and save go straight to backBtnClickable and saveBtnClickable; a view missing from
        // the layout simply gets no listener.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodAtOperationActivity_.this.backBtnClickable();
                }

            });
        }
        if (saveView != null) {
            saveView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodAtOperationActivity_.this.saveBtnClickable();
                }

            });
        }
        // The search box is looked up again as a TextView; each finished edit calls
        // onSearchTextChanged, which starts a new presenter load.
        TextView searchTextView = hasViews.internalFindViewById((R.id.et_search_opera));
        if (searchTextView != null) {
            searchTextView.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    GoodAtOperationActivity_.this.onSearchTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
        }
        // init runs after every field is bound, because it uses titleView, recyclerView and
        // tagLayout right away.
        init();
    }

}
