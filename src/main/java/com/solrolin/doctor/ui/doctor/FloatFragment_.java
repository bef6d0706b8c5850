/*
 * Binds the floating panel's views once its view exists: onCreate registers the fragment with a
 * private notifier, and onViewCreated fires it. onViewChanged looks up the avatar, the name label,
 * the five menu texts and ll_fragment, then wires six click handlers and calls init().
 * onDestroyView drops the view and all eight bound fields.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrolin.doctor.R;
import de.hdodenhof.circleimageview.CircleImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The fragment FloatFragment as AndroidAnnotations builds it: inflates its layout, binds the views and
 * clicks it declares, then runs its @AfterViews method.
 */
public final class FloatFragment_
    extends FloatFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in the private notifier only around super.onCreate means the registration lands
        // on this fragment's notifier; the previous global one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; float_fragment is inflated only when it returns null,
        // left unattached since the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.float_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for super.onViewCreated, so lookups run on a finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view and fields stops them holding the destroyed layout until the next
        // onCreateView.
        contentView_ = null;
        ci_d_header = null;
        tv_d_name = null;
        tv_setting = null;
        tv_system_msg = null;
        tv_user_comment = null;
        tv_update_pwd = null;
        tv_user_info = null;
        ll_fragment = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view, before creation or after destruction, lookups return null instead of
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast field is null when its id is missing from the layout.
        ci_d_header = ((CircleImageView) hasViews.internalFindViewById(R.id.ci_d_header));
        tv_d_name = ((TextView) hasViews.internalFindViewById(R.id.tv_d_name));
        tv_setting = ((TextView) hasViews.internalFindViewById(R.id.tv_setting));
        tv_system_msg = ((TextView) hasViews.internalFindViewById(R.id.tv_system_msg));
        tv_user_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_user_comment));
        tv_update_pwd = ((TextView) hasViews.internalFindViewById(R.id.tv_update_pwd));
        tv_user_info = ((TextView) hasViews.internalFindViewById(R.id.tv_user_info));
        ll_fragment = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fragment));
        {
            // tv_user_info is looked up again for its listener, so the same view serves as both
            // field and button, as do the other menu texts below.
            View view = hasViews.internalFindViewById(R.id.tv_user_info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toDoctorInfoBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_update_pwd);
            // Each handler is set only when its view exists, so a layout missing an id loses that
            // button silently.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toUpdatePwdBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_user_comment);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toUserCommentBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_system_msg);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSysMsgBtnClickable();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_setting);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSettingBtnClickable();
                    }
                });
            }
        }
        {
            // tv_close gets a handler but no field, so the fragment cannot reach that view through
            // a member.
            View view = hasViews.internalFindViewById(R.id.tv_close);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeBtnClickable();
                    }
                });
            }
        }
        // init runs after all fields and the six handlers are set.
        init();
    }
}
