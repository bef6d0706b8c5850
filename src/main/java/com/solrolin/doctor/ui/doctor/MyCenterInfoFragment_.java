/*
 * Binds the profile screen's views: onCreate registers the fragment with a private notifier, and
 * onViewCreated fires it. onViewChanged looks up the avatar, six edit fields, the title and two
 * rows, wires three clicks and runs init(). onDestroyView releases the view and those ten fields.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solrolin.doctor.R;
import de.hdodenhof.circleimageview.CircleImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The fragment MyCenterInfoFragment as AndroidAnnotations builds it: inflates its layout, binds the views and
 * clicks it declares, then runs its @AfterViews method.
 */
public final class MyCenterInfoFragment_
    extends MyCenterInfoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens on the private notifier only while super.onCreate runs; the
        // previous global notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is kept when present; the profile layout is inflated only on null
        // and left unattached, since the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.my_center_user_inofrmation_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the views are in place before lookup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and fields stops the fragment keeping the destroyed layout alive
        // between onDestroyView and a new onCreateView.
        contentView_ = null;
        ci_user_header = null;
        et_real_name = null;
        et_subjection = null;
        et_birthday = null;
        et_department = null;
        et_job_title = null;
        et_price = null;
        tv_title = null;
        rl_intro = null;
        rl_good_at_entity = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view means every lookup returns null, as between onDestroyView and the next
        // onCreateView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast field stays null if its id is missing, and a view of another type under that
        // id throws ClassCastException here.
        ci_user_header = ((CircleImageView) hasViews.internalFindViewById(R.id.ci_user_header));
        et_real_name = ((EditText) hasViews.internalFindViewById(R.id.et_real_name));
        et_subjection = ((EditText) hasViews.internalFindViewById(R.id.et_subjection));
        et_birthday = ((EditText) hasViews.internalFindViewById(R.id.et_birthday));
        et_department = ((EditText) hasViews.internalFindViewById(R.id.et_department));
        et_job_title = ((EditText) hasViews.internalFindViewById(R.id.et_job_title));
        et_price = ((EditText) hasViews.internalFindViewById(R.id.et_price));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rl_intro = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_intro));
        rl_good_at_entity = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_good_at_entity));
        {
            // rl_change_header has a click handler but no field.
            View view = hasViews.internalFindViewById(R.id.rl_change_header);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSelectHeaderBtnClickable();
                    }
                });
            }
        }
        {
            // rl_intro is both a field and a button; the listener is set on the same view bound
            // above.
            View view = hasViews.internalFindViewById(R.id.rl_intro);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toEditIntroBtnClickbale();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            // A missing view means no handler, silently.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
            }
        }
        // init comes last, after the ten fields and three handlers are bound.
        init();
    }
}
