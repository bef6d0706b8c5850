/*
 * Subclass that puts the annotations of IMFriendActivity into effect: it finds the annotated
 * views, attaches the click and text-change handlers, and then calls init. onCreate installs this
 * activity's own OnViewChangedNotifier while the parent's onCreate runs. Every setContentView
 * overload fires that notifier, so onViewChanged rebinds the views each time content is set. The
 * nested IntentBuilder_ starts this activity from a Context or a Fragment.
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
import android.widget.ImageView;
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

public final class IMFriendActivity_ extends IMFriendActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its only listener; the setContentView overloads fire it, which calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(final Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(final Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Registers on whichever notifier is current, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Swapped in only around init_ and super.onCreate and restored afterwards, so
        // registrations made in that window go to this activity's notifier and later ones do not.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires the notifier, so views are bound and init runs only after
        // super.onCreate has finished.
        setContentView(R.layout.im_friend_activity);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // The cast is unchecked, so a wrong view type shows up as ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Fields are filled before any listener is attached and before init, because init uses
        // them directly.
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        iv_right = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
        ll_search = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search);
        et_search = (EditText) hasViews.internalFindViewById(R.id.et_search);
        {
            // iv_back has no field, so it is looked up only to attach the back handler; a layout
            // without it simply gets no handler.
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        backBtnClickable();
                    }
                });
            }
        }
        // The handler is attached through the field just bound, so if the layout lacks iv_right
        // there is no add-friend click.
        if (iv_right != null) {
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    toAddFriendBtnClickable();
                }
            });
        }
        {
            // Looked up again as a TextView; only afterTextChanged forwards to
            // onSearchTextChanged, and the other two callbacks do nothing.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.et_search));
            if (textView != null) {
                textView.addTextChangedListener(new TextWatcher() {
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
                });
            }
        }
        // Called last, once every view and handler is in place.
        init();
    }

    /**
     * Builds the intent that opens this activity; the Fragment form remembers the fragment so a
     * result can be sent back to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMFriendActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMFriendActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three cases: from a fragment, the result returns to that fragment; from an Activity
            // context, ActivityCompat also passes lastOptions; from any other Context there is
            // nothing to return a result to, so requestCode is dropped and a plain start is made.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                            lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned in every case, so callers can chain further calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
