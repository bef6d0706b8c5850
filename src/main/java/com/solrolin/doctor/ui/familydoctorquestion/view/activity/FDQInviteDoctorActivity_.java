/*
 * Subclass that wires up the annotated invite-doctor activity. onCreate registers this activity
 * with its own notifier and sets the layout. Each setContentView overload then triggers
 * onViewChanged. That method binds the seven views and attaches the click handlers. It also hooks
 * the search field's text watcher, then calls init. Because the watcher is attached before init,
 * text set programmatically on the search field at any later point also starts a search.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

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

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class FDQInviteDoctorActivity_
    extends FDQInviteDoctorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around super.onCreate, so registration reaches this
        // activity's notifier, not the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fdq_invite_doc_activity);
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
        // Bound by layout ids that differ from the field names, such as rv_content for
        // recyclerView and srl_content for refreshLayout.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightButton = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_no_data));
        // Back and the right-hand button both lead to onCloseClicked, which simply closes the
        // screen.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCloseClicked();
                }

            }
            );
        }
        // The bound rightButton field is reused here, so its click listener is attached only when
        // tv_right exists.
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCloseClicked();
                }

            }
            );
        }
        // The search field is found again as a TextView just to add the watcher. Only
        // afterTextChanged does any work, and it fires once per edit.
        TextView view_et_search = ((TextView) hasViews.internalFindViewById(R.id.et_search));
        if (view_et_search!= null) {
            view_et_search.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                    onSearchTextChanged(s);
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
        // init runs last, after every field it touches and the listeners it depends on are in
        // place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
