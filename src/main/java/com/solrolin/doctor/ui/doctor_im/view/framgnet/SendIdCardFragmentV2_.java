/*
 * Generated subclass that binds the annotated base fragment to its layout. onCreate registers this
 * fragment with its own OnViewChangedNotifier, and onViewCreated fires that notifier, which calls
 * onViewChanged. There the annotated view fields are looked up, the click and text listeners are
 * attached, and init runs last. onDestroyView clears those fields, and FragmentBuilder_ creates
 * instances carrying an argument Bundle.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendIdCardFragmentV2_
    extends SendIdCardFragmentV2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the annotated layout only when the superclass supplies no view, and passes
        // attachToRoot false so the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.send_card_fragment_v2, container, false);
        }
        return contentView_;
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only now, so fields are bound only once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SendIdCardFragmentV2_.FragmentBuilder_ builder() {
        return new SendIdCardFragmentV2_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to whichever notifier is current, so this one
        // is swapped in first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references so the fragment stops referencing the destroyed views, and a
        // new view creation binds them again.
        et_search = null;
        rv_content = null;
        rl_select = null;
        tv_select_count = null;
        tv_select_all = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        rl_select = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_select));
        tv_select_count = ((TextView) hasViews.internalFindViewById(R.id.tv_select_count));
        tv_select_all = ((TextView) hasViews.internalFindViewById(R.id.tv_select_all));
        // The send button has no field, so it is looked up only to attach its click listener.
        View view_btn_send  = hasViews.internalFindViewById(R.id.btn_send);


        View view_tv_select_all = tv_select_all;
        if (view_tv_select_all!= null) {
            view_tv_select_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SendIdCardFragmentV2_.this.clickBtn(view);
                }
            });
        }

        if (view_btn_send!= null) {
            view_btn_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SendIdCardFragmentV2_.this.clickBtn(view);
                }
            });
        }

        // et_search is looked up again as a TextView, and only afterTextChanged forwards to
        // etSearchChanged.
        TextView castTextView = ((TextView) hasViews.internalFindViewById(R.id.et_search));
        if (castTextView != null) {
            castTextView.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    SendIdCardFragmentV2_.this.etSearchChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

            });
        }

        // Called after all fields and listeners are set, and again on every view creation, so
        // recreating the view reruns init and its first request.
        init();
    }

    /**
     * Arguments gathered through the inherited builder methods are set on a fresh generated
     * instance in build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<SendIdCardFragmentV2_.FragmentBuilder_, SendIdCardFragmentV2>
    {


        @Override
        public SendIdCardFragmentV2 build() {
            SendIdCardFragmentV2_ fragment_ = new SendIdCardFragmentV2_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
