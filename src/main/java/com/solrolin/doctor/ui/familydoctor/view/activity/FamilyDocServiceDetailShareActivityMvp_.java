/*
 * Binds the share screen's views and click handlers to fields and methods of
 * FamilyDocServiceDetailShareActivityMvp, using AndroidAnnotations view-change notification. In
 * onCreate it puts its own notifier in place, registers itself as a listener, runs the base
 * onCreate, restores the previous notifier and then sets the layout. Each setContentView overload
 * passes the new content to the notifier, which calls onViewChanged. That method looks up the
 * views by id, wires their clicks to the parent's handlers and finally calls init, so init always
 * sees assigned fields.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDocServiceDetailShareActivityMvp_
    extends FamilyDocServiceDetailShareActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: this activity is its only registered listener, so only this
     * activity's onViewChanged runs when content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FamilyDocServiceDetailShareActivityMvp_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a view of the wrong type only fails where the caller
        // assigns or uses the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static register call in init_ attach this activity to its own
        // notifier rather than to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier is restored, so field binding and init happen
        // only once the base onCreate has finished.
        setContentView(R.layout.family_doc_share_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names do not follow the ids: titleView reads tv_form_name, while shareHintView
        // reads tv_title.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_form_name));
        patientCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_patient_count));
        shareHintView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        switchView = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        // Back and follow-patient views are kept only as locals because they are needed just for
        // their click listeners.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_follow_patient = hasViews.internalFindViewById(R.id.rl_follow_patient);
        // Each listener is attached only when the id exists in the current layout, so a missing
        // view skips its handler instead of throwing.
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDocServiceDetailShareActivityMvp_.this.backBtnClickable();
                }

            }
            );
        }
        if (switchView!= null) {
            switchView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDocServiceDetailShareActivityMvp_.this.onSwitchClick();
                }

            }
            );
        }
        if (view_rl_follow_patient!= null) {
            view_rl_follow_patient.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The follow-patient row and the send button both go to onViewClick, which
                    // gets the clicked view to tell them apart.
                    FamilyDocServiceDetailShareActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDocServiceDetailShareActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call lets onViewChanged find views of the new content; calling
        // setContentView again rebinds every field and runs init again.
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
