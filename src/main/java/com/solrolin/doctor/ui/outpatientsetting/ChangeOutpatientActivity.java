/*
 * Screen that adds or edits one outpatient appointment setting: a slot count from et_rn, a
 * half-day from timeList, and either a single date or a weekly repeat day from repeatList. After
 * the views are bound, init fills in defaults and then the values of a passed RepeatSetting. One
 * WheelView serves both the repeat picker and the time picker, told apart by its tag. Confirm
 * writes the picked entry into the row's text, its tag and the lastCheck fields, and cancel puts
 * them back. Save either creates a setting or updates its count, on endpoints chosen by
 * isSingleSetting.
 */
package com.solrolin.doctor.ui.outpatientsetting;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequestV2;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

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
import org.json.JSONObject;

import utils.DateUtils;
import utils.SPUtils;

@EActivity(R.layout.change_outpatient_set_activity)
public class ChangeOutpatientActivity extends BaseActivity {

    public static final String INTENT_EDIT_REPEAT_SETTING = "intent_edit_repeat_setting";
    /**
     * Stored as wheel_check's tag so that cancel and confirm know which row the open wheel belongs
     * to.
     */
    private static final int REPEAT_CHECK_TAG = 0x123;
    private static final int TIME_CHECK_TAG = 0x124;
    public static final String INTENT_EDIT = "intent_edit";
    @ViewById
    TextView tv_title, tv_repeat, tv_wheel_title, tv_time, tv_date;
    @ViewById
    RelativeLayout rl_wheel_content,rl_date;
    @ViewById
    EditText et_rn;
    @ViewById
    Button btn_save;
    @ViewById
    WheelView wheel_check;
    /**
     * When true, rlClickable ignores all picker rows, so only the slot count can be changed.
     */
    private boolean isEdit = false;
    private List<String> repeatList;
    private List<String> timeList;
    private String lastCheckRepeatStr;
    /**
     * Weekday code sent as weekDay. Repeat positions 1 to size-2 map to their own index, and the
     * last position maps to 0. Position 0 also stores 0, but that position means a single date,
     * which isSingleSetting records.
     */
    private int lastCheckRepeatType;
    private String lastCheckTimeStr;
    /**
     * The 1-based time position sent as amOrPm. For example, timeList position 0 gives 1.
     */
    private int lastCheckTimeType;
    private RepeatSetting rs;
    /**
     * Decides whether saveSetting sends date or weekDay, and which of the two endpoint families
     * both requests use.
     */
    private boolean isSingleSetting = true;

    @AfterViews
    void init() {
        vRequestv2 = new VRequestV2(context, TAG);
        isEdit = getIntent().getBooleanExtra(INTENT_EDIT, false);
        rs = (RepeatSetting) getIntent().getSerializableExtra(INTENT_EDIT_REPEAT_SETTING);
        mUser = SPUtils.getUserInfo(context);
        initStaticData();
        // Gives wheel_check a tag before any confirm or cancel, because both cast getTag() to int.
        initWheelView(getString(R.string.tv_check_repeat), repeatList, REPEAT_CHECK_TAG);
        // Defaults: the first repeat entry with code 0 and the first time entry with code 1.
        tv_repeat.setText(lastCheckRepeatStr = repeatList.get(0));
        tv_repeat.setTag(lastCheckRepeatType = 0);
        tv_time.setText(lastCheckTimeStr = timeList.get(0));
        tv_time.setTag(lastCheckTimeType = 1);
        tv_date.setText(DateUtils.getNow(DateUtils.FORMAT_SHORT));
        if (isEdit) {
            tv_title.setText(R.string.tv_outpatient_edit);
        } else {
            tv_title.setText(R.string.tv_outpatient_add);
        }
        // Only the row texts come from rs; the tags and lastCheck fields keep their defaults. An
        // empty date means a weekly setting, and weekDay 0 is shown as the last repeat entry.
        if (null != rs) {
            if(TextUtils.isEmpty(rs.getDate())){
                isSingleSetting = false;
                if(rs.getWeekDay() == 0){
                    tv_repeat.setText(repeatList.get(repeatList.size()-1));
                }else{
                    tv_repeat.setText(repeatList.get(rs.getWeekDay()));
                }
                rl_date.setVisibility(View.GONE);
            }else{
                isSingleSetting = true;
                tv_repeat.setText(repeatList.get(0));
                tv_date.setText(rs.getDate());
            }
            et_rn.setText(""+rs.getTotalCount());
            // amOrPm is 1-based, so a value of 2 shows timeList position 1.
            tv_time.setText(timeList.get(rs.getAmOrPm()-1));
        }
    }

