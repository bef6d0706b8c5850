/*
 * Lets the user pick a day on a Caldroid calendar and return it to the caller, and shows morning
 * and afternoon slot counts for that day. init loads the day list, reads the start time from the
 * intent, requests registration data for the span of that list, then mounts the calendar. The
 * response and each calendar tap both fill the four count labels from the shared weeks entries. A
 * tap outside the span sets isEffectiveTime to false, and the confirm button turns that flag into
 * RESULT_CANCELED or RESULT_OK along with the last tapped time.
 */
package com.solrolin.doctor.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.doctor.entity.RegistrationInfo;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import utils.DateUtils;

@EActivity(R.layout.main_select_time_activity)
public class MainSelectTimeActivity extends BaseFragmentActivity {

    /**
     * Extra key the caller uses to pass the starting date string; it must parse with
     * DateUtils.parse, because initCaldroid builds the shown month from it.
     */
    public static final String INTENT_TIME = "INTENT_TIME";

    @ViewById
    ImageView iv_back;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_right;

    @ViewById
    LinearLayout ll_calender;

    @ViewById
    TextView tv_am_set_number;

    @ViewById
    TextView tv_am_appointment_number;

    @ViewById
    TextView tv_pm_set_number;

    @ViewById
    TextView tv_pm_appointment_number;

    /**
     * Last tapped date in DateUtils.FORMAT_LONG, starting as the intent time; confirmBtnClickable
     * sends it back even when that tap was out of range.
     */
    private String selectTime;

    /**
     * Day entries from DateUtils.getLately2WeekDates; the first and last give the request span and
     * the tap bounds, and each entry carries the counts written by the registration response.
     */
    private List<DateUtils.DatesEntity> weeks;

    CaldroidFragment caldroidFragment;

    private String time;

    /**
     * Day cell currently drawn with circle_bg; it is reset to white when a later in-range tap
     * lands.
     */
    private View lastSelectView;

    private boolean isEffectiveTime = true;

