/*
 * Renders one health metric as a card: the latest value and time, the highest and lowest values
 * with their times, and a line chart with date labels. The activity builds each card through
 * getInstance, which stores the label, copies the series and dates into arrays of at least five
 * slots, and keeps the stats map by reference. onCreateView picks a unit from the label and fills
 * the text fields from the map, or shows a no-data state when the map is null. It then feeds the
 * series to BrokenLineView, drawing a flat placeholder when the series is null.
 */
package com.solrolin.doctor.ui.user.healthdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.BrokenLineView;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import utils.DateUtils;

public class HealthDataFragment extends BaseFragment {
    /**
     * Keys shared with HealthDataActivity for the stats map. Max and min values are read through
     * Double.parseDouble, the current value through toString, and in the chart branch the current
     * value is cast to Integer.
     */
    public static final String MK_MAX_VAL = "map_key_max_val";
    public static final String MK_MIN_VAL = "map_key_min_val";
    public static final String MK_MAX_TIME = "map_key_max_time";
    public static final String MK_MIN_TIME = "map_key_min_time";
    public static final String MK_CURRENT_TIME = "map_key_current_time";
    public static final String MK_CURRENT_VAL = "map_key_current_val";

    BrokenLineView mv_line;
    TextView tv_type;
    TextView tv_data;
    TextView tv_time;
    TextView tv_time_1;
    TextView tv_time_2;
    TextView tv_data_1;
    TextView tv_data_2;
    TextView tv_unit;
    TextView tv_unit_1;
    TextView tv_unit_2;
    LinearLayout ll_max_min;
    LinearLayout ll_date;
    private String type;
    /**
     * Default five slots each. getInstance enlarges them only when more values arrive, so a
     * shorter series leaves trailing null slots.
     */
    private Integer[] datas = new Integer[5];
    private String[] times = new String[5];
    private Map<String, Object> valsMap;