    @Click({R.id.rl_repeat, R.id.rl_date, R.id.rl_time})
    void rlClickable(View view) {
        if (!isEdit) {
            switch (view.getId()) {
                case R.id.rl_repeat:
                    initWheelView(getString(R.string.tv_check_repeat), repeatList, REPEAT_CHECK_TAG);
                    changeWheelViewStatus();
                    break;
                case R.id.rl_date:
                    initDateTimePicker(context,tv_date);
                    break;
                case R.id.rl_time:
                    initWheelView(getString(R.string.tv_check_time), timeList, TIME_CHECK_TAG);
                    changeWheelViewStatus();
                    break;
            }
        }
    }

    @Click(R.id.tv_cancel_select)
    void cancelSelect() {
        // The panel is open when this runs, so the toggle closes it. Text and tag go back to the
        // last confirmed values.
        changeWheelViewStatus();
        if ((int) wheel_check.getTag() == REPEAT_CHECK_TAG) {
            tv_repeat.setText(lastCheckRepeatStr);
            tv_repeat.setTag(lastCheckRepeatType);
        } else if ((int) wheel_check.getTag() == TIME_CHECK_TAG) {
            tv_time.setText(lastCheckTimeStr);
            tv_time.setTag(lastCheckTimeType);
        }
    }

    @Click(R.id.tv_confim_select)
    void confirmSelect() {
        changeWheelViewStatus();
        // Nothing is written when the wheel reports no position (-1). The panel still closes.
        if (wheel_check.getCurrentPosition() > -1) {
            if ((int) wheel_check.getTag() == REPEAT_CHECK_TAG) {
                // Repeat position 0 is the single-date option, so it shows the date row. Any other
                // position hides it.
                if(wheel_check.getCurrentPosition()==0){
                    rl_date.setVisibility(View.VISIBLE);
                    isSingleSetting = true;
                }else{
                    rl_date.setVisibility(View.GONE);
                    isSingleSetting = false;
                }
                // For example, with 9 repeat entries, position 8 stores 0 and position 3 stores 3.
                tv_repeat.setTag(lastCheckRepeatType = (wheel_check.getCurrentPosition()==repeatList.size()-1 ? 0:wheel_check.getCurrentPosition()));
                tv_repeat.setText(lastCheckRepeatStr = repeatList.get(wheel_check.getCurrentPosition()));
            } else if ((int) wheel_check.getTag() == TIME_CHECK_TAG) {
                tv_time.setTag(lastCheckTimeType = (wheel_check.getCurrentPosition() + 1));
                tv_time.setText(lastCheckTimeStr = timeList.get(wheel_check.getCurrentPosition()));
            }
        }
    }

    @Click(R.id.btn_save)
    void saveBtClickable() {
        // Saves only when the trimmed count is a positive integer; an empty or zero count does
        // nothing. Non-numeric text makes Integer.valueOf throw NumberFormatException.
        if(et_rn.getText().toString().trim().length()>0 && Integer.valueOf(et_rn.getText().toString().trim())>0){
            // Without a passed setting a new one is created; otherwise only the count of the
            // existing one is updated.
            if (null == rs) {
                saveSetting();
            } else {
                updateSetting();
            }
        }
    }

