/*
 * Subclass of IMMyTeamListActivity that fills its view fields, wires the back click and the search
 * text watcher, and supplies a builder for launching the screen. onCreate installs this instance's
 * notifier while init_ registers the activity and the parent onCreate runs, restores the previous
 * notifier, then sets app_service_im_activity. The resulting notification runs onViewChanged,
 * which binds the views and ends by calling init. IntentBuilder_ launches the activity from a
 * Context or a Fragment and routes results to the fragment when one was given.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMMyTeamListActivity_ extends IMMyTeamListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView override notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IMMyTeamListActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the currently installed notifier, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Unchecked generic cast; the type is decided by the caller's assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onCreate(Bundle savedInstanceState) {
        // The layout is set only after the old notifier is back in place, so the view-changed
        // callback reaches this listener once the views exist.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.app_service_im_activity);
    }

    /**
     * Any id missing from the layout leaves its field null, and listeners are attached only to
     * views that were found.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        ll_search = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    IMMyTeamListActivity_.this.backBtnClickable();
                }

            });
        }
        // Looks up et_search a second time as a TextView, which EditText extends, just to attach
        // the watcher.
        TextView tv_search = ((TextView) hasViews.internalFindViewById(R.id.et_search));
        if (tv_search!= null) {
            tv_search.addTextChangedListener(new TextWatcher() {


                // Only afterTextChanged forwards to searchTeam; the other two callbacks do
                // nothing.
                public void afterTextChanged(Editable s) {
                    IMMyTeamListActivity_.this.searchTeam(s);
                }


                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }


                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        // init runs after every field is bound because it uses ll_search, tv_title and et_search
        // directly.
        init();
    }

    /**
     * Each override calls the parent first so the views exist before the notifier triggers
     * binding.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder aimed at IMMyTeamListActivity_.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMMyTeamListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context used to build the intent.
            super(fragment.getActivity(), IMMyTeamListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself; an Activity context uses ActivityCompat with
            // any stored options; any other Context just starts the activity and no result comes
            // back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
