/*
 * Subclass of QuestionMainActivityMvp that wires its views and launches it, using the same
 * notifier sequence as the V2 screen but with the question_main_activity_new layout. onCreate
 * registers the activity on its own notifier, lets the parent create itself and then sets the
 * layout. Setting the layout makes onViewChanged bind the title, refresh layout, sl_title and
 * vp_content fields, hook iv_back to backBtnClickable() and call init(). IntentBuilder_ starts the
 * screen from a Context or a Fragment.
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

public final class QuestionMainActivityMvp_
    extends QuestionMainActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making onViewChangedNotifier_ current before init_ ties this activity's registration to
        // it. Restoring the old notifier afterwards leaves the global current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent onCreate, and setting it fires onViewChanged.
        setContentView(R.layout.question_main_activity_new);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Any of the three setContentView forms rebinds the views and reruns init() through the
        // notifier.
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

    public static QuestionMainActivityMvp_ .IntentBuilder_ intent(Context context) {
        return new QuestionMainActivityMvp_ .IntentBuilder_(context);
    }

    public static QuestionMainActivityMvp_ .IntentBuilder_ intent(Fragment fragment) {
        return new QuestionMainActivityMvp_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups yield null for ids missing from the layout; the back button is the only one
        // guarded.
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        srl_content = hasViews.internalFindViewById(R.id.srl_content);
        sl_title = hasViews.internalFindViewById(R.id.sl_title);
        vp_content = hasViews.internalFindViewById(R.id.vp_content);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping back calls backBtnClickable on the parent class.
                    QuestionMainActivityMvp_
                        .this.backBtnClickable();
                }

            }
            );
        }
        // init() comes after every field is assigned, so it can use all of them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the view type the caller expects decides what T is.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuestionMainActivityMvp_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionMainActivityMvp_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(((android.content.Context) fragment.getActivity()), QuestionMainActivityMvp_.class);
            // Keeping the fragment lets startForResult deliver the result to it rather than to its
            // activity.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Without a fragment, only an Activity context can receive a result; any other
                    // context launches the screen without one.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
