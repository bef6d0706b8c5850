/*
 * Binds the card screen's views and clicks, and builds intents that target this subclass. onCreate
 * installs its own view-change notifier while super.onCreate runs, then sets the layout. Each
 * setContentView overload fires that notifier, which calls onViewChanged to look up every view by
 * id, attach the click listeners, and finally run init. init is called only from onViewChanged,
 * after every field is bound.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMDoctorInfoActivity_
    extends IMDoctorInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the duration of init_ and super.onCreate, so the
        // registration in init_ lands on it, then restores whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate triggers onViewChanged, which binds the views and
        // calls init.
        setContentView(R.layout.im_friend_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every overload notifies, so whichever way the layout is set, the views are rebound and
        // init runs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in the layout; a mismatch throws ClassCastException
        // at this point.
        ci_header = ((ImageView) hasViews.internalFindViewById(R.id.ci_header));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_doc_name = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_name));
        tv_section_and_job = ((TextView) hasViews.internalFindViewById(R.id.tv_section_and_job));
        tv_hosp = ((TextView) hasViews.internalFindViewById(R.id.tv_hosp));
        tv_validate_info = ((TextView) hasViews.internalFindViewById(R.id.tv_validate_info));
        tv_be_good = ((TextView) hasViews.internalFindViewById(R.id.tv_be_good));
        tv_doctor_intro = ((TextView) hasViews.internalFindViewById(R.id.tv_doctor_intro));
        tv_no_learning = ((TextView) hasViews.internalFindViewById(R.id.tv_no_learning));
        tv_see_all = ((TextView) hasViews.internalFindViewById(R.id.tv_see_all));
        btn_add = ((Button) hasViews.internalFindViewById(R.id.btn_add));
        ll_has_friend_btn_g = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_has_friend_btn_g));
        ll_validate_info = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_validate_info));
        line_learning = ((LinearLayout) hasViews.internalFindViewById(R.id.line_learning));
        line_rv = ((LinearLayout) hasViews.internalFindViewById(R.id.line_rv));
        rl_switch_btn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_switch_btn));
        rvs_content = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_content));
        iv_dos_not_disturb = ((ImageView) hasViews.internalFindViewById(R.id.iv_dos_not_disturb));
        // Views used only for clicks are looked up locally and never stored in fields.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_send_msg = hasViews.internalFindViewById(R.id.btn_send_msg);
        View view_video_call = hasViews.internalFindViewById(R.id.btn_video_call);
        View view_delete_friend = hasViews.internalFindViewById(R.id.btn_delete_friend);
        View view_his_learning = hasViews.internalFindViewById(R.id.rl_his_learning);
        // Each listener is attached only if its view exists in the layout; a missing id leaves
        // that click unhandled without any error.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        if (iv_dos_not_disturb!= null) {
            iv_dos_not_disturb.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMsgNotifyStatusChange();
                }
            });
        }
        if (view_send_msg!= null) {
            view_send_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendMsgBtnClickable();
                }
            });
        }
        if (view_video_call!= null) {
            view_video_call.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    videoCallClickable();
                }
            });
        }
        if (tv_see_all!= null) {
            tv_see_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    seeAllLearing();
                }
            });
        }
        if (view_delete_friend!= null) {
            view_delete_friend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    deleteBtnClickable();
                }
            });
        }
        if (btn_add!= null) {
            btn_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addOrBeAddBtnClickable();
                }
            });
        }
        if (view_his_learning!= null) {
            view_his_learning.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toHisLearning();
                }
            });
        }
        // Runs last, so init sees every bound view and listener.
        init();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The fragment variant keeps the fragment so that a result comes back to it.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast to whatever type the caller assigns the result to.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMDoctorInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, IMDoctorInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity at construction time as the context.
            super(fragment.getActivity(), IMDoctorInfoActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to that fragment. An Activity context uses
            // ActivityCompat with any stored options. Any other context starts the screen without
            // a result, so requestCode is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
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
