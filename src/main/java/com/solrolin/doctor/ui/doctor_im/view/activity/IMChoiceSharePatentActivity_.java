/*
 * Subclass of IMChoiceSharePatentActivity that binds the title and the three switch images, wires
 * the back arrow, the switches and the three picker entries to the parent's handlers, and then
 * runs the parent's init. onCreate registers this instance with its own notifier while the parent
 * onCreate runs, restores the previous notifier and then sets the layout. Every setContentView
 * overload fires the notifier, which calls onViewChanged. The nested IntentBuilder_ starts the
 * screen from a Context or a Fragment, for a result where it can.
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

public final class IMChoiceSharePatentActivity_ extends IMChoiceSharePatentActivity
        implements HasViews, OnViewChangedListener {
    
    /**
     * Notifier whose listener is this activity once init_ has run; setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is swapped in around it and the previous one put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the parent setup is finished before init reads the intent and
        // sets the switch images.
        setContentView(R.layout.im_choice_share_parent_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any content change rebinds the fields and reruns init, which reads the intent extras
        // again and restores the earlier choice.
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
        // Fields are bound before listeners and init; a view missing from the layout yields null
        // and is skipped below.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_switch_all_parent = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_all_parent));
        iv_switch_acs_parent = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_acs_parent));
        iv_switch_fd_parent = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_fd_parent));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_from_my_patient = hasViews.internalFindViewById(R.id.tv_from_my_patient);
        View view_tv_from_desease = hasViews.internalFindViewById(R.id.tv_from_desease);
        View view_tv_from_sex_and_age = hasViews.internalFindViewById(R.id.tv_from_sex_and_age);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        // The three switches share switchClick, which tells them apart by view id; the three
        // picker entries share choicePatient in the same way.
        if (iv_switch_all_parent != null) {
            iv_switch_all_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchClick(view);
                }
            });
        }
        if (iv_switch_acs_parent != null) {
            iv_switch_acs_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchClick(view);
                }
            });
        }
        if (iv_switch_fd_parent != null) {
            iv_switch_fd_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchClick(view);
                }
            });
        }
        if (view_tv_from_my_patient != null) {
            view_tv_from_my_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choicePatient(view);
                }
            });
        }
        if (view_tv_from_desease != null) {
            view_tv_from_desease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choicePatient(view);
                }
            });
        }
        if (view_tv_from_sex_and_age != null) {
            view_tv_from_sex_and_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choicePatient(view);
                }
            });
        }
        // init comes last because it sets images on the switch fields bound above.
        init();
    }

    public static IMChoiceSharePatentActivity_.IntentBuilder_ intent(Context context) {
        return new IMChoiceSharePatentActivity_.IntentBuilder_(context);
    }

    public static IMChoiceSharePatentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMChoiceSharePatentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller assigns to; a mismatched view type fails with
        // ClassCastException in onViewChanged.
        return (T) findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IMChoiceSharePatentActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMChoiceSharePatentActivity_.class);
        }

        /**
         * Needs an attached fragment for getActivity; keeping the fragment lets the result reach
         * it instead of its activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMChoiceSharePatentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, then an Activity context for a result with any stored options; any
            // other context starts the screen without a result and ignores requestCode.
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
