/*
 * Subclasses PatientAddActivityMvp to bind its views and click handlers once a layout is set, and
 * offers builders that start this activity from a Context or a Fragment. onCreate swaps in this
 * instance's notifier while the parent's onCreate runs, restores the previous notifier, and then
 * sets the patient_add_activity_mvp layout. Each setContentView overload calls the parent and then
 * notifies listeners, which leads to onViewChanged. That method looks up rv_content and tv_title,
 * attaches the back and add click handlers, and calls init last, so init sees the bound fields.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientAddActivityMvp_
    extends PatientAddActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; notifyViewChanged on it is what drives
     * onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PatientAddActivityMvp_.IntentBuilder_ intent(Context context) {
        return new PatientAddActivityMvp_.IntentBuilder_(context);
    }

    public static PatientAddActivityMvp_.IntentBuilder_ intent(Fragment fragment) {
        return new PatientAddActivityMvp_.IntentBuilder_(fragment);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static state; replacing it around super.onCreate routes
        // registrations to this activity's own notifier, and restoring it afterward leaves the
        // previous one in place for others.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still reaches onViewChanged after the restore, because the setContentView overrides
        // notify the field directly rather than the static notifier.
        setContentView(R.layout.patient_add_activity_mvp);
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
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves the field null; the cast fails only if the id names
        // a view of another type.
        rv_content = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            View view_btn_add = hasViews.internalFindViewById(R.id.btn_add);
            // Handlers are attached only to views that exist, so a layout without iv_back or
            // btn_add simply gets no handler for it.
            if (view!= null) {
                view.setOnClickListener(
                    new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            backBtnClickable();
                        }

                    }
                );
            }
            if (view_btn_add!= null) {
                view_btn_add.setOnClickListener(
                    new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            sendPost();
                        }

                    }
                );
            }
        }
        // Runs after the fields and listeners are set, so init can rely on rv_content and
        // tv_title.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Builds an Intent aimed at this subclass; the Fragment constructor takes its context from
     * fragment.getActivity(), so the fragment must be attached when the builder is made.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PatientAddActivityMvp_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PatientAddActivityMvp_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PatientAddActivityMvp_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity so the result returns to that fragment; otherwise an
            // Activity context starts it for a result with any stored options; any other context
            // cannot receive a result, so a plain start is used and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
