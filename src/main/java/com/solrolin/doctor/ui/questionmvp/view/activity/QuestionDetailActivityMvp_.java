/*
 * Subclass of QuestionDetailActivityMvp that binds its views and handlers and offers an intent
 * builder for starting it. onCreate registers this object with its own change notifier while the
 * parent's onCreate runs, then sets the layout; each setContentView variant fires that notifier,
 * which calls onViewChanged. onViewChanged looks up each annotated view by id, wires btn_send,
 * rl_left and the et_content text watcher to the parent's methods, and only then calls init, so
 * init runs with its views bound.
 */
package com.solrolin.doctor.ui.questionmvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionDetailActivityMvp_
        extends QuestionDetailActivityMvp
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; registration goes to whichever notifier is current, which is why
     * onCreate swaps this one in.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this object with the notifier that is current at the call, which onCreate arranges
     * to be onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated so the views are looked up from the new content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is absent from the layout; the listeners below are
        // attached only to views that were found.
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        buttonSendMessage = (TextView) hasViews.internalFindViewById(R.id.buttonSendMessage);
        btn_send = (TextView) hasViews.internalFindViewById(R.id.btn_send);
        rvs_pic = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_pic);
        rvs_reply = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_reply);
        srl_content = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        buttonTextMessage = (ImageView) hasViews.internalFindViewById(R.id.buttonTextMessage);
        emoji_button = (ImageView) hasViews.internalFindViewById(R.id.emoji_button);
        buttonAudioMessage = (ImageView) hasViews.internalFindViewById(R.id.buttonAudioMessage);
        et_content = (EditText) hasViews.internalFindViewById(R.id.et_content);
        input_layout = (RelativeLayout) hasViews.internalFindViewById(R.id.input_layout);
        rl_left = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_left);
        if (btn_send != null) {
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionDetailActivityMvp_.this.clickSend();
                }
            });
        }
        if (rl_left != null) {
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionDetailActivityMvp_.this.back();
                }
            });
        }
        {
            // et_content is looked up again for the watcher; only afterTextChanged forwards, to
            // messageChanged, and the other two callbacks do nothing.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_content));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        QuestionDetailActivityMvp_.this.messageChanged(editable);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence,
                                                  int start,
                                                  int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s,
                                              int start,
                                              int before,
                                              int count) {

                    }
                });
            }
        }
        // Called last, after every field and listener is set, because init uses the views.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of another type causes a ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only during the parent's onCreate so init_ registers
        // here, then the previous one is restored; setContentView afterwards still notifies
        // onViewChangedNotifier_ directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.question_detail_activity_mvp);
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

    /**
     * Static entry points that return a builder for an intent aimed at this class, from a context
     * or a support fragment.
     */
    public static QuestionDetailActivityMvp_.IntentBuilder_ intent(Context context) {
        return new QuestionDetailActivityMvp_.IntentBuilder_(context);
    }

    public static QuestionDetailActivityMvp_.IntentBuilder_ intent(Fragment supportFragment) {
        return new QuestionDetailActivityMvp_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<QuestionDetailActivityMvp_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionDetailActivityMvp_.class);
        }

        /**
         * Uses the fragment's activity as context and keeps the fragment so startForResult can
         * start through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuestionDetailActivityMvp_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three paths: a builder made from a fragment starts through that fragment; one with
            // an Activity context goes through ActivityCompat with lastOptions; any other context
            // uses plain startActivity, where requestCode is dropped and no result comes back.
            if (fragmentSupport_ != null) {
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
