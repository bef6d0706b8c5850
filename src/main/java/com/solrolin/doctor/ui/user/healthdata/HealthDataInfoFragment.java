/*
 * Shows one kind of health record for a patient as a line chart above a paged list: blood
 * pressure, blood sugar or lipids, chosen by the integer "type" argument. The patient id comes
 * from the hosting HealthDataInfoActivity. onCreateView binds the views and checkbox listeners,
 * then init sets visibility, tab titles and paging callbacks, and initData loads page 1.
 * getHealthDataListByType sends a GET request and feeds each response to both the list adapter and
 * the chart; the chart replaces its data on page 1 and appends on later pages. The shared flags
 * hasNext and lineHasNext, set from each response's totalCount, decide whether the
 * scroll-to-bottom and chart load-more callbacks ask for the next page.
 */
package com.solrolin.doctor.ui.user.healthdata;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.user.entity.BfData;
import com.solrolin.doctor.ui.user.entity.BpData;
import com.solrolin.doctor.ui.user.entity.BsData;
import com.solrolin.doctor.ui.user.healthdata.adapter.HealthDataListAdapter;
import com.solrolin.doctor.ui.user.healthdata.enums.BSStatus;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.MyScrollView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.charview.ChartEntity;
import com.solrolin.doctor.widget.charview.LineCharView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DateUtils;

/**
 * 介绍：血压、血糖、血脂界面共用Fragment
 */
public class HealthDataInfoFragment extends BaseFragment {
    /**
     * Chart that receives series named "a" to "d" from the response handlers;
     * OnCheckBoxCheckChange hides lines by those same names.
     */
    private LineCharView lcv_content;
    /**
     * Column headers for the list. init keeps the layout's labels for type 1, relabels them for
     * types 2 and 3, and hides the last two for type 2.
     */
    private TextView tab_title_1, tab_title_2, tab_title_3, tab_title_4;
    private RecycleViewScroll rcv_content;
    /**
     * One strip of line-toggle checkboxes per record kind; init shows only the strip that matches
     * type.
     */
    private HorizontalScrollView hsv_bp, hsv_bs, hsv_bf;
    private MyScrollView sc_content;
    /**
     * Each checkbox maps to one or two chart series names in OnCheckBoxCheckChange, and the same
     * name means a different measure for each type.
     */
    private CheckBox cb_sbp_dbp, cb_hr, cb_kf, cb_ch, cb_tc, cb_tg, cb_hdl, cb_ldl;
    private HealthDataListAdapter mAdapter;
    /**
     * 1：血压
     * 2：血糖
     * 3：血脂
     **/
    private int type = 1;
    /**
     * Period codes sent as the "type" field by getHealthDataForLineChar; OnTimeTypeChange switches
     * between them.
     */
    private final static String TIME_TYPE_DAY = "day", TIME_TYPE_WEEK = "week", TIME_TYPE_MONTH = "month";
    private String timeType = TIME_TYPE_DAY;
    /**
     * Chart page counter, starting at 1. The chart's load-more callback advances it together with
     * pageNum, and initData and OnTimeTypeChange reset it to 1.
     */
    private int linePageNum = 1;
    /**
     * Gates the chart's load-more callback. The list handler sets it with the same totalCount test
     * as hasNext, and the chart handler sets it from linePageNum.
     */
    private boolean lineHasNext = false;
    /**
     * Last page parsed by getHealthDataForLineChar for each kind; each response overwrites the
     * field for the current type.
     */
    private BaseListEntity<BpData> bpLineData;
    private BaseListEntity<BsData> bsLineData;
    private BaseListEntity<BfData> bfLineData;

    /**
     * Becomes true only after onCreateView has bound every view, and initData sends no request
     * until then.
     */
    private boolean isPrepared;
    protected boolean isVisible;

