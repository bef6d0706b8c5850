/*
 * Adds view wiring to AddCaseActivityMvp. During onCreate it briefly installs its own view-change
 * notifier so that this activity registers on it, and then it inflates add_case_activity. Every
 * setContentView call then triggers onViewChanged. That method copies the views it finds by id
 * into the parent's fields. It routes clicks and advice-text edits to parent methods and finally
 * calls init(), so init always runs after every field and listener is in place.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddCaseActivityMvp_ extends AddCaseActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onViewChanged is delivered only through this notifier, and only
     * after a setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current; onCreate calls this only while
        // onViewChangedNotifier_ is installed, so the registration lands on it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller's target type decides it, so a view of another class
        // fails with ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers init_ and super.onCreate only; the old notifier is restored afterwards,
        // so registrations made there also attach to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and through the override below it triggers
        // onViewChanged, which ends by calling init().
        setContentView(R.layout.add_case_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super has installed the layout ensures the id lookups in onViewChanged
        // can find the new views.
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
        // Any id missing from the layout yields null; the listener blocks below check each view
        // for null before attaching.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        imageRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rvs_image));
        clearView = ((View) hasViews.internalFindViewById(R.id.view_devide));
        adviceEdit = ((EditText) hasViews.internalFindViewById(R.id.et_remind));
        wordCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_remind_count));
        hintView = ((TextView) hasViews.internalFindViewById(R.id.tv_template));
        clearTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_add_template));
        caseTypeView = ((TextView) hasViews.internalFindViewById(R.id.tv_service_way));
        View view_rl_service_way = hasViews.internalFindViewById(R.id.rl_service_way);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_btn_save = hasViews.internalFindViewById(R.id.btn_save);

        if (view_rl_service_way!= null) {
            view_rl_service_way.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCaseActivityMvp_.this.onCaseTypeClick();
                }
            });
        }

        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCaseActivityMvp_.this.backBtnClickable();
                }
            });
        }

        // clearTextView and hintView both call the same handler and pass the clicked view, so the
        // handler can tell which one was pressed.
        if (clearTextView!= null) {
            clearTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCaseActivityMvp_.this.onTemplateButtonClick(view);
                }
            });
        }

        if (hintView!= null) {
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCaseActivityMvp_.this.onTemplateButtonClick(view);
                }
            });
        }

        if (view_btn_save!= null) {
            view_btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCaseActivityMvp_.this.onSubmit();
                }
            });
        }

        // The same et_remind view as adviceEdit, looked up again as a TextView just to attach the
        // watcher.
        TextView view_et_remind = hasViews.internalFindViewById(R.id.et_remind);

        if (view_et_remind!= null) {
            view_et_remind.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only afterTextChanged forwards; the handler receives the full Editable after
                    // each edit, and the other two callbacks do nothing.
                    AddCaseActivityMvp_.this.onAdviceTextChanged(editable);
                }
            });
        }

        // Called last so that init sees every field assigned and every listener attached.
        init();
    }

}
