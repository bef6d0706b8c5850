/*
 * Concrete subclass of IMAddFriendActivity that connects the layout to the annotated fields and
 * methods declared there. onCreate registers this object with a view-change notifier before the
 * superclass runs. Its setContentView call then sets the im_add_friend_activity layout and
 * triggers onViewChanged. onViewChanged looks up each view by id, attaches the back, show-all and
 * commit click handlers, and finally calls init(). Because init() runs only after the fields are
 * assigned, tv_title and rcv_content refer to views already looked up when it uses them. Two
 * static intent() factories return an IntentBuilder_ for starting the screen from a Context or a
 * support Fragment.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class IMAddFriendActivity_ extends IMAddFriendActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overloads fire it so view binding happens once
     * content exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only while init_ and super.onCreate run, then the
        // previous one is restored. Registrations made in that window therefore go to this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // BaseActivity's onCreate runs before the layout is set, so the views are not yet bound at
        // this point.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last is what triggers onViewChanged and, through it, init().
        setContentView(R.layout.im_add_friend_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree is in place, so the lookups in onViewChanged
        // can find ids.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id; the click wiring below checks for
        // null, but these field assignments do not.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_select_num = ((TextView) hasViews.internalFindViewById(R.id.tv_select_num));
        tv_show_all = ((TextView) hasViews.internalFindViewById(R.id.tv_show_all));
        rcv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        et_validate_msg = ((EditText) hasViews.internalFindViewById(R.id.et_validate_msg));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IMAddFriendActivity_.this.backBtnClickable();
                    }
                });
            }
        }
        {
            // Reuses the already bound tv_show_all instead of a second lookup.
            View view = tv_show_all;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IMAddFriendActivity_.this.showAll();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_commit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IMAddFriendActivity_.this.commitBtnClickbale();
                    }
                });
            }
        }
        // Called last so that the presenter setup and list building in init() see every bound
        // field.
        init();
    }

    /**
     * Retrieve an instance of {@link IntentBuilder_}, intent builder that is used to start
     * {@link IMAddFriendActivity_} for a result or for starting a
     * {@link IMAddFriendActivity_} from another application.
     */
    public static IMAddFriendActivity_.IntentBuilder_ intent(Context context) {
        return new IMAddFriendActivity_.IntentBuilder_(context);
    }

    /**
     * Retrieve an intent builder filled with dependencies from the fragment given as
     * first argument. The builder is used to start {@link IMAddFriendActivity_}
     * for a result or for starting a {@link IMAddFriendActivity_} from
     * another application.
     */
    public static IMAddFriendActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new IMAddFriendActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to the caller's expected view type is unchecked; a mismatched type fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMAddFriendActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; it decides how startForResult launches.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMAddFriendActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), IMAddFriendActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch routes the result to that fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context starts for a result, passing any options set on the
                    // builder as lastOptions.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Any other context starts the screen without a request code, so no result
                    // comes back.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
