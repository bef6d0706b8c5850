/*
 * Wires the view layer onto IMAddOrSelectFriendSelectFragment and is the class that actually gets
 * instantiated. onCreate registers the instance with its own notifier. onCreateView inflates
 * im_add_or_select_fragment when the base class supplies no view. onViewCreated fires the
 * notifier, and onViewChanged then binds the six views, connects btn_add_friend to addBtnClickable
 * and et_search to getSearch, and finally calls init. onDestroyView releases every view reference.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.LetterIndexer;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMAddOrSelectFriendSelectFragment_ extends IMAddOrSelectFriendSelectFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current, so the registration in init_ goes to it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is used when there is one; otherwise the fragment's own layout is
        // inflated without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.im_add_or_select_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is what triggers onViewChanged, so views are bound and init runs only once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so any lookup at those times
     * yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public static IMAddOrSelectFriendSelectFragment_.FragmentBuilder_ builder() {
        return new IMAddOrSelectFriendSelectFragment_.FragmentBuilder_();
    }

    /**
     * Releases the view references; code that runs after this, such as a late presenter callback,
     * sees null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tv_select_num = null;
        rl_chat = null;
        rcv_content = null;
        li_guide = null;
        et_search = null;
        btn_add_friend = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_select_num = (TextView) hasViews.internalFindViewById(R.id.tv_select_num);
        rl_chat = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_chat);
        rcv_content = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rcv_content);
        li_guide = (LetterIndexer) hasViews.internalFindViewById(R.id.li_guide);
        et_search = (EditText) hasViews.internalFindViewById(R.id.et_search);
        btn_add_friend = (Button) hasViews.internalFindViewById(R.id.btn_add_friend);
        {
            // Views are bound only if present in the layout; a missing id leaves the field null
            // and attaches no listener.
            View view = hasViews.internalFindViewById(R.id.btn_add_friend);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IMAddOrSelectFriendSelectFragment_.this.addBtnClickable();
                    }
                });
            }
        }
        {
            TextView textView = (TextView) hasViews.internalFindViewById(R.id.et_search);
            if (textView != null) {
                // Only afterTextChanged forwards to getSearch, so a search is sent once per edit
                // with the full text.
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        IMAddOrSelectFriendSelectFragment_.this.getSearch(s);
                    }
                });
            }
        }
        // init is called last so that every field it uses has already been bound.
        init();
    }

    /**
     * Builder alternative to create(); the arguments collected by FragmentBuilder are set on the
     * new fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<IMAddOrSelectFriendSelectFragment_.FragmentBuilder_, IMAddOrSelectFriendSelectFragment> {

        @Override
        public IMAddOrSelectFriendSelectFragment build() {
            IMAddOrSelectFriendSelectFragment_ fragment_ = new IMAddOrSelectFriendSelectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
