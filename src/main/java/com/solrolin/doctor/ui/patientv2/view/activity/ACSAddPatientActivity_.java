/*
 * Binds the layout's views to the fields of ACSAddPatientActivity and routes clicks and phone
 * edits to its handlers. onCreate makes viewChangedNotifier_ the current notifier while init_
 * registers this object and super.onCreate runs, then restores the previous notifier and sets the
 * layout. Each setContentView overload calls notifyViewChanged, which lands in onViewChanged. That
 * method looks up each view by id, stores the fields, attaches listeners to the views that exist
 * and calls init last, so init sees the fields already set.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ACSAddPatientActivity_
    extends ACSAddPatientActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so the swap must come
        // before init_ and the restore after it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies
        // viewChangedNotifier_ because it uses the field directly.
        setContentView(R.layout.acs_add_patient_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so a later setContentView call reruns onViewChanged, which
        // rebinds the fields, adds listeners again and calls init again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        birthdayText = ((TextView) hasViews.internalFindViewById(R.id.tv_birthday));
        sexText = ((TextView) hasViews.internalFindViewById(R.id.tv_sex));
        addressText = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        realNameEdit = ((EditText) hasViews.internalFindViewById(R.id.tv_real_name));
        // phoneEdit is bound to R.id.tv_phone, the same id the phone text watcher below is
        // attached to and the id onPhoneChanged is declared for.
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.tv_phone));
        idCardEdit = ((EditText) hasViews.internalFindViewById(R.id.tv_id_card));
        addressShowEdit = ((EditText) hasViews.internalFindViewById(R.id.tv_address_show));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_birthday = hasViews.internalFindViewById(R.id.rl_birthday);
        View view_rl_sex = hasViews.internalFindViewById(R.id.rl_sex);
        View view_rl_address = hasViews.internalFindViewById(R.id.rl_address);
        View view_btn_add_acs = hasViews.internalFindViewById(R.id.btn_add_acs);
        // A view missing from the layout gets no listener and raises no error here.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        if (view_rl_birthday!= null) {
            view_rl_birthday.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The birthday, sex and address rows and the add button share one handler that
                    // switches on the clicked view's id.
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_rl_sex!= null) {
            view_rl_sex.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_rl_address!= null) {
            view_rl_address.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_btn_add_acs!= null) {
            view_btn_add_acs.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        {
            // Only afterTextChanged forwards to onPhoneChanged; the other two TextWatcher methods
            // do nothing.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        onPhoneChanged(editable);
                    }

                }
                );
            }
        }
        // Runs after every field and listener is set, so init can use titleText and realNameEdit.
        init();
    }

}
