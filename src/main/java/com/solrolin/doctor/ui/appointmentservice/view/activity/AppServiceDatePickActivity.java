/*
 * Lets the user pick a service start date and end date, neither earlier than today. When a
 * ServiceDate comes in the intent, the pickers open on its dates. On save, a start date after the
 * end date is refused. Otherwise both dates are formatted as dot-separated strings and returned to
 * the caller as a RESULT_OK extra.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.ServiceDate;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.util.date.DateUtils;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.app_service_date_picker_activity)
public class AppServiceDatePickActivity extends BaseActivity {


    @ViewById
    DatePicker startPicker;
    @ViewById
    DatePicker endPicker;
    @ViewById
    TextView titleView; // 服务时间
    @ViewById
    TextView rightView; // 保存
    @ViewById
    TextView leftView;  // 取消
    @ViewById
    ImageView backView;

    /**
     * Only read in init, where its two dot-separated strings set up the pickers.
     */
    private ServiceDate serviceDate;


    //判断时间大小
    private boolean isLaterDate(String min, String max) {
        // Builds midnight timestamps for both days and returns true only when max is strictly
        // later. Equal days give 0 and return false.
        long i = DateUtils.dateStrToTimestamp(max + " 00:00:00") - DateUtils.dateStrToTimestamp(min + " 00:00:00");
        return i > 0 ? true : false;
    }

    @Click(R.id.tv_left)
    void onBackClick() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_right)
    void onSaveClick() {
        // DatePicker months start at zero, so month index 2 is written as 3. Neither month nor day
        // is zero-padded here.
        String min = startPicker.getYear() + "-" + (startPicker.getMonth() + 1) + "-" + startPicker.getDayOfMonth();
        String max = endPicker.getYear() + "-" + (endPicker.getMonth() + 1) + "-" + endPicker.getDayOfMonth();
        // The arguments are swapped so the test is "start strictly after end". The same day for
        // both pickers passes.
        if (isLaterDate(max, min)) {
            toast.shortToast(R.string.tv_end_date_must_later_than_start_time);
            return;
        }
        // The month is padded to two digits (3 becomes "03") but the day is not. The dot format is
        // what init splits again when these dates come back in.
        ServiceDate selectDate = new ServiceDate(
                startPicker.getYear() +
                        "." + ((startPicker.getMonth() + 1) < 10 ? ("0" + (startPicker.getMonth() + 1)) : (startPicker.getMonth() + 1)) +
                        "." + startPicker.getDayOfMonth(),

                endPicker.getYear() +
                        "." + ((endPicker.getMonth() + 1) < 10 ? ("0" + (endPicker.getMonth() + 1)) : (endPicker.getMonth() + 1)) +
                        "." + endPicker.getDayOfMonth());
        returnDate(selectDate);
    }

    @AfterViews
    void init() {
        serviceDate = (ServiceDate) getIntent().getSerializableExtra("INTENT_DATE");
        leftView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.save);
        leftView.setText(R.string.cancel);
        titleView.setText(R.string.tv_setvice_date);
        // Blocking focus for the pickers' children keeps their inner fields from taking focus.
        startPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        endPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // Both pickers are limited to dates from the current moment on.
        startPicker.setMinDate(new Date().getTime());
        endPicker.setMinDate(new Date().getTime());

        if (serviceDate != null) {
            // Expects three dot-separated numbers: year, month starting at 1, and day. The month
            // is lowered by one to match DatePicker.
            String[] startDate = serviceDate.getStartDate().split("\\.");
            // A null listener: picker changes are only read when save is pressed.
            startPicker.init(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1, Integer.parseInt(startDate[2]), null);
            String[] endDate = serviceDate.getEndDate().split("\\.");
            endPicker.init(Integer.parseInt(endDate[0]), Integer.parseInt(endDate[1]) - 1, Integer.parseInt(endDate[2]), null);
        }
    }

    /**
     * Ignores null. Otherwise it puts the date under "SERVICE_DATE" in the launching intent,
     * returns it with RESULT_OK and closes the screen.
     */
    public void returnDate(ServiceDate date) {
        if (date == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERVICE_DATE", date);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }
}
