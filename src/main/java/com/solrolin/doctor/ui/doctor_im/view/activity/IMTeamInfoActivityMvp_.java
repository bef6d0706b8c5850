/*
 * Subclasses the team-info screen to bind its layout views to fields, attach click handlers and
 * offer an intent builder that launches it. onCreate makes this instance's notifier current while
 * init_ registers the activity as a listener, restores the previous notifier, then sets the
 * layout. Every setContentView overload then notifies, so onViewChanged looks up each view by id,
 * forwards clicks to base-class handlers and finally calls init(). Registration has to happen
 * before the first setContentView, or the views are never bound.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMTeamInfoActivityMvp_
    extends IMTeamInfoActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it was the current notifier; onViewChanged reaches this
     * activity only through this object.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, so init_ registers on this activity's
        // own notifier, and restoring the old one afterwards keeps later registrations elsewhere
        // off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the bound view fields are still
        // null for the whole of the base onCreate.
        setContentView(R.layout.im_team_info_activity_mvp);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers with whichever notifier is current, which is this activity's own only
        // because onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the lookups see the new hierarchy; setting content again
        // rebinds every field and calls init() a second time.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The fragment overload keeps the fragment, so a result started with startForResult comes back
     * to that fragment rather than its activity.
     */
    public static IMTeamInfoActivityMvp_.IntentBuilder_ intent(Fragment fragment) {
        return new IMTeamInfoActivityMvp_.IntentBuilder_(fragment);
    }

    /**
     * Gives onViewChanged its view lookup through HasViews; an id missing from the layout yields
     * null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are declared in the base class; each stays null if the current layout lacks
        // its id.
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_nop = hasViews.internalFindViewById(R.id.tv_nop);
        tv_show_all = hasViews.internalFindViewById(R.id.tv_show_all);
        tv_team_name = hasViews.internalFindViewById(R.id.tv_team_name);
        rcv_content = hasViews.internalFindViewById(R.id.rcv_content);
        iv_dos_not_disturb = hasViews.internalFindViewById(R.id.iv_dos_not_disturb);
        rl_btn_4 = hasViews.internalFindViewById(R.id.rl_btn_4);
        rl_team_name = hasViews.internalFindViewById(R.id.rl_team_name);
        rl_switch_btn_2 = hasViews.internalFindViewById(R.id.rl_switch_btn_2);
        btn_commit = hasViews.internalFindViewById(R.id.btn_commit);
        // The back view is only looked up to attach its listener; no field keeps it.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids just loses that action.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.backBtnClickable();
                }

            });
        }
        if (tv_show_all!= null) {
            tv_show_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.showAllBtnClickable();
                }

            });
        }
        if (rl_switch_btn_2!= null) {
            rl_switch_btn_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.choicePatient();
                }

            });
        }
        if (btn_commit!= null) {
            btn_commit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.deleteAndExitBtnClickable();
                }

            });
        }
        if (rl_team_name!= null) {
            rl_team_name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.changeName();
                }

            });
        }
        if (iv_dos_not_disturb!= null) {
            iv_dos_not_disturb.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.changeMsgMuteStatus();
                }

            });
        }
        if (rl_btn_4!= null) {
            rl_btn_4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivityMvp_.this.transferTeamBtnClickable();
                }

            });
        }
        // init() runs last, so the base class can rely on every field being assigned and every
        // listener attached.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMTeamInfoActivityMvp_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; whether it is null picks the launch path in
         * startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMTeamInfoActivityMvp_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMTeamInfoActivityMvp_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three paths: a fragment receives the result itself; an Activity context
            // goes through ActivityCompat with lastOptions; any other context uses a plain
            // startActivity, which drops requestCode so no result ever returns.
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