    @Click(R.id.rl_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * Sends the tag codes, not the visible texts: amOrPm from tv_time and weekDay from tv_repeat.
     * The date is sent as tv_date's displayed text.
     */
    private void saveSetting() {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", mUser.userId);
        param.put("amOrPm", tv_time.getTag());
        param.put("totalCount", et_rn.getText().toString());
        param.put("remark", "");
        if(isSingleSetting){
            param.put("date", tv_date.getText().toString());
        }else {
            param.put("weekDay", tv_repeat.getTag());
        }
        String s = isSingleSetting?"system/doctor/single/register/setting/save" : "system/doctor/currency/register/setting/save";
        vRequestv2.jsonRequest(1, s, "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                // On the normal server code, sets the static needRefresh flag on
                // OutpatientSettingMainActivity and closes. Any other code leaves the screen open.
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    OutpatientSettingMainActivity.needRefresh = true;
                    appManager.finishActivity();
                }
            }
        });
    }

    /**
     * Sends only the setting id and the new count. isSingleSetting here was taken from rs in init,
     * because picker rows are locked in edit mode.
     */
    private void updateSetting() {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", mUser.userId);
        param.put("settingId", rs.getSettingId());
        param.put("totalCount", et_rn.getText().toString());
        String s = isSingleSetting?"system/doctor/single/register/setting/count/update" : "system/doctor/currency/register/setting/count/update";
        vRequestv2.jsonRequest(1, s, "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    OutpatientSettingMainActivity.needRefresh = true;
                    appManager.finishActivity();
                }
            }
        });
    }

    /**
     * Arrays.asList gives fixed-size lists backed by the resource arrays. The order of repeat_list
     * fixes the weekday codes, and the order of time_list fixes the amOrPm codes.
     */
    private void initStaticData() {
        timeList = new ArrayList<>();
        timeList = Arrays.asList(getResources().getStringArray(R.array.time_list));
        repeatList = new ArrayList<>();
        repeatList = Arrays.asList(getResources().getStringArray(R.array.repeat_list));
    }

    /**
     * Opens a date picker at today and writes the chosen date to tv as year-MM-dd with zero
     * padding. The picker's months start at 0, so monthOfYear 2 with day 5 gives ...-03-05.
     */
    public static void initDateTimePicker(Context context,final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final StringBuilder ymd = new StringBuilder();
        DatePickerDialog dpd = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The same builder is shared by every call of this listener, so clearing it keeps
                // only the latest pick.
                if (ymd.length() > 0) {
                    ymd.delete(0, ymd.length());
                }
                ymd
                        .append(year).append("-")
                        .append((monthOfYear + 1 < 10) ? 0 + "" + (monthOfYear + 1) : (monthOfYear + 1)).append("-")
                        .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                tv.setText(ymd.toString());
            }
        }, year, month,day);
        dpd.show();
           }

    /**
     * Loads the given list into the shared wheel and tags it, so every row click rebuilds the
     * wheel for the list that row needs.
     */
    private void initWheelView(String title, List<String> list, int tag) {
        tv_wheel_title.setText(title);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getResources().getColor(R.color.wtc_v2);// 选中的背景颜色和未选中的背景颜色
        style.holoBorderColor = getResources().getColor(R.color.gray_light_1_v2);// 中间条目的边框颜色
        style.selectedTextColor = getResources().getColor(R.color.black_color_v2);// 选中的文字颜色
        style.textColor = getResources().getColor(R.color.gray_light_3);
        style.textAlpha = 0.4f;// Item 透明度
        wheel_check.setStyle(style);
        wheel_check.setWheelData(list);
        wheel_check.setSkin(WheelView.Skin.Holo);
        wheel_check.setWheelSize(5);
        wheel_check.setTag(tag);
        wheel_check.setWheelAdapter(new ArrayWheelAdapter(context));
    }

    /**
     * Toggles the picker panel with a slide animation, and the save button always takes the
     * opposite state, so it is hidden while a choice is open.
     */
    private void changeWheelViewStatus() {
        if (rl_wheel_content.getVisibility() == View.VISIBLE) {
            rl_wheel_content.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
            rl_wheel_content.setVisibility(View.INVISIBLE);
            rl_wheel_content.setClickable(false);
            btn_save.setVisibility(View.VISIBLE);
        } else {
            rl_wheel_content.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
            rl_wheel_content.setVisibility(View.VISIBLE);
            rl_wheel_content.setClickable(true);
            btn_save.setVisibility(View.GONE);
        }

    }
}
