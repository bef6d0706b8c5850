/*
 * Subclass of IMChangeTeamNameActivity that looks up the team-name screen's views, attaches its
 * click handlers and then runs the parent's init. onCreate swaps in this instance's notifier while
 * it registers itself and runs the parent onCreate, puts the previous notifier back, and only then
 * sets the layout. Each setContentView overload fires the notifier, which calls onViewChanged to
 * bind et_single and tv_title, wire back and finish, and call init. The nested IntentBuilder_
 * starts the screen from a Context or a Fragment, for a result where it can.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMChangeTeamNameActivity_ extends IMChangeTeamNameActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener once init_ has run; firing it from setContentView is
     * what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current in the static slot, so this
        // instance's notifier is swapped in around it; restoring the previous one afterwards
        // leaves the slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's own setup is done before
        // onViewChanged binds views and calls init.
        setContentView(R.layout.im_change_name_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout-setting path notifies, so replacing the content again rebinds the fields
        // and reruns init.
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
        // Fields are assigned before init runs at the end, so init can use et_single and tv_title;
        // an id missing from the layout gives null here rather than an exception.
        et_single = ((EditText) hasViews.internalFindViewById(R.id.et_single));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_finish = hasViews.internalFindViewById(R.id.tv_finish);
        // A handler is attached only when the layout has the view, so a layout without iv_back or
        // tv_finish just has no click for it.
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        if (view_tv_finish != null) {
            view_tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveName();
                }
            });
        }
        init();
    }

    public static IMChangeTeamNameActivity_.IntentBuilder_ intent(Context context) {
        return new IMChangeTeamNameActivity_.IntentBuilder_(context);
    }

    public static IMChangeTeamNameActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMChangeTeamNameActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller assigns to; a view of the wrong type fails with
        // ClassCastException at the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    /**
     * Builds intents for this subclass rather than the parent, so the view binding above takes
     * place when the screen opens.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IMChangeTeamNameActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMChangeTeamNameActivity_.class);
        }

        /**
         * Takes its context from the fragment's activity, so the fragment must be attached; the
         * fragment is kept so the result goes back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMChangeTeamNameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, so its onActivityResult gets the result; otherwise an Activity
            // context starts for a result with any stored options; any other context cannot
            // receive a result, so it starts plainly and requestCode is dropped.
            if (fragmentSupport_ != null) {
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
