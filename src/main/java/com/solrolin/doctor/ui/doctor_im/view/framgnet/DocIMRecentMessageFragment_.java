/*
 * Subclasses DocIMRecentMessageFragment to inflate its layout, bind its five view fields, attach
 * the add and friend click handlers, and then call init. Registration goes through a notifier
 * swapped in during onCreate, and the notification fires from onViewCreated, so init, and the
 * recent-session query it starts, runs once per created view. onDestroyView clears every bound
 * reference.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocIMRecentMessageFragment_
    extends DocIMRecentMessageFragment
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
        // A view from the parent takes priority; doc_im_recent_message_fragment is inflated only
        // when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.doc_im_recent_message_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that registration during the parent's onCreate goes
        // to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view yet, or none left after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_content = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        // All five fields are bound before the listeners and init run; an id missing from the
        // layout leaves that field null.
        app_bar_layout = hasViews.internalFindViewById(R.id.app_bar_layout);
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_add = ((ImageView) hasViews.internalFindViewById(R.id.iv_add));
        iv_none_data = ((ImageView) hasViews.internalFindViewById(R.id.iv_none_data));
        {
            View view = hasViews.internalFindViewById(R.id.iv_friend);
            // Reuses the iv_add just bound instead of a second lookup, so the clicked view is the
            // same one the popup is anchored to.
            View view_iv_add = iv_add;
            if (view_iv_add!= null) {
                view_iv_add.setOnClickListener(
                    new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            addMenuClickable();
                        }

                    }
                );
            }
            // iv_friend has no field of its own, so it is looked up only to attach its handler.
            if (view!= null) {
                view.setOnClickListener(
                    new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            toFriendActivityBtnClickable();
                        }

                    }
                );
            }
        }
        // init comes last because it uses app_bar_layout, and the query it starts uses rv_content
        // and iv_none_data.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view tree be freed while the fragment object
        // stays alive.
        contentView_ = null;
        rv_content = null;
        app_bar_layout = null;
        tv_title = null;
        iv_add = null;
        iv_none_data = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, after onCreateView has stored
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DocIMRecentMessageFragment>
    {


        @Override
        public DocIMRecentMessageFragment build() {
            // Builds the subclass so that the view binding above applies, then attaches the
            // builder's args.
            DocIMRecentMessageFragment_ fragment_ = new DocIMRecentMessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
