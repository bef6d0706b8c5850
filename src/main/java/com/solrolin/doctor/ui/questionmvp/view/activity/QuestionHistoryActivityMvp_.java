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

/**
 * Subclass that binds the views and click handlers declared on QuestionHistoryActivityMvp. This
 * subclass, not the base class, is the one to launch.
 */
public final class QuestionHistoryActivityMvp_ extends QuestionHistoryActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static QuestionHistoryActivityMvp_.IntentBuilder_ intent(Context context) {
        return new QuestionHistoryActivityMvp_.IntentBuilder_(context);
    }

    public static QuestionHistoryActivityMvp_.IntentBuilder_ intent(Fragment supportFragment) {
        return new QuestionHistoryActivityMvp_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registered there is tied to this activity's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which triggers onViewChanged, so
        // views are bound and init() runs at this point.
        setContentView(R.layout.question_history_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // A lookup returns null if the layout has no view with that id. Click listeners are
        // attached only to the views that were found.
        tv_page = hasViews.internalFindViewById(R.id.tv_page);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        vp_content = hasViews.internalFindViewById(R.id.vp_content);
        rl_none_data = hasViews.internalFindViewById(R.id.rl_none_data);
        iv_btn_left = hasViews.internalFindViewById(R.id.iv_btn_left);
        iv_btn_right = hasViews.internalFindViewById(R.id.iv_btn_right);
        line_page = hasViews.internalFindViewById(R.id.line_page);
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (iv_btn_left!= null) {
            iv_btn_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    QuestionHistoryActivityMvp_.this.nextOrLast(view);
                }
            });
        }
        if (iv_btn_right!= null) {
            iv_btn_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    QuestionHistoryActivityMvp_.this.nextOrLast(view);
                }
            });
        }
        if (view_rl_left != null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    QuestionHistoryActivityMvp_.this.back();
                }
            });
        }
        // init() runs last, so every field bound above is already set when it uses them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuestionHistoryActivityMvp_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionHistoryActivityMvp_.class);
        }

        /**
         * With this constructor, a result-based start goes through the fragment, so the result
         * comes back to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuestionHistoryActivityMvp_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // If the context is not an Activity, the activity is started plainly and the
                // request code is dropped.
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
