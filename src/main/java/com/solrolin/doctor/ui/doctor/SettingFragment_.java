/*
 * Hooks SettingFragment's settings screen into AndroidAnnotations view binding. onCreate puts this
 * fragment on its own view-change notifier. onCreateView returns the parent's view or inflates the
 * settings layout. onViewCreated fires the notifier, and onViewChanged binds the title, the five
 * setting rows and the logout button, gives six of those views plus the back text a click handler
 * each, and calls init() last. onDestroyView clears every bound field, so handlers and init must
 * not rely on the views after that point.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solrolin.doctor.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The fragment SettingFragment as AndroidAnnotations builds it: inflates its layout, binds the views and
 * clicks it declares, then runs its @AfterViews method.
 */
public final class SettingFragment_
    extends SettingFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only for the duration of super.onCreate, so this fragment and
        // anything created inside that call register on its own notifier. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // This layout is used only when the parent's onCreateView returns null. It is inflated
            // detached because the host attaches it.
            contentView_ = inflater.inflate(R.layout.my_center_setting_activity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must follow super.onViewCreated; calling notifyViewChanged earlier would find no
        // content view and leave every field null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so each view field is set back to null here and is
        // bound again on the next onViewCreated.
        contentView_ = null;
        tv_title = null;
        rl_complaint = null;
        rl_good_reputation = null;
        rl_about_me = null;
        rl_clear_cache = null;
        rl_treaty = null;
        btn_logout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is the only lookup the bindings use. It returns null whenever no view exists, so
        // each cast field simply becomes null in that case.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before any listener is set, and init() runs last, so init can use every
        // field found in the layout.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rl_complaint = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_complaint));
        rl_good_reputation = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_good_reputation));
        rl_about_me = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_about_me));
        rl_clear_cache = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_clear_cache));
        rl_treaty = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_treaty));
        btn_logout = ((Button) hasViews.internalFindViewById(R.id.btn_logout));
        {
            // Each row is looked up a second time for its listener. A missing id skips only that
            // row's handler, for example no complaint row means no toComplainActivityBtnClickable
            // call.
            View view = hasViews.internalFindViewById(R.id.rl_complaint);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toComplainActivityBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_good_reputation);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toGoodReputationActivityBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_about_me);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toAboutMeActivityBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_logout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logoutBtnClickable();
                    }
                });
            }
        }
        {
            // The back text has no field, only this handler, which calls back().
            View view = hasViews.internalFindViewById(R.id.tv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
            }
        }
        {
            // Clear-cache and treaty rows get their handlers here like the rows above;
            // rl_clear_cache and rl_treaty are also kept as fields.
            View view = hasViews.internalFindViewById(R.id.rl_clear_cache);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearCacheBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_treaty);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toTreatyBtnClickable();
                    }
                });
            }
        }
        // Runs after every binding and listener above, so init starts with the views and click
        // handlers already in place.
        init();
    }
}
