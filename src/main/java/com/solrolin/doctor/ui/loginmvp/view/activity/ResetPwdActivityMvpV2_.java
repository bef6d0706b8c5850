/*
 * Subclass that attaches the reset layout, binds the view fields of ResetPwdActivityMvpV2 and
 * wires their listeners. onCreate registers the instance on its own OnViewChangedNotifier; each
 * setContentView then calls onViewChanged, which looks up every view by id, sets the click and
 * text listeners, and last calls init. Because init runs last, it can rely on the fields and
 * listeners being in place.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPwdActivityMvpV2_
		extends ResetPwdActivityMvpV2
		implements HasViews, OnViewChangedListener
{

	/**
	 * Holds the listener registered during onCreate; every setContentView overload fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped in so that registerOnViewChangedListener in init_ lands
		// on this instance's notifier; the previous one is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout last triggers onViewChanged, so view binding and init happen only
		// after super.onCreate has returned.
		setContentView(R.layout.reset_pwd_activity_mvp);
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
		// The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
		// caller assigns the result.
		return ((T) findViewById(id));
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// line_first and line_second are the two panels, et_phone the phone field and tv_send_code
		// the send button; an id missing from the layout leaves its field null.
		this.lineFirst = ((LinearLayout) hasViews.internalFindViewById(R.id.line_first));
		this.lineSecond = ((LinearLayout) hasViews.internalFindViewById(R.id.line_second));
		this.codeEdit = ((EditText) hasViews.internalFindViewById(R.id.et_code));
		this.phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
		this.newPwdEdit = ((EditText) hasViews.internalFindViewById(R.id.et_new_pwd));
		this.confirmPwdEdit = ((EditText) hasViews.internalFindViewById(R.id.et_new_pwd_confirm));
		this.sendCodeText = ((TextView) hasViews.internalFindViewById(R.id.tv_send_code));
		this.titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
		View view_4 = hasViews.internalFindViewById(R.id.btn_sure);
		View view_6 = hasViews.internalFindViewById(R.id.btn_next);
		View view_8 = hasViews.internalFindViewById(R.id.tv_to_register);
		View view_10 = hasViews.internalFindViewById(R.id.iv_back);
		// Sure, next and the register link all go to onButtonClick, which tells them apart by view
		// id.
		if (view_4!= null) {
			view_4 .setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ResetPwdActivityMvpV2_.this.onButtonClick((View) view);
				}

			}
			);
		}
		if (view_6!= null) {
			view_6 .setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ResetPwdActivityMvpV2_.this.onButtonClick((View) view);
				}

			}
			);
		}
		if (view_8!= null) {
			view_8 .setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ResetPwdActivityMvpV2_.this.onButtonClick((View) view);
				}

			}
			);
		}
		// The send button is the bound sendCodeText field, and its click goes to onSendCodeClick.
		if (sendCodeText!= null) {
			sendCodeText .setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ResetPwdActivityMvpV2_.this.onSendCodeClick();
				}

			}
			);
		}
		if (view_10!= null) {
			view_10 .setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ResetPwdActivityMvpV2_.this.backBtnClickable();
				}

			}
			);
		}
		{
			// The phone field is looked up again as a TextView for the watcher; only
			// afterTextChanged forwards, to onPhoneTextChanged.
			TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
			if (view!= null) {
				view.addTextChangedListener(new TextWatcher() {


					@Override
					public void afterTextChanged(Editable editable) {
						ResetPwdActivityMvpV2_.this.onPhoneTextChanged(editable);
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int a, int b, int c) {

					}

					@Override
					public void onTextChanged(CharSequence arg0, int a, int b, int c) {

					}

				}
				);
			}
		}
		// Runs after every field and listener above is set, on each setContentView call.
		init();
	}

}
