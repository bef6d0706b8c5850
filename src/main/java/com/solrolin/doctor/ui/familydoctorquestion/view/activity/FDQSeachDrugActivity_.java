/*
 * Binds the views and input handlers of FDQSeachDrugActivity for AndroidAnnotations. onCreate
 * registers this instance with a private notifier around the parent's onCreate and then inflates
 * fdq_search_drug_activity. Each setContentView overload fires the notifier. onViewChanged looks
 * up the views by id into the parent's fields, attaches click, checked-change and text-change
 * handlers, and only then calls init(). Each handler is attached only when its view exists, so a
 * missing id leaves that field null and that input unwired.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQSeachDrugActivity_ extends FDQSeachDrugActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registerOnViewChangedListener in init_ adds this
        // activity to it. Restoring the previous notifier afterwards keeps the swap local to this
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is the overridden setContentView below, so binding and init() happen after
        // super.onCreate returns.
        setContentView(R.layout.fdq_search_drug_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView call rebinds all fields, attaches fresh listeners and runs
        // init() again.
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView tv_none_data = ((TextView) hasViews.internalFindViewById(R.id.tv_none_data));
        countText = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_num));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        drugRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        typeRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_type));
        emptyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_no_data));
        typeFilterLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_button));
        typeFilterMask = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_header));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        ImageView iv_none_data = ((ImageView) hasViews.internalFindViewById(R.id.iv_none_data));
        clearImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_clear));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.et_search_drug));
        LinearLayout ll_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        menteCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.cb_mt));
        noDataText = ((TextView) hasViews.internalFindViewById(R.id.tv_clear));
        emptyHintText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_drug));
        popupRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_drug));
        popupLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_pup));
        popupContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_show_pup));
        // These three views have no field; they are looked up only so they can receive click
        // listeners.
        View view_backBtnClickable = hasViews.internalFindViewById(R.id.iv_back);
        View view_submitAdvice = hasViews.internalFindViewById(R.id.iv_header);
        View view_null = hasViews.internalFindViewById(R.id.rl_view);
        // The confirm button (btn_send) goes to submitAdvice, and the back view (iv_back) goes to
        // backBtnClickable.
        if (confirmButton!= null){
            confirmButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    submitAdvice();
                }
            }
            );
        }
        if (view_backBtnClickable!= null){
            view_backBtnClickable.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            }
            );
        }
        // Five views share onToolbarClick: rightText, iv_header, clearImage, popupContent and
        // rl_view. Each one passes the clicked view itself as the argument.
        if (rightText!= null){
            rightText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onToolbarClick(view);
                }
            }
            );
        }
        if (view_submitAdvice!= null){
            view_submitAdvice.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onToolbarClick(view);
                }
            }
            );
        }
        if (clearImage!= null){
            clearImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onToolbarClick(view);
                }
            }
            );
        }
        if (popupContent!= null){
            popupContent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onToolbarClick(view);
                }
            }
            );
        }
        if (view_null!= null){
            view_null.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onToolbarClick(view);
                }
            }
            );
        }
        // noDataText (tv_clear) has its own handler, onClearClick, which takes no arguments. The
        // clearImage (iv_clear) click above goes through onToolbarClick instead.
        if (noDataText!= null){
            noDataText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClearClick();
                }
            }
            );
        }
        // The checked-change listener fires on user taps and also when setChecked changes the
        // state in code, and it passes the new state to onMenteChecked.
        if (menteCheckBox!= null){
            menteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    onMenteChecked(checked);
                }
            }
            );
        }
        // et_search_drug is the same view already stored in searchEdit. It is looked up again as a
        // TextView, which is where addTextChangedListener is defined.
        TextView view_et_search_drug = ((TextView) hasViews.internalFindViewById(R.id.et_search_drug));
        if (view_et_search_drug != null) {
            view_et_search_drug.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    onSearchTextChanged(editable);
                }
            });
        }
        // init() runs last so it can use every field and handler set above.
        init();
    }

}
