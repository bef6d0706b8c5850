/*
 * Subclass that applies IMFriendWaitAgreeActivity's annotations: it binds tv_title, sw_refresh and
 * rcv_content, hooks up the back button and then calls init. As in the other activity of this
 * package, onCreate installs its own OnViewChangedNotifier only during super.onCreate. Each
 * setContentView overload fires it, so onViewChanged runs after the layout is set. IntentBuilder_
 * starts the screen from a Context or a Fragment.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMFriendWaitAgreeActivity_ extends IMFriendWaitAgreeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around init_ and super.onCreate, then restored, so only this activity's
        // registration goes to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires the notifier, so views are bound and init runs after
        // super.onCreate; init's first page request therefore finds rcv_content and sw_refresh
        // already in place.
        setContentView(R.layout.im_system_notification_message_activity);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        // All three fields are set before init, which uses sw_refresh and rcv_content at once.
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        sw_refresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
        rcv_content = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_content);
        {
            // Looked up only for its click handler; if the layout lacks it, no handler is
            // attached.
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        backBtnClickable();
                    }
                });
            }
        }
        init();
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a type mismatch shows up as ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMFriendWaitAgreeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so
            // startForResult can route the result to it.
            super(fragment.getActivity(), IMFriendWaitAgreeActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // From a fragment, the result goes to that fragment; from an Activity, ActivityCompat
            // also carries lastOptions; from any other Context the request code cannot be used and
            // a plain start is made.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
