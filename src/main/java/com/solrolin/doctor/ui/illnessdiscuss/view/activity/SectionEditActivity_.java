/*
 * Subclass that binds the department editor's views onto the fields of SectionEditActivity and
 * then runs its init. onCreate makes its own notifier current, registers itself, runs the parent
 * onCreate, restores the earlier notifier and sets the layout. Each setContentView overload fires
 * the notifier, which calls onViewChanged. That method looks up the grid, title, finish text and
 * list by id, wires back to backBtnClickable and the finish text to onSaveClick, and calls init
 * last so every field is set.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.os.Bundle;
import android.view.View;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionEditActivity_
    extends SectionEditActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.section_edit_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sectionGridLayout = hasViews.internalFindViewById(R.id.fgl_content);
        titleText = hasViews.internalFindViewById(R.id.tv_title);
        // finishText is bound to tv_right, the same id the parent's click handler for onSaveClick
        // names, so tapping it saves.
        finishText = hasViews.internalFindViewById(R.id.tv_right);
        sectionRecycler = hasViews.internalFindViewById(R.id.rv_content);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        // Listeners are attached only to views found in the layout; a missing one is skipped
        // instead of throwing.
        if (finishText!= null) {
            finishText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveClick();
                }

            }
            );
        }
        init();
    }

}
