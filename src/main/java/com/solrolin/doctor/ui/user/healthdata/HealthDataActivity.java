/*
 * Shows one user's recent health check records as six swipeable tabs, one per metric, each drawn
 * by a HealthDataFragment. After the views are injected, init reads the user id, name and avatar
 * from the launching intent and calls getData. getData fetches records from ten days ago through
 * tomorrow, oldest first, and appends each record's metrics to parallel per-metric lists.
 * initDatas then works out the latest, highest and lowest value of each metric into a map and
 * builds the fragments. The fragment list, the pager adapter and the tab strip share the
 * activity's mFragments list and are rebuilt together on every load.
 */
package com.solrolin.doctor.ui.user.healthdata;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.user.healthdata.entity.HealthData;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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

import static com.solrolin.doctor.ui.user.healthdata.HealthDataFragment.MK_CURRENT_TIME;
import static com.solrolin.doctor.ui.user.healthdata.HealthDataFragment.MK_CURRENT_VAL;
import static com.solrolin.doctor.ui.user.healthdata.HealthDataFragment.MK_MAX_TIME;
import static com.solrolin.doctor.ui.user.healthdata.HealthDataFragment.MK_MAX_VAL;
import static com.solrolin.doctor.ui.user.healthdata.HealthDataFragment.MK_MIN_TIME;
import static com.solrolin.doctor.ui.user.healthdata.HealthDataFragment.MK_MIN_VAL;

@EActivity(R.layout.health_information_activity)
public class HealthDataActivity extends BaseFragmentActivity {

