/*
 * Wires the views and clicks of IMSendPatientRelatedDataActivity and provides a builder for
 * launching it. onCreate makes this class's notifier current, registers the activity on it, runs
 * the parent onCreate, restores the earlier notifier and then inflates the layout. Each
 * setContentView overload then fires onViewChanged, which looks up the views, attaches click
 * handlers and finally calls init(). IntentBuilder_ starts the screen from a fragment or a context
 * and decides how a result is routed back.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMSendPatientRelatedDataActivity_
    extends IMSendPatientRelatedDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; onViewChanged is reached only through the notifyViewChanged calls in
     * the setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so init_ must run
        // after this swap and before the restore below, or the activity would be registered on the
        // wrong notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after super.onCreate, is what triggers view binding; until this call
        // every view field is still null.
        setContentView(R.layout.im_send_patient_related_data_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
     * All three overloads notify only after the parent call, so the lookups in onViewChanged see
     * the new content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Binds six view fields, then attaches click handlers for back, patient selection, related
     * history and send; a view missing from the layout just skips its handler. init() runs last so
     * it can use every bound field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_patient_name = ((TextView) hasViews.internalFindViewById(R.id.tv_patient_name));
        tv_item_name = ((TextView) hasViews.internalFindViewById(R.id.tv_item_name));
        tv_checked_data = ((TextView) hasViews.internalFindViewById(R.id.tv_checked_data));
        iv_more = ((ImageView) hasViews.internalFindViewById(R.id.iv_more));
        rcv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        View view_9 = hasViews.internalFindViewById(R.id.iv_back);
        View view_10 = hasViews.internalFindViewById(R.id.rl_select_patient);
        View view_11 = hasViews.internalFindViewById(R.id.rl_related_history);
        View view_12 = hasViews.internalFindViewById(R.id.tv_send_data);
        if (view_9!= null) {
            view_9 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IMSendPatientRelatedDataActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (view_10 != null) {
            view_10 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMSendPatientRelatedDataActivity_.this.selectPatientBtnClickable();
                }
            });
        }
        if (view_11 != null) {
            view_11 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMSendPatientRelatedDataActivity_.this.selectRelatedDataBtnClickable();
                }
            });
        }
        if (view_12 != null) {
            view_12 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMSendPatientRelatedDataActivity_.this.sendDataBtnClickable();
                }
            });
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            // A fragment launch uses the fragment's host activity as context and keeps the
            // fragment so the result can be delivered to it.
            super(fragment.getActivity(), IMSendPatientRelatedDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, IMSendPatientRelatedDataActivity_.class);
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
