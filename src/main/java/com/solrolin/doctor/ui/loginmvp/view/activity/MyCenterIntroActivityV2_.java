/*
 * Binds the layout views and click handlers for MyCenterIntroActivityV2, then calls its init.
 * onCreate makes this activity's notifier the current one while init_ registers this class as
 * listener, then restores the previous notifier. Each setContentView overload fires the notifier,
 * which leads to onViewChanged. onViewChanged looks up the fields by id and attaches the save and
 * back listeners when those views exist. It calls init last, so init sees the assigned views.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCenterIntroActivityV2_
        extends MyCenterIntroActivityV2
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back after super.onCreate; meanwhile the
        // registration in init_ goes to this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires notifyViewChanged, which runs onViewChanged and then init;
        // any later setContentView call would run them again.
        setContentView(R.layout.intro_input_activity);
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
        introInput = ((EditText) hasViews.internalFindViewById(R.id.et_content));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // tv_right is looked up but not used.
        TextView view_tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        countView = ((TextView) hasViews.internalFindViewById(R.id.tv_text_count));
        View view_btn_save = hasViews.internalFindViewById(R.id.btn_save);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // The null checks let a layout without these ids load without the click wiring.
        if (view_btn_save != null) {
            view_btn_save.setOnClickListener(new View.OnClickListener() {


                                                 public void onClick(View view) {
                                                     saveIntro();
                                                 }

                                             }

                    );
        }
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                                                public void onClick(View view) {
                                                    backBtnClickable();
                                                }

                                            }

                    );
        }
        // Called last so init finds introInput, titleView and countView already assigned.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, so an id absent from the current layout yields null.
        return findViewById(id);
    }

}
