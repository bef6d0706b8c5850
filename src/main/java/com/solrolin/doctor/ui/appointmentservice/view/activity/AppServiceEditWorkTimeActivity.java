/*
 * Edits one working-time entry made of a morning range and an afternoon range, each with an on/off
 * switch. The WorkTime passed in the intent sets the switches and fills the time fields, with
 * defaults for blanks. Each time chosen from TimePickerPopup is checked against the other end of
 * its range before it is shown. Save refuses the case where both halves are off, and returns a
 * WorkTime (empty strings for disabled halves) together with the caller's POSITION extra.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.WorkTime;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.widget.popup.TimePickerPopup;
import com.rentaria.util.date.DateUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.app_service_edit_worktime_activity)
public class AppServiceEditWorkTimeActivity extends BaseActivity {
    private WorkTime workTime;
    @ViewById
    TextView startAmText;
    @ViewById
    TextView endAmText;
    @ViewById
    TextView startPmText;
    @ViewById
    TextView endPmText;
    @ViewById
    TextView titleText;
    @ViewById
    TextView leftText;
    @ViewById
    TextView rightText;

    @ViewById
    ImageView switchAmImage;
    @ViewById
    ImageView switchPmImage;
    @ViewById
    ImageView backImage;
    @ViewById
    LinearLayout amLayout;
    @ViewById
    LinearLayout pmLayout;

    /**
     * These flags decide which range layouts are visible and which times save returns. Only init
     * and onSwitchClick change them.
     */
    private boolean amEnabled;
    private boolean pmEnabled;

    @Click(R.id.tv_right)
    void onRightClick() {
        // At least one half must be on before anything is returned.
        if (!amEnabled && !pmEnabled) {
            toast.shortToast(R.string.tv_you_must_choice_one_time);
            return;
        }
        // A disabled half gets empty strings even if its fields still show times, so only enabled
        // ranges reach the caller.
        WorkTime selectedTime = new WorkTime(
                amEnabled ? startAmText.getText().toString() : "",
                amEnabled ? endAmText.getText().toString() : "",
                pmEnabled ? startPmText.getText().toString() : "",
                pmEnabled ? endPmText.getText().toString() : "");

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECT_TIME", selectedTime);
        // POSITION is read from the launching extras and sent back, so the caller can tell which
        // entry was edited. Bundle.getInt gives 0 when the key is missing.
        bundle.putInt("POSITION", getIntent().getExtras().getInt("POSITION"));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_left)
    void back() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        workTime = (WorkTime) getIntent().getSerializableExtra("INTENT_WORK_TIME");
        backImage.setVisibility(View.GONE);
        leftText.setText(R.string.cancel);
        leftText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.tv_app_work_time);
        rightText.setText(R.string.save);

        if (workTime != null) {
            // Whether a half is on depends only on its start time being non-empty.
            amEnabled = !TextUtils.isEmpty(workTime.getStartAm());
            switchAmImage.setImageResource(amEnabled ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
            pmEnabled = !TextUtils.isEmpty(workTime.getStartPm());
            switchPmImage.setImageResource(pmEnabled ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);

            amLayout.setVisibility(amEnabled ? View.VISIBLE : View.GONE);
            pmLayout.setVisibility(pmEnabled ? View.VISIBLE : View.GONE);

            // Blank times get preset values, so a half switched on later already shows a full
            // range.
            startAmText.setText(TextUtils.isEmpty(workTime.getStartAm()) ? "08:00" : workTime.getStartAm());
            endAmText.setText(TextUtils.isEmpty(workTime.getEndAm()) ? "12:00" : workTime.getEndAm());
            startPmText.setText(TextUtils.isEmpty(workTime.getStartPm()) ? "13:00" : workTime.getStartPm());
            endPmText.setText(TextUtils.isEmpty(workTime.getEndPm()) ? "18:00" : workTime.getEndPm());
        } else {
            // With no incoming WorkTime, both switches start on. Layout visibility and time texts
            // stay as the layout file defines them.
            amEnabled = true;
            pmEnabled = true;
            switchAmImage.setImageResource(amEnabled ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
            switchPmImage.setImageResource(pmEnabled ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
        }
    }


    @Click({R.id.iv_switch_am, R.id.iv_switch_pm})
    void onSwitchClick(View view) {
        // Each switch flips its flag, its icon and the visibility of its range layout together.
        switch (view.getId()) {
            case R.id.iv_switch_am:
                if (amEnabled) {
                    switchAmImage.setImageResource(R.mipmap.jc_switch_off);
                    amLayout.setVisibility(View.GONE);
                    amEnabled = false;
                } else {
                    switchAmImage.setImageResource(R.mipmap.jc_switch_on);
                    amLayout.setVisibility(View.VISIBLE);
                    amEnabled = true;
                }
                break;
            case R.id.iv_switch_pm:
                if (pmEnabled) {
                    switchPmImage.setImageResource(R.mipmap.jc_switch_off);
                    pmLayout.setVisibility(View.GONE);
                    pmEnabled = false;
                } else {
                    switchPmImage.setImageResource(R.mipmap.jc_switch_on);
                    pmLayout.setVisibility(View.VISIBLE);
                    pmEnabled = true;
                }
                break;
        }
    }


    @Click({R.id.rl_start_am, R.id.rl_end_am, R.id.rl_start_pm, R.id.rl_end_pm})
    void onTimeClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_am:
                // The morning pickers pass true and the afternoon pickers pass false, with the
                // title view as the anchor.
                TimePickerPopup.showTimePicker(context, titleText, true, new TimePickerPopup.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String timeSelected) {
                        // A new start is refused when it is at or after the current end. With end
                        // 12:00, picking 12:00 is refused and 11:30 is accepted.
                        if (isSecondNotBefore(endAmText.getText().toString(), timeSelected)) {
                            toast.shortToast(R.string.tv_start_time_can_not_later_than_end_time);
                        } else {
                            startAmText.setText(timeSelected);
                        }
                    }
                });
                break;
            case R.id.rl_end_am:
                TimePickerPopup.showTimePicker(context, titleText, true, new TimePickerPopup.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String timeSelected) {
                        // A new end is refused when the current start is at or after it. With
                        // start 08:00, picking 08:00 is refused.
                        if (isSecondNotBefore(timeSelected, startAmText.getText().toString())) {
                            toast.shortToast(R.string.tv_end_time_can_not_befor_start_time);
                        } else {
                            endAmText.setText(timeSelected);
                        }
                    }
                });
                break;
            case R.id.rl_start_pm:
                TimePickerPopup.showTimePicker(context, titleText, false, new TimePickerPopup.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String timeSelected) {
                        if (isSecondNotBefore(endPmText.getText().toString(), timeSelected)) {
                            toast.shortToast(R.string.tv_start_time_can_not_later_than_end_time);
                        } else {
                            startPmText.setText(timeSelected);
                        }
                    }
                });
                break;
            case R.id.rl_end_pm:
                TimePickerPopup.showTimePicker(context, titleText, false, new TimePickerPopup.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String timeSelected) {
                        if (isSecondNotBefore(timeSelected, startPmText.getText().toString())) {
                            toast.shortToast(R.string.tv_end_time_can_not_befor_start_time);
                        } else {
                            endPmText.setText(timeSelected);
                        }
                    }
                });
                break;
        }
    }


    /**
     * 判断secondTime是否不早于firstTime
     */
    private boolean isSecondNotBefore(String firstTime, String secondTime) {
        long i = DateUtils.dateStrToTimestamp(("2018-10-10 " + secondTime.trim() + ":00")) - DateUtils.dateStrToTimestamp("2018-10-10 " + firstTime.trim() + ":00");
        return i < 0 ? false : true;
    }
}