    /**
     * Stores the kind in the arguments bundle under "type", which onCreateView reads back. A
     * fragment built without this factory has no arguments, so getArguments() returns null there.
     */
    public static HealthDataInfoFragment getInstance(int type) {
        HealthDataInfoFragment sf = new HealthDataInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        sf.setArguments(bundle);
        return sf;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // type must be read before init and the first request, because both branch on it.
        type = getArguments().getInt("type");
        vRequest = new VRequest(getContext(), TAG);
        View v = inflater.inflate(R.layout.health_data_info_fragment, null);
        lcv_content = (LineCharView) v.findViewById(R.id.lcv_content);
        tab_title_1 = (TextView) v.findViewById(R.id.tab_title_1);
        tab_title_2 = (TextView) v.findViewById(R.id.tab_title_2);
        tab_title_3 = (TextView) v.findViewById(R.id.tab_title_3);
        tab_title_4 = (TextView) v.findViewById(R.id.tab_title_4);
        rcv_content = (RecycleViewScroll) v.findViewById(R.id.rcv_content);
        hsv_bp = (HorizontalScrollView) v.findViewById(R.id.hsv_bp);
        hsv_bs = (HorizontalScrollView) v.findViewById(R.id.hsv_bs);
        hsv_bf = (HorizontalScrollView) v.findViewById(R.id.hsv_bf);
        cb_sbp_dbp = (CheckBox) v.findViewById(R.id.cb_sbp_dbp);
        cb_hr = (CheckBox) v.findViewById(R.id.cb_hr);
        cb_kf = (CheckBox) v.findViewById(R.id.cb_kf);
        cb_ch = (CheckBox) v.findViewById(R.id.cb_ch);
        cb_tc = (CheckBox) v.findViewById(R.id.cb_tc);
        cb_tg = (CheckBox) v.findViewById(R.id.cb_tg);
        cb_hdl = (CheckBox) v.findViewById(R.id.cb_hdl);
        cb_ldl = (CheckBox) v.findViewById(R.id.cb_ldl);
        sc_content = (MyScrollView) v.findViewById(R.id.sc_content);
        // Each checkbox gets its own listener instance, but the listener dispatches only on the
        // view id, so one shared instance would behave the same.
        cb_sbp_dbp.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_hr.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_kf.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_ch.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_tc.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_tg.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_hdl.setOnCheckedChangeListener(new OnCheckBoxCheckChange());
        cb_ldl.setOnCheckedChangeListener(new OnCheckBoxCheckChange());

        // Detaches the inflated view if it already has a parent, so it can be returned as this
        // fragment's root.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        // Set before initData is called, so its isPrepared guard lets the first request go out.
        isPrepared = true;
        // init must run before initData. The layout manager and paging callbacks have to exist
        // before the asynchronous response arrives and sets the adapter or chart data.
        init();
        initData();
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is a flag held by the base class. When it is set, the data reloads from page
        // 1, and clearing it stops the reload from repeating on later resumes.
        if (needRefresh) {
            initData();
            needRefresh = false;
        }
    }

    private void init() {
        // For any type other than 1 to 3, the strips and titles stay as the layout declares them,
        // and no request URL is chosen later.
        switch (type) {
            case 1:
                hsv_bp.setVisibility(View.VISIBLE);
                hsv_bs.setVisibility(View.GONE);
                hsv_bf.setVisibility(View.GONE);
                break;
            case 2:
                hsv_bp.setVisibility(View.GONE);
                hsv_bs.setVisibility(View.VISIBLE);
                hsv_bf.setVisibility(View.GONE);
                tab_title_3.setVisibility(View.GONE);
                tab_title_4.setVisibility(View.GONE);
                tab_title_1.setText(R.string.tv_tab_t_bs_status);
                tab_title_2.setText(R.string.tv_tab_t_bs);
                break;
            case 3:
                hsv_bp.setVisibility(View.GONE);
                hsv_bs.setVisibility(View.GONE);
                hsv_bf.setVisibility(View.VISIBLE);
                tab_title_4.setVisibility(View.VISIBLE);
                tab_title_1.setText(R.string.tv_tab_t_tc);
                tab_title_2.setText(R.string.tv_tab_t_tg);
                tab_title_3.setText(R.string.tv_tab_t_hdl);
                tab_title_4.setText(R.string.tv_tab_t_ldl);
                break;
        }
        rcv_content.setLayoutManager(new LinearLayoutManager(context));
        lcv_content.setType(type);
        // getHealthDataListByType sends pageNum, so both counters are advanced. Otherwise the
        // chart would ask for the same page again, while linePageNum stays in step for
        // getHealthDataForLineChar.
        lcv_content.setLoadMoreListen(new LineCharView.LoadMoreListener() {
            @Override
            public void loadMore() {
                if (lineHasNext) {
                    linePageNum++;
                    pageNum++;
                    getHealthDataListByType();
                }
            }
        });
        // The scroll view's bottom callback advances only pageNum, so after a list-driven load,
        // pageNum and linePageNum differ.
        sc_content.setOnScrollToBottom(new MyScrollView.OnScrollToBottom() {
            @Override
            public void onBottom() {
                if (hasNext) {
                    pageNum++;
                    getHealthDataListByType();
                }
            }
        });
    }

