/*
 * Lets the user create or edit one outpatient appointment setting, either for a single date or as
 * a weekly repeat. init reads an edit flag and an optional RepeatSetting from the intent and fills
 * the rows from defaults or from that setting; the row pickers then update text, tags and byDate.
 * onSaveClick validates the input, then sends a parameter map to one of four
 * AppointmentSettingPresenter calls, chosen by editSetting and byDate. Every success callback
 * marks OutpatientSettingActivity for refresh and finishes the screen.
 */
package com.solrolin.doctor.ui.outpatientsettingmvp.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.ui.registersetting.presenter.AppointmentSettingPresenter;
import com.solrolin.doctor.ui.registersetting.view.AppointmentSettingView;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.change_outpatient_set_activity)
public class AddOutpatientActivity extends BaseActivity implements AppointmentSettingView {
    /**
     * Date row; it is hidden in weekly mode and is also the click target that opens the date
     * picker.
     */
    @ViewById
    RelativeLayout dateLayout;
    @ViewById
    TextView repeatText, dateText, timeText;
    @ViewById
    TextView titleText;
    @ViewById
    EditText numberEdit;
    @ViewById
    Button saveButton;

    /**
     * Fixed-size views of the repeat and time arrays, used in init to turn stored ids back into
     * labels.
     */
    private List<String> timeList, repeatList;
    private AlertDialogUtils dialogUtils;

    private AppointmentSettingPresenter presenter;
    /**
     * Read from the intent; when true, the repeat, date and time rows ignore clicks, so only the
     * count can change.
     */
    private boolean editMode = false;
    /**
     * Setting being edited, or null when adding; its presence, not editMode, picks the submit
     * path.
     */
    private RepeatSetting editSetting;
    /**
     * True for a single-date setting, false for a weekly repeat; it is set by repeat id 0 or by
     * editSetting's date.
     */
    private boolean byDate = true;

    private void initLists() {
        timeList = new ArrayList<>();
        timeList = Arrays.asList(getResources().getStringArray(R.array.time_list));
        repeatList = new ArrayList<>();
        repeatList = Arrays.asList(getResources().getStringArray(R.array.repeat_list));
    }

    /**
     * Create request: amOrPm comes from timeText's tag, totalCount is the raw text, and byDate
     * decides whether the date text or repeatText's tag is added.
     */
    private void submitNewSetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("docId", mUser.userId);
        map.put("amOrPm", timeText.getTag());
        map.put("totalCount", numberEdit.getText().toString());
        map.put("remark", "");

        if (byDate) {
            map.put("date", dateText.getText().toString());
        } else {
            map.put("weekDay", repeatText.getTag());
        }


