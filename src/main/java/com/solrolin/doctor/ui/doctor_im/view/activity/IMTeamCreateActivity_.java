/*
 * Binds the team-creation layout to IMTeamCreateActivity and provides a builder for launching it.
 * onCreate inflates im_team_create_activity, after which the layout's views are looked up into
 * seven fields. Back, show-all, share-patient and commit clicks are sent to the parent's handlers
 * before init() runs. Binding happens inside the setContentView overloads through a per-activity
 * notifier that is current only while the parent onCreate runs. IntentBuilder_ launches the screen
 * from a fragment or a context and routes any result to match.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public final class IMTeamCreateActivity_
    extends IMTeamCreateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_ and super.onCreate so the registration lands on this activity's
        // notifier; the earlier notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and the parent's init() both happen during this call, so nothing before it may
        // touch tv_nop, rcv_content or the other view fields.
        setContentView(R.layout.im_team_create_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the parent has set the content, so a later setContentView binds
     * every field again and runs init() again.
     */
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IMTeamCreateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMTeamCreateActivity_.IntentBuilder_(fragment);
    }

    public static IMTeamCreateActivity_.IntentBuilder_ intent(Context context) {
        return new IMTeamCreateActivity_.IntentBuilder_(context);
    }

    /**
     * Lets the notifier resolve ids against this activity's content; the result is cast to
     * whatever type the caller assigns it to.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * tv_show_all and rl_choice_parent are kept as fields and also serve as click targets, while
     * back and commit are looked up only for their listeners; a missing view just skips its
     * listener. init() comes last because it reads tv_title, tv_nop, tv_show_all and rcv_content.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_nop = ((TextView) hasViews.internalFindViewById(R.id.tv_nop));
        tv_show_all = ((TextView) hasViews.internalFindViewById(R.id.tv_show_all));
        tv_share_parent = ((TextView) hasViews.internalFindViewById(R.id.tv_share_parent));
        et_validate_msg = ((EditText) hasViews.internalFindViewById(R.id.et_validate_msg));
        rcv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        rl_choice_parent = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_choice_parent));
        View view_19 = hasViews.internalFindViewById(R.id.iv_back);
        View view_20 = hasViews.internalFindViewById(R.id.btn_commit);
        if (view_19!= null) {
            view_19 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IMTeamCreateActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (tv_show_all != null) {
            tv_show_all .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IMTeamCreateActivity_.this.showAllBtnClickable();
                }

            }
            );
        }
        if (rl_choice_parent != null) {
            rl_choice_parent .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IMTeamCreateActivity_.this.shareParent();
                }

            }
            );
        }
        if (view_20 != null) {
            view_20 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IMTeamCreateActivity_.this.commitBtnClickable();
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMTeamCreateActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        /**
         * The fragment is kept so startForResult can deliver the result to the fragment rather
         * than to its host activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMTeamCreateActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, IMTeamCreateActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat .startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