    /**
     * Resetting both counters to 1 makes the handler treat the reply as a fresh load: it builds a
     * new adapter and calls setValue instead of addValue on the chart.
     */
    private void initData() {
        if (isPrepared) {
            pageNum = 1;
            linePageNum = 1;
            getHealthDataListByType();
        }
    }

    /**
     * Fetches page pageNum of the current kind and updates the list adapter, the chart and both
     * paging flags from one response. Nothing changes until the asynchronous reply arrives, so
     * repeated calls can overlap.
     */
    private void getHealthDataListByType() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        String cuId;
        // The patient id is empty when there is no host activity or the host is a different
        // activity; the URL then ends in "/" with no id.
        if (getActivity() == null) {cuId = "";} else if (getActivity() instanceof HealthDataInfoActivity) {cuId = ((HealthDataInfoActivity) getActivity()).getUserId_2();} else {cuId = "";}
        String url = "";
        // If type is not 1, 2 or 3, url stays the empty string and the request is sent to it
        // unchanged.
        switch (type) {
            case 1:
                url = String.format("hospital/user/client/find/bloodpressure/%s", cuId);
                break;
            case 2:
                url = String.format("/hospital/user/client/find/bloodsugars/%s", cuId);
                break;
            case 3:
                url = String.format("/hospital/user/client/find/lipids/%s",cuId);
                break;
        }
        // The param map carries page and rows; how VRequest attaches them to a GET request is up
        // to VRequest.
        vRequest.jsonRequest(Request.Method.GET, url, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    List<String> timeAxis = new ArrayList<>();
                    List<ChartEntity> lines = new ArrayList<>();
                    List<Number> lineA = new ArrayList<>();
                    List<Number> lineB = new ArrayList<>();
                    List<Number> lineC = new ArrayList<>();
                    List<Number> lineD = new ArrayList<>();
                    // On a "success" of false, the "message" string is shown as a toast, and the
                    // paging flags, adapter and chart keep their previous state.
                    if (response.getBoolean("success")) {
                        switch (type) {
                            case 1:
                                // The "message" object is turned back into text and parsed by
                                // Gson; the TypeToken keeps the BpData element type, which a plain
                                // class literal would lose.
                                BaseListEntity<BpData> bpData = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<BpData>>() {}.getType());
                                if (bpData != null) {
                                    // This is the last page once rows already requested reach the
                                    // total. For example, pageRows 10 with totalCount 25 gives 10
                                    // < 25 and 20 < 25 on pages 1 and 2, so there is more, and 30
                                    // >= 25 on page 3, so there is not. A totalCount of 0 ends
                                    // paging on page 1.
                                    if (pageRows * pageNum >= bpData.totalCount) {
                                        hasNext = false;
                                        lineHasNext = false;
                                    } else {
                                        lineHasNext = true;
                                        hasNext = true;
                                    }
                                    // A new adapter replaces the old one on page 1, so a reload
                                    // drops earlier rows; later pages are passed to updateList
                                    // along with the new hasNext value.
                                    if (mAdapter == null || pageNum == 1) {
                                        mAdapter = new HealthDataListAdapter(context, bpData.list, hasNext, 1);
                                        rcv_content.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.updateList(bpData.list, hasNext);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Each reading adds one value to every series and one time
                                    // label, so all four lists stay the same length. Unboxing a
                                    // null sbp, dbp or heartRate throws a NullPointerException,
                                    // which the JSONException handler does not catch.
                                    for (BpData bp : bpData.list) {
                                        lineA.add(bp.getSbp().intValue());
                                        lineB.add(bp.getDbp().intValue());
                                        lineC.add(bp.getHeartRate().intValue());
                                        timeAxis.add(bp.getCreateTime());
                                    }
                                    // The time labels and the value series are reversed together,
                                    // so each reading keeps its own date.
                                    Collections.reverse(lineA);
                                    Collections.reverse(lineB);
                                    Collections.reverse(lineC);
                                    Collections.reverse(timeAxis);
                                    lines.add(new ChartEntity("a", lineA));
                                    lines.add(new ChartEntity("b", lineB));
                                    lines.add(new ChartEntity("c", lineC));
                                    // Page 1 replaces the chart's labels and lines; later pages
                                    // are added through addValue, reversed per page as built
                                    // above.
                                    if (pageNum == 1) {
                                        lcv_content.setValue(timeAxis, lines);
                                    } else {
                                        lcv_content.addValue(timeAxis, lines);
                                    }
                                } else {
                                    hasNext = false;
                                    lineHasNext = false;
                                }
                                break;
                            case 2:
                                // Same paging and adapter steps as the blood pressure branch, with
                                // BsData and adapter kind 2.
                                BaseListEntity<BsData> bsData = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<BsData>>() {}.getType());
                                if (bsData != null) {
                                    if (pageRows * pageNum >= bsData.totalCount) {
                                        hasNext = false;
                                        lineHasNext = false;
                                    } else {
                                        lineHasNext = true;
                                        hasNext = true;
                                    }
                                    if (mAdapter == null || pageNum == 1) {
                                        mAdapter = new HealthDataListAdapter(context, bsData.list, hasNext, 2);
                                        rcv_content.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.updateList(bsData.list, hasNext);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Each reading goes into exactly one of two series, and the
                                    // other gets a 0 in the same slot so both stay aligned with
                                    // timeAxis. For example, a 5.6 reading with one of the five
                                    // listed BSStatus values adds 5.6 to "a" and 0 to "b"; any
                                    // other status gives 0 to "a" and 5.6 to "b".
                                    for (BsData bs : bsData.list) {
                                        // Compares the reading's status, unboxed from getStatus(),
                                        // against the int codes BSStatus.getStatus returns for the
                                        // five named constants.
                                        if (bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.空腹) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.午餐前) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.早餐前) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.晚餐前) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.睡前)) {
                                            lineA.add(bs.getBloodSugar());
                                            lineB.add(0);
                                        } else {
                                            lineA.add(0);
                                            lineB.add(bs.getBloodSugar());
                                        }
                                        timeAxis.add(bs.getCreateTime());
                                    }
                                    Collections.reverse(lineA);
                                    Collections.reverse(lineB);
                                    Collections.reverse(timeAxis);
                                    lines.add(new ChartEntity("a", lineA));
                                    lines.add(new ChartEntity("b", lineB));
                                    if (pageNum == 1) {
                                        lcv_content.setValue(timeAxis, lines);
                                    } else {
                                        lcv_content.addValue(timeAxis, lines);
                                    }
                                } else {
                                    hasNext = false;
                                    lineHasNext = false;
                                }
                                break;
                            case 3:
                                // Lipid records fill four series: "a" tc, "b" tg, "c" hdlC and "d"
                                // ldlC, in that order, matching the cb_tc to cb_ldl mapping below.
                                BaseListEntity<BfData> bfData = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<BfData>>() {}.getType());
                                if (bfData != null) {
                                    if (pageRows * pageNum >= bfData.totalCount) {
                                        lineHasNext = false;
                                        hasNext = false;
                                    } else {
                                        lineHasNext = true;
                                        hasNext = true;
                                    }
                                    if (mAdapter == null || pageNum == 1) {
                                        mAdapter = new HealthDataListAdapter(context, bfData.list, hasNext, 3);
                                        rcv_content.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.updateList(bfData.list, hasNext);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    for (BfData bf : bfData.list) {
                                        lineA.add(bf.getTc());
                                        lineB.add(bf.getTg());
                                        lineC.add(bf.getHdlC());
                                        lineD.add(bf.getLdlC());
                                        timeAxis.add(bf.getCreateTime());
                                    }
                                    Collections.reverse(lineA);
                                    Collections.reverse(lineB);
                                    Collections.reverse(lineC);
                                    Collections.reverse(lineD);
                                    Collections.reverse(timeAxis);
                                    lines.add(new ChartEntity("a", lineA));
                                    lines.add(new ChartEntity("b", lineB));
                                    lines.add(new ChartEntity("c", lineC));
                                    lines.add(new ChartEntity("d", lineD));
                                    if (pageNum == 1) {
                                        lcv_content.setValue(timeAxis, lines);
                                    } else {
                                        lcv_content.addValue(timeAxis, lines);
                                    }
                                } else {hasNext = false;lineHasNext = false;}
                                break;
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Chart-only fetch: sends linePageNum, pageRows as "number", the period code, the current date
     * from DateUtils and the patient id in a POST body. Only lineHasNext, the stored page fields
     * and the chart are updated; the list is left alone.
     */
    private void getHealthDataForLineChar() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", linePageNum);
        param.put("number", pageRows);
        param.put("type", timeType);
        param.put("date", DateUtils.getNow());
        // userId is null when there is no host activity or the host is not HealthDataInfoActivity,
        // which differs from the empty string used by getHealthDataListByType.
        param.put("userId", getActivity() == null ? null : getActivity() instanceof HealthDataInfoActivity ? ((HealthDataInfoActivity) getActivity()).getUserId_2() : null);
        String url = "";
        switch (type) {
            case 1:
                url = "hospital/user/client/find/bloodpressure/%s";
                break;
            case 2:
                url = "/hospital/user/client/find/bloodsugars/%s";
                break;
            case 3:
                url = "/hospital/user/client/find/lipids/%s";
                break;
        }
        // POST request. Its handler parses the same "success"/"message" shape as the GET handler,
        // and a failure also ends in a toast.
        vRequest.jsonRequest(Request.Method.POST, url, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                List<String> timeAxis = new ArrayList<>();
                List<ChartEntity> lines = new ArrayList<>();
                List<Number> lineA = new ArrayList<>();
                List<Number> lineB = new ArrayList<>();
                List<Number> lineC = new ArrayList<>();
                List<Number> lineD = new ArrayList<>();
                try {
                    if (response.getBoolean("success")) {
                        switch (type) {
                            case 1:
                                // Kept in a field rather than a local, so the last chart page of
                                // each kind stays on the fragment after the handler returns.
                                bpLineData = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<BpData>>() {}.getType());
                                if (bpLineData != null) {
                                    // Same last-page test as the list handler, using the chart's
                                    // own counter. For example, pageRows 10, linePageNum 3 and
                                    // totalCount 30 give 30 >= 30, so this is the last page.
                                    if (pageRows * linePageNum >= bpLineData.totalCount) {
                                        lineHasNext = false;
                                    } else {
                                        lineHasNext = true;
                                    }
                                    for (BpData bp : bpLineData.list) {
                                        lineA.add(bp.getSbp().intValue());
                                        lineB.add(bp.getDbp().intValue());
                                        lineC.add(bp.getHeartRate().intValue());
                                        timeAxis.add(bp.getCreateTime());
                                    }
                                    // The time labels and the value series are reversed together,
                                    // as in getHealthDataListByType, so each reading keeps its date.
                                    Collections.reverse(lineA);
                                    Collections.reverse(lineB);
                                    Collections.reverse(lineC);
                                    Collections.reverse(timeAxis);
                                    lines.add(new ChartEntity("a", lineA));
                                    lines.add(new ChartEntity("b", lineB));
                                    lines.add(new ChartEntity("c", lineC));
                                    if (linePageNum == 1) {
                                        lcv_content.setValue(timeAxis, lines);
                                    } else {
                                        lcv_content.addValue(timeAxis, lines);
                                    }
                                } else {
                                    lineHasNext = false;
                                }
                                break;
                            case 2:
                                bsLineData = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<BsData>>() {}.getType());
                                if (bsLineData != null) {
                                    if (pageRows * linePageNum >= bsLineData.totalCount) {
                                        lineHasNext = false;
                                    } else {
                                        lineHasNext = true;
                                    }
                                    // Splits readings between "a" and "b" by status, with a 0
                                    // placeholder in the other series, as the list handler does.
                                    for (BsData bs : bsLineData.list) {
                                        if (bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.空腹) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.午餐前) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.早餐前) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.晚餐前) || bs.getStatus().intValue() == BSStatus.getStatus(BSStatus.睡前)) {
                                            lineA.add(bs.getBloodSugar());
                                            lineB.add(0);
                                        } else {
                                            lineA.add(0);
                                            lineB.add(bs.getBloodSugar());
                                        }
                                        timeAxis.add(bs.getCreateTime());
                                    }
                                    lines.add(new ChartEntity("a", lineA));
                                    lines.add(new ChartEntity("b", lineB));
                                    Collections.reverse(lineA);
                                    Collections.reverse(lineB);
                                    Collections.reverse(timeAxis);
                                    if (linePageNum == 1) {
                                        lcv_content.setValue(timeAxis, lines);
                                    } else {
                                        lcv_content.addValue(timeAxis, lines);
                                    }
                                } else {
                                    lineHasNext = false;
                                }
                                break;
                            case 3:
                                bfLineData = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<BfData>>() {}.getType());
                                if (bfLineData != null) {
                                    if (pageRows * linePageNum >= bfLineData.totalCount) {
                                        lineHasNext = false;
                                    } else {
                                        lineHasNext = true;
                                    }
                                    // Builds the four lipid series and their labels, then reverses
                                    // all five lists together, as the list handler does.
                                    for (BfData bf : bfLineData.list) {
                                        lineA.add(bf.getTc());
                                        lineB.add(bf.getTg());
                                        lineC.add(bf.getHdlC());
                                        lineD.add(bf.getLdlC());
                                        timeAxis.add(bf.getCreateTime());
                                    }
                                    Collections.reverse(lineA);
                                    Collections.reverse(lineB);
                                    Collections.reverse(lineC);
                                    Collections.reverse(lineD);
                                    Collections.reverse(timeAxis);
                                    lines.add(new ChartEntity("a", lineA));
                                    lines.add(new ChartEntity("b", lineB));
                                    lines.add(new ChartEntity("c", lineC));
                                    lines.add(new ChartEntity("d", lineD));
                                    // linePageNum, not pageNum, chooses between replacing and
                                    // appending chart data here.
                                    if (linePageNum == 1) {
                                        lcv_content.setValue(timeAxis, lines);
                                    } else {
                                        lcv_content.addValue(timeAxis, lines);
                                    }
                                } else {
                                    lineHasNext = false;
                                }
                                break;

                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Horizontal fling detector. onDown returns true so the detector keeps tracking the gesture,
     * and onFling reports only horizontal swipes that are both long and fast enough.
     */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // True when the finger moved more than 120 px left or right and the horizontal speed
            // exceeds 200 px per second in either direction. For example, x going from 300 to 150
            // at velocityX of -400 gives 150 > 120 and 400 > 200, so true; vertical movement is
            // ignored.
            return (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) || (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200);
        }
    }

    /**
     * Handles the day/week/month choice. Only check events are handled, so when the previous
     * button is unchecked in the same switch, nothing happens.
     */
    private class OnTimeTypeChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            boolean needGetHD = false;
            // Choosing the period that is already active sets timeType again but does not reload.
            // Month also hides the chart, while day and week show it.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_day:
                        if (!timeType.equals(TIME_TYPE_DAY)) {
                            needGetHD = true;
                        }
                        timeType = TIME_TYPE_DAY;
                        lcv_content.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_week:
                        if (!timeType.equals(TIME_TYPE_WEEK)) {
                            needGetHD = true;
                        }
                        timeType = TIME_TYPE_WEEK;
                        lcv_content.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_month:
                        if (!timeType.equals(TIME_TYPE_MONTH)) {
                            needGetHD = true;
                        }
                        timeType = TIME_TYPE_MONTH;
                        lcv_content.setVisibility(View.GONE);
                        break;
                }
                // A new period restarts both page counters at 1, so the handler rebuilds the
                // adapter and replaces the chart data rather than appending.
                if (needGetHD) {
                    pageNum = 1;
                    linePageNum = 1;
                    getHealthDataListByType();
                }
            }
        }
    }

    /**
     * Maps each checkbox to chart series names. The same name means a different measure for each
     * type: for blood pressure, "a" and "b" are systolic and diastolic and "c" is heart rate; for
     * lipids, "a" to "d" follow tc, tg, hdlC and ldlC.
     */
    private class OnCheckBoxCheckChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked is not consulted; every change calls hideLine for the mapped series, and
            // what hideLine does on repeated calls is up to LineCharView.
            if (lcv_content != null) {
                switch (buttonView.getId()) {
                    // One checkbox controls both the systolic and diastolic series, "a" and "b"
                    // together.
                    case R.id.cb_sbp_dbp:
                        lcv_content.hideLine("a");
                        lcv_content.hideLine("b");
                        break;
                    case R.id.cb_hr:
                        lcv_content.hideLine("c");
                        break;
                    case R.id.cb_kf:
                        lcv_content.hideLine("a");
                        break;
                    case R.id.cb_ch:
                        lcv_content.hideLine("b");
                        break;
                    case R.id.cb_tc:
                        lcv_content.hideLine("a");
                        break;
                    case R.id.cb_tg:
                        lcv_content.hideLine("b");
                        break;
                    case R.id.cb_hdl:
                        lcv_content.hideLine("c");
                        break;
                    case R.id.cb_ldl:
                        lcv_content.hideLine("d");
                        break;
                }
            }
        }
    }
}
