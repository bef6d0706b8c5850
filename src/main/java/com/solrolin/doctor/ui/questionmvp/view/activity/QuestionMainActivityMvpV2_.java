/*
 * Subclass of QuestionMainActivityMvpV2 that binds its view fields and click handler and builds
 * launch intents for it. onCreate makes its own notifier current, registers the activity with it,
 * runs the parent onCreate and then sets the layout. Each setContentView variant fires the
 * notifier, which calls onViewChanged to look up the views, hook iv_back to back() and then call
 * init(). IntentBuilder_ builds the launch intent for this class from either a Context or a
 * Fragment.
 */
package com.solrolin.doctor.ui.questionmvp.view.activity;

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

public final class QuestionMainActivityMvpV2_
    extends QuestionMainActivityMvpV2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this swap must come
        // first. The previous notifier is restored after super.onCreate so that other screens keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so view binding and
        // init() run only once the parent has been created.
        setContentView(R.layout.question_main_activity_new_v2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every content change rebinds the fields and runs init() again through the notifier.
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

    public static QuestionMainActivityMvpV2_ .IntentBuilder_ intent(Context context) {
        return new QuestionMainActivityMvpV2_ .IntentBuilder_(context);
    }

    public static QuestionMainActivityMvpV2_ .IntentBuilder_ intent(Fragment fragment) {
        return new QuestionMainActivityMvpV2_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the current layout; only iv_back is
        // checked before use.
        rv_content = hasViews.internalFindViewById(R.id.rv_content);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_no_data = hasViews.internalFindViewById(R.id.tv_no_data);
        srl_content = hasViews.internalFindViewById(R.id.srl_content);
        rl_none_data = hasViews.internalFindViewById(R.id.rl_none_data);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionMainActivityMvpV2_
                        .this.back();
                }

            }
            );
        }
        // Called last so that init() sees all fields already bound.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuestionMainActivityMvpV2_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionMainActivityMvpV2_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, while results are routed back to the
            // fragment itself.
            super(((android.content.Context) fragment.getActivity()), QuestionMainActivityMvpV2_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result. Otherwise an Activity context starts for result with the
            // stored options, and any other context starts the screen plainly, dropping
            // requestCode so that no result returns.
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
