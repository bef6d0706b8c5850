/*
 * Binds the views of the learning_myscholarship_activity layout into the inherited
 * MyScholarshipActivity fields and wires their clicks. onCreate makes this activity's own
 * OnViewChangedNotifier current while init_ registers the activity as a listener, then restores
 * the previous notifier and sets the layout. Each setContentView overload calls super and then
 * notifies, which runs onViewChanged. onViewChanged looks up each view through
 * internalFindViewById, attaches click listeners to the views it finds, and finally calls init().
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyScholarshipActivity_ extends MyScholarshipActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity; only listeners registered while it is the current notifier
     * receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier and returns the one it replaced, so
        // the static registration in init_ lands on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so registrations made elsewhere afterwards are not
        // captured by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView(int), which fires
        // onViewChanged and binds the fields; this runs only after super.onCreate has finished.
        setContentView(R.layout.learning_myscholarship_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Notifying after super.setContentView means the views exist before onViewChanged looks
        // them up.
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
        // All three overloads behave the same, so setting the layout again by any route rebinds
        // every field and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; onViewChanged casts each result to the widget type it
        // expects.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout lacks that id; only the click wiring below
        // checks for null.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        realNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_my_name));
        departmentText = ((TextView) hasViews.internalFindViewById(R.id.tv_my_work_address));
        jobTitleText = ((TextView) hasViews.internalFindViewById(R.id.tv_career));
        fansLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_follow));
        followLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_fans));
        docInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_doc_info));
        articleCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_my_collection));
        collectionCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_my_article));
        readHistoryCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_reading_history));
        purchaseCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_purchase_record));
        fansCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_fans));
        followCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_follow));
        avatarImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_personal_information));
        // The back view is not kept in a field; it is looked up only to attach its listener.
        View iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.backBtnClickable();
                }
            });
        }
        // Three containers share onFansFollowClick; the clicked view passed in is the only thing
        // that tells them apart.
        if (fansLayout != null) {
            fansLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onFansFollowClick(view);
                }
            });
        }
        if (followLayout != null) {
            followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onFansFollowClick(view);
                }
            });
        }
        if (docInfoLayout != null) {
            docInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onFansFollowClick(view);
                }
            });
        }
        // Four count texts share onMenuClick in the same way, each passing itself as the clicked
        // view.
        if (collectionCountText != null) {
            collectionCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onMenuClick(view);
                }
            });
        }
        if (articleCountText != null) {
            articleCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onMenuClick(view);
                }
            });
        }
        if (readHistoryCountText != null) {
            readHistoryCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onMenuClick(view);
                }
            });
        }
        if (purchaseCountText != null) {
            purchaseCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyScholarshipActivity_.this.onMenuClick(view);
                }
            });
        }
        // Runs last, after every field is bound and every listener is attached.
        init();
    }

}
