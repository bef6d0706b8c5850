/*
 * Builds one list entry per weekday name from the resources and marks each entry selected if its
 * code appears in the chosen row's week string. Each entry is available only when its code is in
 * CODE_LIST, or always when that extra is absent. The adapter gets the days together with the
 * decoded rows and position. On save, onConfirmClick joins the selected codes into the row's week
 * and returns every row as JSON.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceNewParam;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceSelectDateEntity;
import com.solrolin.doctor.ui.appservice.adapter.SelectDateAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the weekdays (0 Sunday to 6 Saturday) of one work-time row of a reservation service.
 * Opened with POSITION (the row), LIST (all rows as JSON) and optionally CODE_LIST (the days the
 * service period allows); returns LIST with the row's week updated, and POSITION.
 */
public class AppServiceSelectDateActivity extends BaseActivity {

    RecyclerView dateRecycler;
    TextView titleView;
    TextView rightText;
    TextView leftText;
    ImageView backImage;

    private List<AppServiceNewParam> params = new ArrayList<>();
    private List<AppServiceSelectDateEntity> days = new ArrayList<>();
    private int position;

    void init() {
        Gson gson = new Gson();
        position = getIntent().getIntExtra("POSITION", 0);
        String list = getIntent().getStringExtra("LIST");
        if (list != null) {
            params = gson.fromJson(list, new TypeToken<List<AppServiceNewParam>>() {
            }.getType());
        }
        List<Integer> codes = null;
        String codeList = getIntent().getStringExtra("CODE_LIST");
        if (codeList != null) {
            codes = gson.fromJson(codeList, new TypeToken<List<Integer>>() {
            }.getType());
        }
        // An out-of-range POSITION leaves week null, so no day starts selected.
        String week = position < params.size() ? params.get(position).getWeek() : null;
        String[] names = getResources().getStringArray(R.array.mind_repeat_list);
        for (int code = 0; code < names.length; code++) {
            // The week is stored as comma-joined codes such as "1,3,5", and a code counts as
            // selected when its digit appears anywhere in that string.
            boolean selected = week != null && week.contains(String.valueOf(code));
            days.add(new AppServiceSelectDateEntity(code, names[code], selected, codes == null || codes.contains(code)));
        }
        titleView.setText(R.string.tv_app_work_time);
        backImage.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(R.string.cancel);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);
        dateRecycler.setLayoutManager(new LinearLayoutManager(context));
        dateRecycler.setAdapter(new SelectDateAdapter(context, days, params, position, false));
    }

    void back() {
        appManager.finishActivity(this);
    }

    void onConfirmClick() {
        StringBuilder week = new StringBuilder();
        for (AppServiceSelectDateEntity day : days) {
            if (day.isSelect()) {
                // Selected codes are joined with commas in list order, so Monday and Wednesday
                // give "1,3", and no selection gives an empty string.
                week.append(week.length() > 0 ? "," : "").append(day.getCode());
            }
        }
        // An out-of-range position changes no row, but the list is still returned.
        if (position < params.size()) {
            params.get(position).setWeek(week.toString());
        }
        // Reuses the launching intent, so its other extras, such as CODE_LIST, go back with the
        // result.
        Intent intent = getIntent();
        intent.putExtra("LIST", new Gson().toJson(params));
        intent.putExtra("POSITION", position);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }
}
