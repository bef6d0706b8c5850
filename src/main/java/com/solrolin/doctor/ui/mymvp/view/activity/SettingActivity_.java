/*
 * Extends SettingActivity to bind the title and the two version TextViews and to attach click
 * listeners for eight rows and buttons before calling init. onCreate registers this activity on
 * its own OnViewChangedNotifier while that notifier is current, then sets
 * my_center_setting_activity. Each setContentView overload notifies that notifier, so
 * onViewChanged runs once the layout is in place. init starts the version request and writes to
 * the views, so it is called only at the end of onViewChanged. Any later setContentView call binds
 * everything again and sends the request again.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_; notifyViewChanged on it calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of another type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only registrations made
        // inside this window go to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers the binding through the overridden setContentView.
        setContentView(R.layout.my_center_setting_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        versionNowView = (TextView) hasViews.internalFindViewById(R.id.tv_version_now);
        versionNewView = (TextView) hasViews.internalFindViewById(R.id.tv_version_new);
        hasViews.internalFindViewById(R.id.v_line);
        // The clickable rows are held in locals, not fields, and each gets a listener only if it
        // is found.
        View viewRlChangePwd = hasViews.internalFindViewById(R.id.rl_change_pwd);
        View viewRlComplaint = hasViews.internalFindViewById(R.id.rl_complaint);
        View viewRlGoodReputation = hasViews.internalFindViewById(R.id.rl_good_reputation);
        View viewRlAboutMe = hasViews.internalFindViewById(R.id.rl_about_me);
        View btnLogout = hasViews.internalFindViewById(R.id.btn_logout);
        View viewRlClearCache = hasViews.internalFindViewById(R.id.rl_clear_cache);
        View viewRlTreaty = hasViews.internalFindViewById(R.id.rl_treaty);
        View viewIvBack = hasViews.internalFindViewById(R.id.iv_back);
        // Each listener forwards to one SettingActivity method: change password, complaint,
        // reputation page and about page, in that order.
        if (viewRlChangePwd!= null) {
            viewRlChangePwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openChangePassword();
                }

            }
            );
        }
        if (viewRlComplaint!= null) {
            viewRlComplaint.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openComplaint();
                }

            }
            );
        }
        if (viewRlGoodReputation!= null) {
            viewRlGoodReputation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openGoodReputation();
                }

            }
            );
        }
        if (viewRlAboutMe!= null) {
            viewRlAboutMe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openAboutMe();
                }

            }
            );
        }
        if (btnLogout!= null) {
            // The logout button maps to queryRoleList, which sends the role request rather than
            // signing out directly.
            btnLogout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.queryRoleList();
                }

            }
            );
        }
        if (viewRlClearCache!= null) {
            // clearCache only opens the confirm dialog; the wipe waits for the user's
            // confirmation.
            viewRlClearCache.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.clearCache();
                }

            }
            );
        }
        if (viewRlTreaty!= null) {
            viewRlTreaty.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.openUserAgreement();
                }

            }
            );
        }
        if (viewIvBack!= null) {
            viewIvBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.back();
                }

            }
            );
        }
        // Called last so init finds titleView and versionNowView assigned before showAppVersion
        // writes to them.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call means the views of the new layout are the ones found.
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

}