    //[[传参请求 参数定义
    public static final String INTENT_USER_ID = "intent_user_id";
    public static final String INTENT_USER_NAME = "intent_user_name";
    public static final String INTENT_USER_HEADER = "intent_user_header";
    //]]
    //[[
    //控件 定义
    @ViewById
    TextView tv_title;
    @ViewById
    SlidingTabLayout tl_3;
    @ViewById
    ViewPager vp;
    @ViewById
    CircleImageView ci_user_header;
    //]]
    //[[    变量 定义
    private MyPagerAdapter mAdapter;
    /**
     * Tab titles (heart rate, systolic, diastolic, weight, waist, height). Their order fixes both
     * the tab order and the order in which fragments are added. Each fragment picks its unit by
     * matching its label against string resources, so a label that matches none shows an empty
     * unit.
     */
    private String[] labels = {"心率", "收缩压", "舒张压", "体重", "腰围", "身高"};
    /**
     * Per-metric series filled by getData in response order and kept index-aligned with dates.
     * Heart rate, weight, waistline and height are truncated to int when added, so 72.9 becomes
     * 72.
     */
    private List<Integer> heatRates = new ArrayList<>();
    private List<Integer> dbps = new ArrayList<>();
    private List<Integer> sbps = new ArrayList<>();
    private List<Integer> weights = new ArrayList<>();
    private List<Integer> waistlins = new ArrayList<>();
    private List<Integer> heights = new ArrayList<>();
    private List<String> dates = new ArrayList<>();
    /**
     * One map per metric, holding the current, max and min values and their times under the
     * HealthDataFragment MK_ keys. Each map is handed to its fragment by reference and overwritten
     * on the next initDatas.
     */
    private Map<String, Object> hrValsMap = new HashMap<>();
    private Map<String, Object> dValsMap = new HashMap<>();
    private Map<String, Object> sVlsMap = new HashMap<>();
    private Map<String, Object> waValsMap = new HashMap<>();
    private Map<String, Object> weValsMap = new HashMap<>();
    private Map<String, Object> hValsMap = new HashMap<>();
    /**
     * Also held by MyPagerAdapter as its page list, so the activity and the adapter work on the
     * same list object.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String userId;
    //]]

    //[[
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        // Must be created before getData, which sends its request through it.
        vRequest = new VRequest(this, TAG);
        userId = getIntent().getStringExtra(INTENT_USER_ID);
        tv_title.setText(getIntent().getStringExtra(INTENT_USER_NAME));
        Glide.with(context).load(URLConstant.getStaticResourceUrl(getIntent().getStringExtra(INTENT_USER_HEADER)))
                .placeholder(R.mipmap.default_header_user_big).into(ci_user_header);
        getData();
    }

    /**
     * Requests one page (pageNum, pageRows) within a date window from ten days before now to one
     * day after, both formatted with FORMAT_SHORT, ordered by createTime ascending. The ascending
     * order is what lets initDatas treat the last record as the current reading.
     */
    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        param.put("startTime", DateUtils.format(DateUtils.addDay(Calendar.getInstance().getTime(), -10), DateUtils.FORMAT_SHORT));
        param.put("endTime", DateUtils.format(DateUtils.addDay(Calendar.getInstance().getTime(), 1), DateUtils.FORMAT_SHORT));
        param.put("orderBy", "createTime");
        param.put("orderType", "asc");
        vRequest.jsonRequest(Request.Method.GET,
                String.format("hospital/user/client/check/find/%s", userId),
                param, vRequest.new JsonObjResponseListen() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            // When success is false, the lists and tabs stay as they were. JSON
                            // errors are only printed.
                            if (response.getBoolean("success")) {
                                BaseListEntity<HealthData> ble = gson.fromJson(response.getJSONObject("message").toString(),
                                        new TypeToken<BaseListEntity<HealthData>>() {
                                        }.getType());
                                if (ble != null && ble.list != null && ble.list.size() > 0) {
                                    // Values are appended to whatever the seven lists already
                                    // hold, one entry per record in each, which keeps them
                                    // index-aligned.
                                    for (int i = 0; i < ble.list.size(); i++) {
                                        heatRates.add((int) (ble.list.get(i).heartRate));
                                        dbps.add(ble.list.get(i).dbp);
                                        sbps.add(ble.list.get(i).sbp);
                                        weights.add((int) (ble.list.get(i).weight));
                                        waistlins.add((int) (ble.list.get(i).waistline));
                                        heights.add((int) ((ble.list.get(i).height)));
                                        dates.add(ble.list.get(i).createTime);
                                    }
                                    initDatas(ble);
                                } else {
                                    if (mFragments != null) {
                                        mFragments.clear();
                                    }
                                    if (heatRates != null) {
                                        heatRates.clear();
                                    }
                                    if (dbps != null) {
                                        dbps.clear();
                                    }
                                    if (sbps != null) {
                                        sbps.clear();
                                    }
                                    if (weights != null) {
                                        weights.clear();
                                    }
                                    if (waistlins != null) {
                                        waistlins.clear();
                                    }
                                    if (heights != null) {
                                        heights.clear();
                                    }
                                    if (dates != null) {
                                        dates.clear();
                                    }
                                    for (int i = 0; i < labels.length; i++) {
                                        HealthDataFragment hdf = HealthDataFragment.getInstance(labels[i], null, null, null);
                                        mFragments.add(hdf);
                                    }
                                    // Drops the old page views, then binds a fresh adapter.
                                    // setFragments detaches the fragments in mFragments from the
                                    // fragment manager before notifying, and the tab strip is
                                    // re-bound to the same labels.
                                    vp.removeAllViews();
                                    mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, labels);
                                    mAdapter.setFragments(mFragments);
                                    vp.setAdapter(mAdapter);
                                    tl_3.setViewPager(vp, labels);
                                    tl_3.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * For each metric, takes the max and min records through healthDataSort and the last record as
     * the current one, fills that metric's map, and adds a fragment with the series and dates.
     * getData only calls this with a non-empty list; on an empty one, both healthDataSort and the
     * last-element lookup would throw.
     */
    private void initDatas(BaseListEntity<HealthData> ble) {
        if (mFragments != null) {
            mFragments.clear();
        }
        if (ble != null) {
            HealthData maxhd = healthDataSort(ble.list, 1, false);
            HealthData minhd = healthDataSort(ble.list, 1, true);
            // Max and min keep the field's own type while the current value is cast to int. The
            // fragment parses max and min through Double and truncates them, so 80.6 shows as 80.
            hrValsMap.put(MK_MAX_VAL, maxhd.heartRate);
            hrValsMap.put(MK_MIN_VAL, minhd.heartRate);
            hrValsMap.put(MK_MAX_TIME, maxhd.createTime);
            hrValsMap.put(MK_MIN_TIME, minhd.createTime);
            hrValsMap.put(MK_CURRENT_VAL, (int) ble.list.get(ble.list.size() - 1).heartRate);
            hrValsMap.put(MK_CURRENT_TIME, ble.list.get(ble.list.size() - 1).createTime);
            mFragments.add(HealthDataFragment.getInstance(labels[0], heatRates.toArray(), dates.toArray(), hrValsMap));

            // Type code 3 compares sbp, which matches labels[1]. The blood pressure tabs use codes
            // 3 then 2, so the code order differs from the label order.
            maxhd = healthDataSort(ble.list, 3, false);
            minhd = healthDataSort(ble.list, 3, true);
            sVlsMap.put(MK_CURRENT_VAL, ble.list.get(ble.list.size() - 1).sbp);
            sVlsMap.put(MK_CURRENT_TIME, ble.list.get(ble.list.size() - 1).createTime);
            sVlsMap.put(MK_MAX_VAL, maxhd.sbp);
            sVlsMap.put(MK_MAX_TIME, maxhd.createTime);
            sVlsMap.put(MK_MIN_VAL, minhd.sbp);
            sVlsMap.put(MK_MIN_TIME, minhd.createTime);
            mFragments.add(HealthDataFragment.getInstance(labels[1], sbps.toArray(), dates.toArray(), sVlsMap));

            maxhd = healthDataSort(ble.list, 2, false);
            minhd = healthDataSort(ble.list, 2, true);
            dValsMap.put(MK_MAX_VAL, maxhd.dbp);
            dValsMap.put(MK_MIN_VAL, minhd.dbp);
            dValsMap.put(MK_MAX_TIME, maxhd.createTime);
            dValsMap.put(MK_MIN_TIME, minhd.createTime);
            dValsMap.put(MK_CURRENT_VAL, ble.list.get(ble.list.size() - 1).dbp);
            dValsMap.put(MK_CURRENT_TIME, ble.list.get(ble.list.size() - 1).createTime);
            mFragments.add(HealthDataFragment.getInstance(labels[2], dbps.toArray(), dates.toArray(), dValsMap));

            maxhd = healthDataSort(ble.list, 4, false);
            minhd = healthDataSort(ble.list, 4, true);
            weValsMap.put(MK_MAX_VAL, maxhd.weight);
            weValsMap.put(MK_MIN_VAL, minhd.weight);
            weValsMap.put(MK_MAX_TIME, maxhd.createTime);
            weValsMap.put(MK_MIN_TIME, minhd.createTime);
            weValsMap.put(MK_CURRENT_VAL, (int) ble.list.get(ble.list.size() - 1).weight);
            weValsMap.put(MK_CURRENT_TIME, ble.list.get(ble.list.size() - 1).createTime);
            mFragments.add(HealthDataFragment.getInstance(labels[3], weights.toArray(), dates.toArray(), weValsMap));

            maxhd = healthDataSort(ble.list, 5, false);
            minhd = healthDataSort(ble.list, 5, true);
            waValsMap.put(MK_MAX_VAL, maxhd.waistline);
            waValsMap.put(MK_MIN_VAL, minhd.waistline);
            waValsMap.put(MK_MAX_TIME, maxhd.createTime);
            waValsMap.put(MK_MIN_TIME, minhd.createTime);
            waValsMap.put(MK_CURRENT_VAL, (int) ble.list.get(ble.list.size() - 1).waistline);
            waValsMap.put(MK_CURRENT_TIME, ble.list.get(ble.list.size() - 1).createTime);
            mFragments.add(HealthDataFragment.getInstance(labels[4], waistlins.toArray(), dates.toArray(), waValsMap));

            maxhd = healthDataSort(ble.list, 6, false);
            minhd = healthDataSort(ble.list, 6, true);
            hValsMap.put(MK_MAX_VAL, maxhd.height);
            hValsMap.put(MK_MIN_VAL, minhd.height);
            hValsMap.put(MK_MAX_TIME, maxhd.createTime);
            hValsMap.put(MK_MIN_TIME, minhd.createTime);
            hValsMap.put(MK_CURRENT_VAL, (int) ble.list.get(ble.list.size() - 1).height);
            hValsMap.put(MK_CURRENT_TIME, ble.list.get(ble.list.size() - 1).createTime);
            mFragments.add(HealthDataFragment.getInstance(labels[5], heights.toArray(), dates.toArray(), hValsMap));
            // Same rebuild as the empty-result branch of getData, now with real series.
            vp.removeAllViews();
            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, labels);
            mAdapter.setFragments(mFragments);
            vp.setAdapter(mAdapter);
            tl_3.setViewPager(vp, labels);
            tl_3.notifyDataSetChanged();
        }
    }


    /**
     * Pages come from the fragment list by position and titles from labels, both six long here.
     * Returning POSITION_NONE from getItemPosition makes the pager discard and request every page
     * again on notifyDataSetChanged, so a reload replaces all cards instead of keeping old ones.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fm = fm;
            // Stored by reference. When built from getData or initDatas, this is the activity's
            // mFragments list itself.
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Removes every fragment currently in the activity's mFragments from the fragment manager
         * and runs the transaction at once with executePendingTransactions. It then stores the
         * argument as the activity's list and notifies the pager. Both callers pass mFragments
         * itself, so the list object stays the same and the adapter's fragments field still points
         * to it.
         */
        public void setFragments(ArrayList mFragments) {
            if (HealthDataActivity.this.mFragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : HealthDataActivity.this.mFragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            HealthDataActivity.this.mFragments = mFragments;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the extreme record for one metric. It sorts a copy, keeping the caller's
     * oldest-first order that initDatas needs for the current value: descending when isASC is
     * false, ascending when true, then takes the first element. For heart rates 72, 80, 65, false
     * gives 80 and true gives 65. Codes: 1 heartRate, 2 dbp, 3 sbp, 4 weight, 5 waistline, 6
     * height. Any other code treats all records as equal and returns the first one.
     */
    public HealthData healthDataSort(List<HealthData> list, int type, boolean isASC) {
        List<HealthData> list_ = new ArrayList<>();
        list_.addAll(list);
        Collections.sort(list_, new Comparator<HealthData>() {
            @Override
            public int compare(HealthData lhs, HealthData rhs) {
                int i = 0;
                switch (type) {
                    case 1://heartRate
                        // Equal values compare as 0, and Collections.sort is stable, so among ties
                        // the earliest record in the list wins for both max and min.
                        i = lhs.heartRate > rhs.heartRate ? (isASC ? 1 : -1) : lhs.heartRate < rhs.heartRate ? (isASC ? -1 : 1) : 0;
                        break;
                    case 2://dbp
                        i = lhs.dbp > rhs.dbp ? (isASC ? 1 : -1) : lhs.dbp < rhs.dbp ? (isASC ? -1 : 1) : 0;
                        break;
                    case 3://sbp
                        i = lhs.sbp > rhs.sbp ? (isASC ? 1 : -1) : lhs.sbp < rhs.sbp ? (isASC ? -1 : 1) : 0;
                        break;
                    case 4://weight
                        i = lhs.weight > rhs.weight ? (isASC ? 1 : -1) : lhs.weight < rhs.weight ? (isASC ? -1 : 1) : 0;
                        break;
                    case 5://waistline
                        i = lhs.waistline > rhs.waistline ? (isASC ? 1 : -1) : lhs.waistline < rhs.waistline ? (isASC ? -1 : 1) : 0;
                        break;
                    case 6://height
                        i = lhs.height > rhs.height ? (isASC ? 1 : -1) : lhs.height < rhs.height ? (isASC ? -1 : 1) : 0;
                        break;
                }
                return i;
            }
        });
        return list_.get(0);
    }

    //]]


}
