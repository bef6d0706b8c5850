/*
 * Subclasses AddMenuFragment to inflate its layout, bind rcv_menu and then call init once the view
 * exists. onCreate registers this fragment with its own notifier while the parent's onCreate runs.
 * onCreateView inflates im_add_user_by_hosp_or_contact_fragment when the parent supplies no view,
 * and onViewCreated then fires onViewChanged, which binds the field and calls init. onDestroyView
 * clears the view references so that a later view is bound afresh.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddMenuFragment_
    extends AddMenuFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; only a null result leads to
        // inflation, with attachToRoot false because the fragment manager adds the view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.im_add_user_by_hosp_or_contact_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rcv_menu = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.rcv_menu));
        // Because this runs for each newly created view, init rebuilds the layout manager, divider
        // and adapter each time.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed while the fragment object
        // stays alive.
        contentView_ = null;
        rcv_menu = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AddMenuFragment>
    {


        /**
         * Applies the args gathered by the builder; start in the parent class bypasses this
         * builder and sets its own arguments.
         */
        @Override
        public AddMenuFragment build() {
            AddMenuFragment_ fragment_ = new AddMenuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
