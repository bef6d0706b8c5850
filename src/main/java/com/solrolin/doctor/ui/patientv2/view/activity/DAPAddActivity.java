/*
 * Creates a patient reminder from a time, either one date or a set of repeat weekdays, and a
 * content text of at most 30 characters. init sets the defaults and the presenter. onPickerClick
 * opens the repeat choice dialog or the date and time pickers, which write into weekDays and the
 * text views. onSaveClick validates those values, and submitRecord sends them through
 * CauseLogPresenter.savePrompt. The weekDays field alone decides between single and repeating
 * mode, and refresh closes the screen.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.acs.mvp.AcsAdviceView;
import com.solrolin.doctor.ui.patient.presenter.CauseLogPresenter;
import com.solrolin.doctor.widget.ChoiceDialog;
import com.rentaria.util.date.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;
import utils.LengthFilter;
import utils.SPUtils;

@EActivity(R.layout.patient_dap_add_activity)
public class DAPAddActivity extends BaseActivity implements AcsAdviceView {

    /**
     * Kept as a field so that the choice listener can dismiss the same dialog it belongs to.
     */
    private Dialog dialog;


    /**
     * Empty means no repeat; otherwise it holds chosen weekday indexes joined by commas, such as
     * "0,1,2,3,4,5,6" when all seven are chosen.
     */
    private String weekDays = "";

    private String userId;
    private CauseLogPresenter presenter;
    /**
     * Reads every value from the views at call time. With weekDays empty the request is
     * type_single and weekDays carries tvDate's text; otherwise it is type_multi with the index
     * list. docId comes from mUser, which init loads, so init must have run first.
     */
    private void submitRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("docId", mUser.userId);
        params.put("type", TextUtils.isEmpty(weekDays)?"type_single":"type_multi");
        params.put("promptTime", tvTime.getText().toString());
        params.put("weekDays", TextUtils.isEmpty(weekDays)?tvDate.getText().toString():weekDays);
        params.put("title", tvTitle.getText().toString());
        params.put("content", etMind.getText().toString());
        params.put("remark","");

        presenter.savePrompt(params);
    }

    @ViewById
    RelativeLayout rlDate;
    @ViewById
    TextView tvRepeat;
    @ViewById
    TextView tvDate;
    @ViewById
    TextView tvTime;
    @ViewById
    TextView tvTitle;
    @ViewById
    EditText etMind;
    @ViewById
    Button btnSave;
    @Click(R.id.btn_save)
    void onSaveClick() {
        // Checks run in the order time, date, content, and only the first failure is toasted.
        // tvDate is pre-filled with today's date and keeps its text when repeat mode hides its
        // row, so the date check normally passes. Content made only of spaces fails after trim.
        if(TextUtils.isEmpty(tvTime.getText().toString()))
            toast.shortToast(R.string.p_select_mind_time);
        else if(TextUtils.isEmpty(tvDate.getText().toString()))
            toast.shortToast(R.string.p_select_mind_date);
        else if(etMind.getText().toString().trim().length() <= 0)
            toast.shortToast(R.string.p_input_mind_content);
        else
            submitRecord();
    }
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }
    @AfterViews
    void init() {
        // The presenter is given this activity as its view, so its callbacks arrive here,
        // including refresh.
        this.presenter = new CauseLogPresenter(context, this);
        tvTitle.setText(R.string.add_mind);
        userId = this.getIntent().getStringExtra("intent_user_id");
        // submitRecord reads mUser.userId as docId, so it depends on this assignment.
        mUser = SPUtils.getUserInfo(context);
        tvDate.setText(DateUtils.getNow(DateUtils.FORMAT_SHORT));
        tvRepeat.setText(R.string.not_repeat);
        // Caps the content at 30 characters and gives LengthFilter the limit message with "30"
        // formatted into it.
        etMind.setFilters(new InputFilter[]{new LengthFilter(30, context, String.format(getString(R.string.you_can_input_most_count), "30"))});
    }

    @Override
    public void refresh() {
        appManager.finishActivity();
    }


    @Click({R.id.rl_repeat, R.id.rl_date, R.id.rl_time})
    void onPickerClick(View v) {
        switch (v.getId()) {
            case R.id.rl_repeat:
                // The dialog returned by ChoiceDialog.show is stored before the listener can fire,
                // so the listener's dismiss call has a target.
                dialog = ChoiceDialog.show(context, getResources().getStringArray(R.array.mind_repeat_list), "重复周期", new ChoiceDialog.ChoiceListener() {
                    @Override
                    public void onChoiceSelected(List<ChoiceDialog.ChoiceItem> choiceItemList) {
                        String names = "";

                        if(choiceItemList != null && choiceItemList.size() > 0) {
                            rlDate.setVisibility(View.GONE);
                            // Choosing all seven days shows the every-day label and stores the
                            // full index list with no trailing comma.
                            if(choiceItemList.size() == 7) {
                                tvRepeat.setText(R.string.every_day);
                                weekDays = "0,1,2,3,4,5,6";
                            } else {
                                weekDays = "";
                                // Builds the labels and indexes in the order of the list. For
                                // example, items with indexes 1 and 3 give weekDays "1,3," with a
                                // trailing comma.
                                for(ChoiceDialog.ChoiceItem choiceItem : choiceItemList) {
                                    names += choiceItem.getName()+" ";
                                    weekDays += choiceItem.getIndex()+",";
                                }
                                tvRepeat.setText(names);
                            }
                        } else {
                            // An empty or null selection goes back to single-date mode: weekDays
                            // is cleared and the date row is shown again.
                            weekDays = "";
                            tvRepeat.setText(R.string.not_repeat);
                            rlDate.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_date:
                // The pickers write the chosen value straight into tvDate or tvTime, where
                // onSaveClick and submitRecord later read it.
                DateTimePickerUtil.showDateTimeYMDPicker(context, tvDate);
                break;
            case R.id.rl_time:
                DateTimePickerUtil.showDateTimeHMPicker(context, tvTime, false);
                break;
        }
    }
}
