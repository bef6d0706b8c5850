/*
 * Subclass of IMMainActivity that binds its views and click handlers and offers a builder for
 * launching the screen. During onCreate this instance's notifier is made the current one so that
 * init_ registers the activity as its listener, and the previous notifier is restored before the
 * layout is set. Each setContentView form then tells the notifier the views changed, which runs
 * onViewChanged: it looks up the views, attaches click listeners and calls init last.
 * IntentBuilder_ starts the activity from a Context or from a Fragment.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMMainActivity_ extends IMMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it holds the listeners that each setContentView override
     * notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IMMainActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, so this must run while
        // onViewChangedNotifier_ is installed during onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The unchecked cast lets a caller assign the found view to any View subtype; a mismatched
     * type fails with ClassCastException at the assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Order matters: install this notifier, register, run the parent onCreate, restore the
        // previous notifier, and only then set the layout, so the change notification reaches this
        // listener once the views exist.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.im_main_activity);
    }

    /**
     * A field stays null if the layout lacks its id, so each click listener is attached only when
     * its view was found; init runs after every lookup so it sees bound fields.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_friend = ((ImageView) hasViews.internalFindViewById(R.id.iv_friend));
        iv_add = ((ImageView) hasViews.internalFindViewById(R.id.iv_add));
        // The back button is wired to a click but never stored in a field.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (iv_add!= null) {
            iv_add.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    IMMainActivity_.this.addMenuClickable();
                }

            });
        }
        if (iv_friend!= null) {
            iv_friend.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    IMMainActivity_.this.toFriendActivityBtnClickable();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    IMMainActivity_.this.backBtnClickable();
                }

            });
        }
        init();
    }

    /**
     * All three setContentView forms are overridden so views are rebound whenever the content is
     * replaced.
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
     * Builder aimed at IMMainActivity_; when made from a Fragment, results go back to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity, taken when the builder is made, serves as the context for
            // the intent.
            super(fragment.getActivity(), IMMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; otherwise an Activity context starts for a result
            // with any stored options, and a plain Context just starts the activity, so the
            // request code is dropped and no result returns.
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
