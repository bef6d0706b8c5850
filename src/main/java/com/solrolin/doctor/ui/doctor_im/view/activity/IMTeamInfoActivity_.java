/*
 * Subclasses the fuller team-info screen, binding fifteen views from its layout and routing seven
 * of them, plus the back view, to base-class click handlers. onCreate makes a private
 * OnViewChangedNotifier current, registers this activity through init_, runs the base onCreate,
 * restores the previous notifier and only then sets the layout. Each setContentView overload then
 * fires the notifier into onViewChanged, which assigns the fields and calls init() last.
 * IntentBuilder_ launches the screen from a Context or a Fragment.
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

public final class IMTeamInfoActivity_
    extends IMTeamInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that carries setContentView events to this activity's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that its registration targets this instance's notifier and
        // not whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after the base onCreate, the base class must not touch the
        // view fields until init() runs.
        setContentView(R.layout.im_team_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that is current at call time, which works only because of the
        // swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds all fields and re-runs init(), not just the first one.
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

    /**
     * Context-based builder; started from a non-Activity context, a result request is dropped.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IMTeamInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMTeamInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById, so views come from the activity's current content and absent ids
        // give null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_nop = hasViews.internalFindViewById(R.id.tv_nop);
        tv_show_all = hasViews.internalFindViewById(R.id.tv_show_all);
        // tv_2, tv_pat_name, et_team_name, rl_switch_btn_2, rl_switch_btn_3 and rl_patient are
        // only assigned here; no listener below is attached to them.
        tv_2 = hasViews.internalFindViewById(R.id.tv_2);
        tv_pat_name = hasViews.internalFindViewById(R.id.tv_pat_name);
        et_team_name = hasViews.internalFindViewById(R.id.et_team_name);
        rcv_content = hasViews.internalFindViewById(R.id.rcv_content);
        iv_dos_not_disturb = hasViews.internalFindViewById(R.id.iv_dos_not_disturb);
        iv_msg_top = hasViews.internalFindViewById(R.id.iv_msg_top);
        iv_team_public = hasViews.internalFindViewById(R.id.iv_team_public);
        rl_switch_btn_2 = hasViews.internalFindViewById(R.id.rl_switch_btn_2);
        rl_switch_btn_3 = hasViews.internalFindViewById(R.id.rl_switch_btn_3);
        rl_btn_4 = hasViews.internalFindViewById(R.id.rl_btn_4);
        rl_patient = hasViews.internalFindViewById(R.id.rl_patient);
        btn_commit = hasViews.internalFindViewById(R.id.btn_commit);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // The null checks let a layout omit any clickable view without a crash; that action is
        // then simply unavailable.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivity_.this.backBtnClickable();
                }

            });
        }
        if (tv_show_all!= null) {
            tv_show_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivity_.this.showAllBtnClickable();
                }

            });
        }
        if (btn_commit!= null) {
            btn_commit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivity_.this.deleteAndExitBtnClickable();
                }

            });
        }
        if (iv_dos_not_disturb!= null) {
            iv_dos_not_disturb.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivity_.this.changeMsgMuteStatus();
                }

            });
        }
        if (iv_msg_top!= null) {
            iv_msg_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivity_.this.msgTopBtnClickable();
                }

            });
        }
        if (iv_team_public!= null) {
            iv_team_public.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The handler name is used exactly as the base class declares it.
                    IMTeamInfoActivity_.this.teamPublicBtnClicbale();
                }

            });
        }
        if (rl_btn_4!= null) {
            rl_btn_4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMTeamInfoActivity_.this.transferTeamBtnClickable();
                }

            });
        }
        // Called only after every lookup and listener, so init() may use any bound field.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMTeamInfoActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when built from a Fragment; it decides which object starts the activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMTeamInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), IMTeamInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // For an Activity context, ActivityCompat passes lastOptions along with the
                    // request code.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the request code is
                    // ignored here.
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the context the builder was created with, whichever
            // launch path ran.
            return new PostActivityStarter(context);
        }

    }

}