        // Date settings go to loadSettingPage, weekly ones to saveSingleSetting.
        if (byDate) {
            presenter.loadSettingPage(map);
        } else {
            presenter.saveSingleSetting(map);
        }

    }

    /**
     * The edit request carries only docId, settingId and the count; date edits call
     * updateCurrencyStatus, weekly ones saveCurrencySetting.
     */
    private void submitEditSetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("docId", mUser.userId);
        map.put("settingId", editSetting.getSettingId());
        map.put("totalCount", numberEdit.getText().toString());

        if (byDate) {
            presenter.updateCurrencyStatus(map);
        } else {
            presenter.saveCurrencySetting(map);
        }

    }

    /**
     * Type 292 lists the times and 291 the repeat modes; the chosen option updates that row's text
     * and tag.
     */
    private void showOptionDialog(int dialogType, String title) {
        List<AlertEntityVo> vos = new ArrayList<>();
        switch (dialogType) {
            // time of day; business ids start at 1
            case 292:
                // Time ids are the index plus one, so the first entry has id 1; init inverts this.
                for (int i = 0; i < getResources().getStringArray(R.array.time_list).length; i++) {
                    vos.add(new AlertEntityVo(i + 1 + "", getResources().getStringArray(R.array.time_list)[i]));
                }
                dialogUtils.setVos(vos);
                dialogUtils.setTitle(title);
                dialogUtils.setButtonText(R.string.confirm);
                dialogUtils.setVoCall(new AlertDialogUtils.ADVoClickCall() {
                    @Override
                    public void pbBtnCall(AlertEntityVo vo) {
                        timeText.setText(vo.getShowText());
                        timeText.setTag(Integer.valueOf(vo.getBusinessId()));
                    }

                });
                break;
            // repeat mode; id 0 means a single date
            case 291:
                for (int i = 0; i < getResources().getStringArray(R.array.repeat_list).length; i++) {
                    vos.add(new AlertEntityVo(i + "", getResources().getStringArray(R.array.repeat_list)[i]));
                }
                dialogUtils.setVos(vos);
                dialogUtils.setTitle(title);
                dialogUtils.setButtonText(R.string.confirm);
                dialogUtils.setVoCall(new AlertDialogUtils.ADVoClickCall() {
                    @Override
                    public void pbBtnCall(AlertEntityVo vo) {
                        repeatText.setText(vo.getShowText());
                        // The tag holds the id as a String here, while init stores an Integer 0.
                        repeatText.setTag(vo.getBusinessId());
                        // Id 0 shows the date row and selects date mode; any other id, e.g. 3,
                        // hides the row and sets byDate false.
                        if (Integer.valueOf(vo.getBusinessId()) == 0) {
                            dateLayout.setVisibility(View.VISIBLE);
                            byDate = true;
                        } else {
                            dateLayout.setVisibility(View.GONE);
                            byDate = false;
                        }
                    }
                });
                break;

            default:
                break;
        }
        dialogUtils.createSingleDialog(title);
    }

    @Override
    public void onSettingPageLoaded() {
        OutpatientSettingActivity.needRefresh = true;
        appManager.finishActivity();

    }

    @Click(R.id.btn_save)
    void onSaveClick() {
        // The length test runs first, so Integer.valueOf never sees an empty string; a count of 0
        // or less, e.g. "0", is refused.
        if (numberEdit.getText().toString().trim().length() <= 0 || Integer.valueOf(numberEdit.getText().toString().trim()) <= 0) {
            toast.shortToast(R.string.tv_please_input_person_num);
            return;
        }

        // No editSetting means a new setting; weekly repeats skip the date checks below.
        if (editSetting==null){
            try {
                if (!byDate) {
                    submitNewSetting();
                } else {
                    LogUtils.e("--------------" + dateText.getText().toString());

                    // The save is refused when DateUtils.isTodayBefor returns true for today and
                    // the picked date, both in FORMAT_SHORT.
                    if (DateUtils.isTodayBefor(DateUtils.FORMAT_SHORT,
                            DateUtils.getNow(DateUtils.FORMAT_SHORT), dateText.getText().toString())) {
                        toast.shortToast(R.string.can_not_setting_appointment_before_now);
                        return;
                    } else {
                        LogUtils.e("------------------" + timeText.getText().toString());
                        // The save is also refused when the picked date is today, getAmOrPm for
                        // now equals the pm string, and the chosen time text equals the am string;
                        // picking today's am slot in the afternoon shows the toast.
                        if (DateUtils.isSameDate(DateUtils.FORMAT_SHORT,
                                DateUtils.getNow(DateUtils.FORMAT_SHORT),
                                dateText.getText().toString())
                                && DateUtils.getAmOrPm(DateUtils.getNow()).trim()
                                .equals(getResources().getString(R.string.pm)) &&
                                timeText.getText().toString().trim()
                                        .equals(getResources().getString(R.string.am))) {
                            toast.shortToast(R.string.can_not_setting_appointment_before_now);
                            return;
                        } else {
                            submitNewSetting();
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            submitEditSetting();
        }
    }

    @Override
    public void onCurrencySettingSaved() {

        OutpatientSettingActivity.needRefresh = true;
        appManager.finishActivity();
    }

    @Override
    public void onCurrencyStatusUpdated() {

        OutpatientSettingActivity.needRefresh = true;
        appManager.finishActivity();
    }

    @Override
    public void onSingleSettingSaved() {

        OutpatientSettingActivity.needRefresh = true;
        appManager.finishActivity();
    }

    @Click({R.id.rl_repeat, R.id.rl_date, R.id.rl_time})
    void onItemClick(View view) {
        if (editMode) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_repeat:
                showOptionDialog(291, getString(R.string.tv_check_repeat));
                break;
            case R.id.rl_date:
                showDatePicker(context, dateText);
                break;
            case R.id.rl_time:
                showOptionDialog(292, getString(R.string.tv_check_time));
                break;
            default:
                break;
        }

    }

    /**
     * Opens a picker set to today and writes the choice into the view as year-month-day, with a
     * two-digit month and day.
     */
    public static void showDatePicker(Context context, final TextView editText) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        final StringBuilder dateBuilder = new StringBuilder();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_DARK,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int monthIndex, int dayOfMonth) {
                        // The builder is reused across selections, so it is cleared first.
                        if (dateBuilder.length() > 0) {
                            dateBuilder.delete(0, dateBuilder.length());
                        }
                        // Months are 0-based, so 1 is added; monthIndex 2 and dayOfMonth 5 become
                        // 03 and 05.
                        dateBuilder.append(pickedYear).append("-").append(monthIndex + 1 < 10 ? "0" + (monthIndex + 1) : (monthIndex + 1))
                                .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                        editText.setText(dateBuilder.toString());

                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    @AfterViews
    void init() {
        presenter = new AppointmentSettingPresenter(context, this);

        editMode = getIntent().getBooleanExtra("intent_edit", false);
        editSetting = (RepeatSetting) getIntent().getSerializableExtra("intent_edit_repeat_setting");
        mUser = SPUtils.getUserInfo(context);
        initLists();
        // Defaults: the first repeat entry with tag 0, the first time entry with tag 1, and
        // today's date.
        repeatText.setText(getResources().getStringArray(R.array.repeat_list)[0]);
        repeatText.setTag(0);
        dialogUtils = new AlertDialogUtils(context);
        timeText.setText(getResources().getStringArray(R.array.time_list)[0]);
        timeText.setTag(1);
        dateText.setText(DateUtils.getNow(DateUtils.FORMAT_SHORT));
        if (editMode) {
            titleText.setText(R.string.tv_outpatient_edit);
        } else {
            titleText.setText(R.string.tv_outpatient_add);
        }


        // Copies labels, date, count and byDate from the setting; the tags keep their defaults
        // because the edit request sends none.
        if (editSetting != null) {
            if (TextUtils.isEmpty(editSetting.getDate())) {
                byDate = false;
                // weekDay 0 shows the last repeat entry and other values index the list directly,
                // e.g. 2 shows entry 2; the value is unboxed, so it must be non-null.
                if (editSetting.getWeekDay() == 0) {
                    repeatText.setText(repeatList.get(repeatList.size() - 1));
                } else {
                    repeatText.setText(repeatList.get(editSetting.getWeekDay()));
                }
                dateLayout.setVisibility(View.GONE);
            } else {
                byDate = true;
                repeatText.setText(repeatList.get(0));
                dateText.setText(editSetting.getDate());
            }
            numberEdit.setText("" + editSetting.getTotalCount());
            // amOrPm is a 1-based id, so amOrPm 2 shows timeList entry 1; it must be non-null and
            // at least 1.
            timeText.setText(timeList.get(editSetting.getAmOrPm() - 1));
        }

    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }
}
