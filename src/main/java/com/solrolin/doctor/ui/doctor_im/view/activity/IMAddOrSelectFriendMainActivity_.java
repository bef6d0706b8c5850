/*
 * Subclass that handles the activity's view setup through the AndroidAnnotations runtime. During
 * onCreate it installs its own notifier so the views register with it. After setContentView it
 * binds every view field and click handler, then calls init. It also offers an IntentBuilder_ that
 * starts the activity from a context or a fragment.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMAddOrSelectFriendMainActivity_ extends IMAddOrSelectFriendMainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the length of super.onCreate and then restored, so
        // listener registration during that call lands on this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The setContentView override then fires
        // onViewChanged, which binds the views.
        setContentView(R.layout.im_add_friend_main_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each of the three setContentView overloads notifies after the content is set, so the views
     * are bound whichever overload is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_select_type = ((TextView) hasViews.internalFindViewById(R.id.tv_select_type));
        tv_select_num = ((TextView) hasViews.internalFindViewById(R.id.tv_select_num));
        tv_recommend_text = ((TextView) hasViews.internalFindViewById(R.id.tv_recommend_text));
        rl_chat = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_chat));
        scr_top = ((ScrollView) hasViews.internalFindViewById(R.id.scr_top));
        fl_menu = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_menu));
        ll_select_type = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_select_type));
        rcv_recommend_friend = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_recommend_friend));
        rcv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        fl_content = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content));
        // The fields are assigned in onViewChanged, so they stay null until the layout is set. Any
        // id missing from the layout leaves its field null.
        btn_add_friend = ((Button) hasViews.internalFindViewById(R.id.btn_add_friend));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            // The back view is looked up locally and wired only if present, sending clicks to
            // backBtnClickable.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IMAddOrSelectFriendMainActivity_.this.backBtnClickable();
                    }

                });
            }
        }
        {
            if (btn_add_friend!= null) {
                btn_add_friend.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IMAddOrSelectFriendMainActivity_.this.addFriendBtnClickable();
                    }

                });
            }
        }
        // init runs last, after every field and listener is set, because it uses btn_add_friend
        // and the other views right away.
        init();
    }

    public static IMAddOrSelectFriendMainActivity_ .IntentBuilder_ intent(Context context) {
        return new IMAddOrSelectFriendMainActivity_ .IntentBuilder_(context);
    }

    public static IMAddOrSelectFriendMainActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new IMAddOrSelectFriendMainActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMAddOrSelectFriendMainActivity_ .class);
        }

        /**
         * A fragment-based builder uses the fragment's host activity as the context and keeps the
         * fragment, so the result is delivered to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMAddOrSelectFriendMainActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // An Activity context starts the screen for a result with any stored options. Any
                // other context falls back to a plain start, which returns no result.
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat .startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
