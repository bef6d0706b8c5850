/*
 * Subclass that attaches the department layout, binds the list, title, left text and back icon,
 * and wires the left text to backBtnClickable. onCreate registers the instance on its own
 * OnViewChangedNotifier during super.onCreate and sets the layout last, which calls onViewChanged
 * and, at its end, init. All three setContentView overloads fire the notifier.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionSelectActivityMvp_
		extends SectionSelectActivityMvp
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped only around init_ and super.onCreate, so the registration
		// goes to this instance's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.section_select_activity_mvp);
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
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// rv_content is the department list; the back icon is bound but gets no listener here, as
		// init hides it.
		this.contentList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rv_content));
		this.titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
		this.leftText = ((TextView) hasViews.internalFindViewById(R.id.tv_left));
		this.backIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
		if (leftText!= null) {
			leftText .setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					SectionSelectActivityMvp_.this.backBtnClickable();
				}

			}
			);
		}
		// Called last so init finds every field set.
		init();
	}

}
