/*
 * Filter screen where the user picks a type, an input/output direction and a start and end date,
 * then opens a result screen. Each of the two type rows opens a dimmed bottom popup. Its options
 * store a key in chooseTypeValue or inputOutputValue and show the matching label. The date rows
 * hand their text view to a year-month-day picker. The search button copies both keys and the two
 * date texts into a FilterEntity, which is passed on in a Bundle under "filter".
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.mymvp.entity.FilterEntity;
import com.solrolin.doctor.widget.popup.DimmedPopupWindow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

/**
 * 筛选条件选择
 */

@EActivity(R.layout.choose_activity)
public class ChooseActivityMvp extends BaseActivity {


    @ViewById
    TextView titleText;

    @ViewById
    TextView chooseTypeView;

    @ViewById
    TextView inputOutputView;

    @ViewById
    TextView startDateView;

    @ViewById
    TextView finishDateView;

    @ViewById
    RelativeLayout leftLayout;


    /**
     * Shared by both pickers and replaced on each open; the option listeners dismiss whichever
     * popup this field holds when they are clicked.
     */
    private DimmedPopupWindow pickerPopup;

    /**
     * Together with inputOutputValue, it stays null until an option is picked, and that null is
     * what goes into the filter.
     */
    private String chooseTypeValue;

    private String inputOutputValue;

    @AfterViews
    void init() {
        titleText.setText(getString(R.string.choose));
    }



    @Click(R.id.rl_left)
    void backBtnClickable() {
        appManager.finishActivity();
    }


    // 选择输入输出类型
    public void  chooseInputType(View parent){
        // Built anew on every call, so the listeners below always attach to freshly inflated rows.
        pickerPopup = new DimmedPopupWindow(context, R.layout.popwindow_input_type);
        pickerPopup.showAtLocation(parent, Gravity.BOTTOM,0,0);
        RelativeLayout allLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_all);
        RelativeLayout inputLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_input);
        RelativeLayout outputLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_output);
        RelativeLayout cancelLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_cancel);
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key and label are set together: the key travels in the filter, and the label is
                // only shown on screen.
                inputOutputValue = "type_all";
                inputOutputView.setText(R.string.all);
                pickerPopup.dismiss();
            }
        });

        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputOutputValue = "type_in";
                inputOutputView.setText(R.string.input);
                pickerPopup.dismiss();
            }
        });

        outputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputOutputValue = "type_out";
                inputOutputView.setText(R.string.output);
                pickerPopup.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without touching inputOutputValue, so an earlier choice is
                // kept.
                pickerPopup.dismiss();
            }
        });
    }

    /**
     * Same pattern as chooseInputType with two options: type_money shows the account_balance label
     * and type_voucher the diamond label, and cancel keeps the current key.
     */
    public void choosetype(View parent){
        pickerPopup = new DimmedPopupWindow(context, R.layout.popwindow_choose);
        pickerPopup.showAtLocation(parent, Gravity.BOTTOM,0,0);
        RelativeLayout chargeLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_charge);
        RelativeLayout diamondLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_diamond);
        RelativeLayout cancelLayout = (RelativeLayout) pickerPopup.getLayoutView().findViewById(R.id.rl_cancel);
        chargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTypeValue = "type_money";
                chooseTypeView.setText(R.string.account_balance);
                pickerPopup.dismiss();
            }
        });

        diamondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTypeValue = "type_voucher";
                chooseTypeView.setText(R.string.diamond);
                pickerPopup.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerPopup.dismiss();
            }
        });
    }

    @Click({R.id.rl_choose_type,R.id.rl_input_output,R.id.rl_start_date,R.id.rl_finish_date,R.id.btn_index})
    void onClick(View view){
        switch (view.getId()){
            case R.id.rl_choose_type:
                // The text view serves only as the parent for showAtLocation; the popup is placed
                // with Gravity.BOTTOM and zero offsets.
                choosetype(chooseTypeView);
                break;
            case R.id.rl_input_output:
                chooseInputType(inputOutputView);
                break;
            case R.id.rl_start_date:
                // The view is handed to the picker, and the filter later reads the date back from
                // that view's text.
                DateTimePickerUtil.showDateTimeYMDPicker(context,startDateView);
                break;
            case R.id.rl_finish_date:
                DateTimePickerUtil.showDateTimeYMDPicker(context,finishDateView);
                break;
            case R.id.btn_index:
                Bundle bundle = new Bundle();
                FilterEntity filterEntity = new FilterEntity();
                filterEntity.setChooseType(chooseTypeValue);
                filterEntity.setInputOutput(inputOutputValue);
                // Dates are whatever text the views show, so an unpicked date is an empty string,
                // while unpicked types stay null.
                filterEntity.setStartDate(startDateView.getText().toString());
                filterEntity.setEndDate(finishDateView.getText().toString());
                // Stored as a Serializable under the key filter before the bundle is passed to the
                // result screen.
                bundle.putSerializable("filter",filterEntity);
                uiControler.showChooseResult(context,bundle);
                break;
        }
    }
}