    /**
     * Fields are set directly on the new instance. Three values 70, 75, 80 become [70, 75, 80,
     * null, null]. A null argument sets the field to null, which onCreateView treats as no data.
     * arraycopy needs Integer and String elements, which the activity's lists supply.
     */
    public static HealthDataFragment getInstance(String type, Object[] datas, Object[] times, Map<String, Object> valsMap) {
        HealthDataFragment sf = new HealthDataFragment();
        sf.type = type;
        if (datas != null) {
            if (datas.length > sf.datas.length) {
                sf.datas = new Integer[datas.length];
            }
            System.arraycopy(datas, 0, sf.datas, 0, datas.length);
        } else {
            sf.datas = null;
        }

        if (times != null) {
            if (times.length > sf.times.length) {
                sf.times = new String[times.length];
            }
            System.arraycopy(times, 0, sf.times, 0, times.length);
        } else {
            sf.times = null;
        }
        sf.valsMap = valsMap;
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vRequest = new VRequest(getContext(), TAG);
        View v = inflater.inflate(R.layout.health_data_simple_card_fragment, null);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_data = (TextView) v.findViewById(R.id.tv_data);
        tv_type = (TextView) v.findViewById(R.id.tv_type);
        ll_date = (LinearLayout) v.findViewById(R.id.ll_date);
        tv_unit = (TextView) v.findViewById(R.id.tv_unit);
        tv_unit_1 = (TextView) v.findViewById(R.id.tv_unit_1);
        tv_unit_2 = (TextView) v.findViewById(R.id.tv_unit_2);
        String unit = "";
        // The unit is chosen by equality with string resources. Waistline shares the height unit
        // and both blood pressures share one unit. An unmatched label leaves the unit empty.
        if (type.equals(getString(R.string.tv_heart_rate))) {
            unit = getString(R.string.tv_heart_rate_unit);
        } else if (type.equals(getString(R.string.tv_dbp))) {
            unit = getString(R.string.tv_bp_unit);
        } else if (type.equals(getString(R.string.tv_sbp))) {
            unit = getString(R.string.tv_bp_unit);
        } else if (type.equals(getString(R.string.tv_weight))) {
            unit = getString(R.string.tv_weight_unit);
        } else if (type.equals(getString(R.string.tv_waistline))) {
            unit = getString(R.string.tv_height_unit);
        } else if (type.equals(getString(R.string.tv_height))) {
            unit = getString(R.string.tv_height_unit);
        }
        tv_unit.setText(unit);
        tv_unit_1.setText(unit);
        tv_unit_2.setText(unit);
        tv_type.setText(type + "数据");
        tv_time_1 = (TextView) v.findViewById(R.id.tv_time_1);
        tv_data_1 = (TextView) v.findViewById(R.id.tv_data_1);
        tv_time_2 = (TextView) v.findViewById(R.id.tv_time_2);
        tv_data_2 = (TextView) v.findViewById(R.id.tv_data_2);
        ll_max_min = (LinearLayout) v.findViewById(R.id.ll_max_min);
        mv_line = (BrokenLineView) v.findViewById(R.id.mv_line);
        if (valsMap != null) {
            // The current time uses FORMAT_SHORT_CN and the max and min times use FORMAT_SHORT.
            // Max and min values are truncated, so "80.6" displays 80. initDatas fills all six
            // keys, which these lines need.
            tv_time.setText(DateUtils.format(DateUtils.parse(valsMap.get(MK_CURRENT_TIME).toString()), DateUtils.FORMAT_SHORT_CN));
            tv_data.setText(valsMap.get(MK_CURRENT_VAL).toString());
            tv_time_1.setText(DateUtils.format(DateUtils.parse(valsMap.get(MK_MAX_TIME).toString()), DateUtils.FORMAT_SHORT));
            tv_data_1.setText("" + (int) (Double.parseDouble(valsMap.get(MK_MAX_VAL).toString())));
            tv_time_2.setText(DateUtils.format(DateUtils.parse(valsMap.get(MK_MIN_TIME).toString()), DateUtils.FORMAT_SHORT));
            tv_data_2.setText("" + (int) (Double.parseDouble(valsMap.get(MK_MIN_VAL).toString())));
        } else {
            // Without stats, shows today's date and the no-data text, and hides the max/min row.
            tv_time.setText(DateUtils.getNow(DateUtils.FORMAT_SHORT_CN));
            tv_data.setText("暂无数据");
            ll_max_min.setVisibility(View.GONE);
        }
        try {
            // Placeholder chart: five points of 1, and one date label for each entry of
            // DateUtils.getNextWeek(), with times replaced by that list.
            if (datas == null || datas.length == 1) {
                datas = new Integer[5];
                for (int i = 0; i < datas.length; i++) {
                    datas[i] = 1;
                }
                List<String> dates_ = DateUtils.getNextWeek();
                times = new String[dates_.size()];
                for (int i = 0; i < dates_.size(); i++) {
                    times[i] = dates_.get(i);
                    TextView tv = new TextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    tv.setText(dates_.get(i));
                    tv.setTextSize(16);
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(lp);
                    ll_date.addView(tv);
                }
            } else {
                // Date labels are drawn only for the last five times. With 8 times, i runs from 3
                // to 7; with the padded length of 5, i runs from 0 to 4.
                int maxSize, i;
                if (times.length > 5) {
                    maxSize = times.length;
                } else {
                    maxSize = 5;
                }

                if (times.length > 5) {
                    i = times.length - 5;
                } else {
                    i = 0;
                }
                for (; i < maxSize; i++) {
                    if (times != null && i < times.length) {
                        String timeStr;
                        if (times[i] != null && !TextUtils.isEmpty(times[i])) {
                            timeStr = DateUtils.format(DateUtils.parse(times[i]), DateUtils.FORMAT_SHORT_CN_NOT_YEAR);
                        } else {
                            timeStr = "";
                            // A padded slot gets an empty label and is plotted at the current
                            // value, so 70, 75, 80 padded to five slots plots as 70, 75, 80, 80,
                            // 80.
                            datas[i] = (Integer) valsMap.get(MK_CURRENT_VAL);
                        }
                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        tv.setText(timeStr);
                        tv.setTextSize(16);
                        tv.setGravity(Gravity.CENTER);
                        tv.setLayoutParams(lp);
                        ll_date.addView(tv);
                    }
                }
            }
            // The chart gets the whole datas array, not only the labelled window. Any exception
            // during chart setup is printed and the card view is still returned.
            mv_line.setyPoints(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }
}
