/*
 * Lets a doctor set how many appointments each morning and afternoon can take over the two weeks
 * returned by DateUtils.getLately2WeekDates. getRegistration loads the saved schedule into the
 * weeks entries and builds the first seven rows with initWeek. Switching weeks calls checkRData to
 * read the shown rows into that week's list, flips nextWeek, rebuilds rows for the other seven
 * days and then lets setRData lay counts kept earlier over them. Saving reads the shown week once
 * more and posts both lists together. Entries are matched to fields by position, not by date, so
 * the row order written by initWeek, read by checkRData and replayed by setRData must stay the
 * same.
 */
package com.solrolin.doctor.ui.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.CustomRegistration;
import com.solrolin.doctor.ui.doctor.entity.RegistrationInfo;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DateUtils;

/**
 * Screen for editing morning and afternoon appointment counts over two weeks. One week shows at a
 * time; this week's edits are kept in thisWeekRegistrations and next week's in nextWeekRegistrations.
 */
@EActivity(R.layout.doctor_outpatient_set_activity)
public class DoctorSetOutpatientActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_right;
    @ViewById
    LinearLayout ll_appointment_time;
    @ViewById
    TextView tv_next_week;
    @ViewById
    TextView tv_set_to_next;

    protected String ckeckedTime;
    private int timeType;
    /**
     * True while rows for days 7 to 13 of weeks are shown; checkRData and setRData use it to pick
     * which list to write or read.
     */
    private boolean nextWeek = false;
    private LayoutInflater mInflater;
    /**
     * Day entries from DateUtils.getLately2WeekDates; initWeek reads up to index 13, so at least
     * 14 entries are needed, and getRegistration writes the loaded counts into them.
     */
    private List<DateUtils.DatesEntity> weeks;

    /**
     * Entries for the current week in row order, morning then afternoon for each day, so a full
     * week holds 14; setRData relies on this order to put each count back in its field.
     */
    private List<CustomRegistration> thisWeekRegistrations = new ArrayList<>();
    /**
     * Same layout for next week, filled either by reading the next-week rows or by the shifted
     * copy made in checkRData(true).
     */
    private List<CustomRegistration> nextWeekRegistrations = new ArrayList<>();

    @AfterViews
    void init() {
        vRequest = new VRequest(context, TAG);
        mInflater = LayoutInflater.from(this);
        // weeks must be filled before getRegistration below, which takes its start and end dates
        // from the first and last entries.
        weeks = DateUtils.getLately2WeekDates();
        tv_title.setText(R.string.tv_outpatient_set);
        tv_right.setText(R.string.tv_save);
        tv_next_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the rows before nextWeek flips stores them in the list of the week being
                // left; after the flip, initWeek draws the other week from weeks and setRData
                // overlays counts already entered for it, so edits survive switching back and
                // forth.
                if (nextWeek == false) {
                    checkRData(false);
                    nextWeek = true;
                    tv_next_week.setText(R.string.last_week);
                    tv_set_to_next.setTextColor(getResources().getColor(R.color.black_text_color_light_1));

                    initWeek(7, 14);
                    setRData();
                } else {

                    // Same steps in reverse, showing days 0 to 6 again.
                    checkRData(false);
                    nextWeek = false;
                    tv_next_week.setText(R.string.next_week);
                    tv_set_to_next.setTextColor(getResources().getColor(R.color.blue_text_color));
                    initWeek(0, 7);
                    setRData();
                }
            }
        });
        // No rows appear until this request succeeds, because initWeek(0, 7) is called from its
        // response.
        getRegistration();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_set_to_next)
    void SetToNextBtnClickable() {
        // This only acts while this week is shown. checkRData(true) reads this week into thisWeekRegistrations,
        // then copies it into nextWeekRegistrations moved forward seven days.
        if (nextWeek == false) {

            checkRData(true);
            nextWeek = true;
            tv_next_week.setText(R.string.last_week);
            tv_set_to_next.setTextColor(getResources().getColor(R.color.black_text_color_light_1));
            initWeek(7, 14);
            setRData();
        }

    }

    @Click(R.id.tv_right)
    void saveBtnClickable() {
        // Reads the rows on screen into their week's list first, so edits made since the last
        // switch are included in the save.
        checkRData(false);
        saveRegistration();
    }

    /**
     * 保存最近14天排班情况
     */
    private void saveRegistration() {
        // Both weeks go in one request as a single JSON array, so the combined list holds up to
        // 28 entries here. thisWeekRegistrations and nextWeekRegistrations are left as they are.
        List<CustomRegistration> all = new ArrayList<>(thisWeekRegistrations);
        all.addAll(nextWeekRegistrations);
        Map<String, Object> param = new HashMap<>();
        param.put("registrations", gson.toJson(all));
        // The message is shown as a toast either way and the screen closes only when success is
        // true; a response without these keys is only logged.
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/registration/save/mod", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    toast.shortToast(response.getString("message"));
                    if (response.getBoolean("success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取最近14天排班信息
     */
    private void getRegistration() {
        Map<String, Object> param = new HashMap<>();
        // The range runs from the first to the last day in weeks, each written with FORMAT_SHORT.
        param.put("startTime", DateUtils.format(DateUtils.parse(weeks.get(0).fullDate), DateUtils.FORMAT_SHORT));
        param.put("endTime", DateUtils.format(DateUtils.parse(weeks.get(weeks.size() - 1).fullDate), DateUtils.FORMAT_SHORT));
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/registration/find", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // The literal string "null" in message means there is nothing to load; the
                        // rows are then built from weeks as they were.
                        if (!response.getString("message").equals("null")) {
                            List<RegistrationInfo> infos = gson.fromJson(response.getJSONArray("message").toString(), new TypeToken<List<RegistrationInfo>>() {
                            }.getType());
                            if (infos != null && infos != null && infos.size() > 0) {
                                for (RegistrationInfo info : infos) {
                                    for (int i = 0; i < weeks.size(); i++) {
                                        // Each record is compared with every day in weeks, so a
                                        // record outside the range changes nothing, and two
                                        // records for one day leave the later one's counts.
                                        if (DateUtils.isSameDate(info.useStartTime, weeks.get(i).fullDate)) {
                                            weeks.get(i).setAMHas(true);
                                            weeks.get(i).setPMHas(true);

                                            // Type decides which count pair is the morning: type 1
                                            // puts registrationCount in the morning and
                                            // registrationCountTwo in the afternoon, type 2 swaps
                                            // them. A type 2 record with registrationCount 5 and
                                            // registrationCountTwo 3 shows 3 in the morning and 5
                                            // in the afternoon. Other types only set the flags.
                                            if (info.type == 1) {
                                                weeks.get(i).amCount_ = info.registrationCount;
                                                weeks.get(i).amCount = info.registrationEdCount;
                                                weeks.get(i).pmCount_ = info.registrationCountTwo;
                                                weeks.get(i).pmCount = info.registrationEdCountTwo;
                                            } else if (info.type == 2) {
                                                weeks.get(i).amCount_ = info.registrationCountTwo;
                                                weeks.get(i).amCount = info.registrationEdCountTwo;
                                                weeks.get(i).pmCount_ = info.registrationCount;
                                                weeks.get(i).pmCount = info.registrationEdCount;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // Runs only when success is true; an exception while parsing is only
                        // logged and skips building the rows.
                        initWeek(0, 7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 收集界面上的排班信息
     *
     * @param clickSetToNext:true:用户点击了“设为下周模板”
     */
    private void checkRData(boolean clickSetToNext) {
        // Each direct child of a row is cast to TextView, so every child of the row layout must be
        // one.
        for (int i = 0; i < ll_appointment_time.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ll_appointment_time.getChildAt(i);
            // The date comes from the tag initWeek put on tv_time, cut to the day with
            // FORMAT_SHORT and given a 00:00:00 time.
            String time = DateUtils.format(DateUtils.parse((String) row.findViewById(R.id.tv_time).getTag()), DateUtils.FORMAT_SHORT) + " 00:00:00";
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView textView = (TextView) row.getChildAt(j);
                CustomRegistration cr = null;
                if (textView.getId() == R.id.tv_am) {
                    // Morning fields become type 1 and afternoon fields type 2; an empty field
                    // counts as 0, while text Integer.valueOf cannot parse throws
                    // NumberFormatException.
                    cr = new CustomRegistration(1, textView.getText().toString().length() > 0 ? Integer.valueOf(textView.getText().toString()) : 0, time);
                } else if (textView.getId() == R.id.tv_pm) {
                    cr = new CustomRegistration(2, textView.getText().toString().length() > 0 ? Integer.valueOf(textView.getText().toString()) : 0, time);
                }
                if (cr != null) {
                    if (nextWeek) {
                        // A full week yields 14 entries, so finding 14 stored means an earlier
                        // read of this week: on a second read the size is 14, the list is cleared
                        // before the first new entry and ends at 14 again.
                        if (nextWeekRegistrations.size() == 14) {
                            nextWeekRegistrations.clear();
                        }
                        nextWeekRegistrations.add(cr);
                    } else {
                        if (thisWeekRegistrations.size() == 14) {
                            thisWeekRegistrations.clear();
                        }
                        thisWeekRegistrations.add(cr);
                    }
                }
            }
        }
        // The copy keeps type and count and moves each date forward seven days, replacing whatever
        // next week held.
        if (clickSetToNext) {
            nextWeekRegistrations.clear();
            for (CustomRegistration cr :
                    thisWeekRegistrations) {
                nextWeekRegistrations.add(new CustomRegistration(cr.type, cr.registrationCount, DateUtils.format(DateUtils.addDay(DateUtils.parse(cr.useStartTime), 7), DateUtils.FORMAT_SHORT) + " 00:00:00"));
            }
        }
    }

    /**
     * 根据选定周 填充排版数据
     */
    private void setRData() {
        // index walks the chosen list in the order checkRData filled it, so index 3 fills the
        // second row's afternoon. When the list is shorter, the remaining fields keep what
        // initWeek wrote.
        int index = 0;
        for (int i = 0; i < ll_appointment_time.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ll_appointment_time.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                CustomRegistration cr = null;
                TextView textView = (TextView) row.getChildAt(j);
                if (textView.getId() == R.id.tv_am) {
                    if (nextWeek && nextWeekRegistrations.size() > index) {
                        cr = nextWeekRegistrations.get(index++);
                    } else if (!nextWeek && thisWeekRegistrations.size() > index) {
                        cr = thisWeekRegistrations.get(index++);
                    }
                    if (cr != null) {
                        textView.setText(cr.registrationCount + "");
                    }
                } else if (textView.getId() == R.id.tv_pm) {
                    if (nextWeek && nextWeekRegistrations.size() > index) {
                        cr = nextWeekRegistrations.get(index++);
                    } else if (!nextWeek && thisWeekRegistrations.size() > index) {
                        cr = thisWeekRegistrations.get(index++);
                    }
                    if (cr != null) {
                        textView.setText(cr.registrationCount + "");
                    }
                }
            }
        }
    }

    /**
     * 初始化周排班表
     */
    private void initWeek(int s, int e) {
        // Clearing first leaves only the rows for days s to e-1, which checkRData and setRData
        // then walk.
        ll_appointment_time.removeAllViews();
        for (int i = s; i < e; i++) {
            final DateUtils.DatesEntity datesEntity = weeks.get(i);
            View row = mInflater.inflate(R.layout.doctor_set_outpatient_tab_row, ll_appointment_time, false);
            TextView tv_time = (TextView) row.findViewById(R.id.tv_time);
            EditText tv_am = (EditText) row.findViewById(R.id.tv_am);
            EditText tv_pm = (EditText) row.findViewById(R.id.tv_pm);
            // checkRData later reads this full date back as the day of the row.
            tv_time.setTag(datesEntity.fullDate);
            tv_time.setText(datesEntity.date + " " + datesEntity.week);
            row.setTag(1);
            try {

                // Days that DateUtils.isTodayAfter does not place after the current time get tag 0
                // and greyed fields that cannot take focus; checkRData still reads and saves their
                // counts.
                if (!DateUtils.isTodayAfter(DateUtils.getNow(DateUtils.FORMAT_LONG), datesEntity.fullDate)) {
                    row.setTag(0);
                    tv_am.setFocusableInTouchMode(false);
                    tv_pm.setFocusableInTouchMode(false);
                    tv_am.setFocusable(false);
                    tv_pm.setFocusable(false);
                    tv_am.setBackgroundColor(getResources().getColor(R.color.black_text_color_light_2));
                    tv_pm.setBackgroundColor(getResources().getColor(R.color.black_text_color_light_2));
                }

                // A nonzero amCount_ wins over amCount: with amCount_ 0 and amCount 4 the field
                // shows 4, with amCount_ 6 it shows 6. A ParseException from the date check skips
                // both counts, but the row is still added.
                tv_am.setText("" + (datesEntity.amCount_ == 0 ? datesEntity.amCount : datesEntity.amCount_));

                tv_pm.setText("" + (datesEntity.pmCount_ == 0 ? datesEntity.pmCount : datesEntity.pmCount_));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            ll_appointment_time.addView(row);
        }
    }
}