    @AfterViews
    void init() {

        // weeks must be filled before getRegistration and the calendar listener run, since both
        // index its first and last entries.
        weeks = DateUtils.getLately2WeekDates();

        time = getIntent().getStringExtra(INTENT_TIME);
        selectTime = time;
        vRequest = new VRequest(context, TAG);
        getRegistration();
        tv_title.setText(R.string.tv_select_time);
        tv_right.setText(R.string.confirm);
        iv_back.setImageResource(R.mipmap.home_return);
        initCaldroid();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_right)
    void confirmBtnClickable() {
        bundle = new Bundle();
        // The result uses the key "intent_time", not INTENT_TIME, so the caller must read that
        // lowercase key.
        bundle.putString("intent_time", selectTime);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        if (!isEffectiveTime) {
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        appManager.finishActivity();
    }

    private void initCaldroid() {


        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.parse(time));
        // Caldroid takes a 1-based month while Calendar.MONTH is 0-based, so a March start time
        // gives 2 + 1 = 3.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CalenderStyle);
        caldroidFragment.setArguments(args);
        // Marks the start day with a hollow circle, distinct from the filled circle used for taps.
        caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.circle_hollow_bg), cal.getTime());
        caldroidFragment.setCaldroidListener(new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                selectTime = DateUtils.format(date, DateUtils.FORMAT_LONG);
                try {
                    // A tap is kept only if it passes isTodayAfter against the first entry and
                    // isTodayBefor against the last. Otherwise the flag drops and the method
                    // returns before any highlight or label change, though selectTime already
                    // holds the rejected date.
                    if (!DateUtils.isTodayAfter(weeks.get(0).fullDate, selectTime)) {
                        isEffectiveTime = false;
                        return;
                    } else if (!DateUtils.isTodayBefor(DateUtils.FORMAT_LONG, weeks.get(weeks.size() - 1).fullDate, selectTime)) {
                        isEffectiveTime = false;
                        return;
                    }
                    isEffectiveTime = true;
                    if (lastSelectView != null) {
                        lastSelectView.setBackgroundResource(R.color.white);
                    }
                } catch (ParseException e) {
                    // A parse failure here falls through, so the tap is highlighted without
                    // changing isEffectiveTime and without clearing the previous cell.
                    e.printStackTrace();
                }
                lastSelectView = view;
                caldroidFragment.moveToDate(date);
                view.setBackgroundResource(R.drawable.circle_bg);
                // Finds the entry for the tapped date and shows its counts: amCount and pmCount go
                // to the appointment labels, and the underscored fields go to the set labels. A
                // date with no entry leaves the labels as they were.
                for (int i = 0; i < weeks.size(); i++) {
                    try {
                        if (DateUtils.isSameDate(DateUtils.format(date, DateUtils.FORMAT_LONG), weeks.get(i).fullDate)) {
                            tv_am_appointment_number.setText(weeks.get(i).amCount + "");
                            tv_pm_appointment_number.setText(weeks.get(i).pmCount + "");
                            tv_am_set_number.setText(weeks.get(i).amCount_ + "");
                            tv_pm_set_number.setText(weeks.get(i).pmCount_ + "");
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_calender, caldroidFragment);
        transaction.commit();
    }

    private void getRegistration() {
        Map<String, Object> param = new HashMap<>();
        // The query span runs from the first to the last entry of weeks, reformatted to
        // DateUtils.FORMAT_SHORT.
        param.put("startTime", DateUtils.format(DateUtils.parse(weeks.get(0).fullDate), DateUtils.FORMAT_SHORT));
        param.put("endTime", DateUtils.format(DateUtils.parse(weeks.get(weeks.size() - 1).fullDate), DateUtils.FORMAT_SHORT));
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/registration/find", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // A message whose text is "null" means no records, so nothing is parsed
                        // and the labels are not filled.
                        if (!response.getString("message").equals("null")) {
                            List<RegistrationInfo> registrations = gson.fromJson(response.getJSONArray("message").toString(), new TypeToken<List<RegistrationInfo>>() {
                            }.getType());
                            if (registrations != null) {
                                if (registrations != null && registrations.size() > 0)
                                    for (RegistrationInfo registration : registrations) {
                                        for (int i = 0; i < weeks.size(); i++) {
                                            // Each record is matched to a day by useStartTime; a
                                            // match marks both halves of that day as having data.
                                            if (DateUtils.isSameDate(registration.useStartTime, weeks.get(i).fullDate)) {
                                                weeks.get(i).setAMHas(true);
                                                weeks.get(i).setPMHas(true);
                                                // type decides which half gets which pair. With type
                                                // 1 the plain registrationCount pair goes to the
                                                // morning and the Two pair to the afternoon; type 2
                                                // swaps them; any other type leaves the counts
                                                // unchanged.
                                                if (registration.type == 1) {
                                                    weeks.get(i).amCount_ = registration.registrationCount;
                                                    weeks.get(i).amCount = registration.registrationEdCount;
                                                    weeks.get(i).pmCount_ = registration.registrationCountTwo;
                                                    weeks.get(i).pmCount = registration.registrationEdCountTwo;
                                                } else if (registration.type == 2) {
                                                    weeks.get(i).amCount_ = registration.registrationCountTwo;
                                                    weeks.get(i).amCount = registration.registrationEdCountTwo;
                                                    weeks.get(i).pmCount_ = registration.registrationCount;
                                                    weeks.get(i).pmCount = registration.registrationEdCount;
                                                }
                                            }
                                        }
                                    }
                            }
                            // After merging, shows the counts for the day passed in by the caller;
                            // return ends onResponse at the first match.
                            for (int i = 0; i < weeks.size(); i++) {
                                try {
                                    if (DateUtils.isSameDate(time, weeks.get(i).fullDate)) {
                                        tv_am_appointment_number.setText(weeks.get(i).amCount + "");
                                        tv_pm_appointment_number.setText(weeks.get(i).pmCount + "");
                                        tv_am_set_number.setText(weeks.get(i).amCount_ + "");
                                        tv_pm_set_number.setText(weeks.get(i).pmCount_ + "");
                                        return;
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // A failed response shows the server message and closes the screen.
                        toast.shortToast(response.getString("message"));
                        backBtnClickable();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
