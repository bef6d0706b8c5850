/*
 * Shows one paged list of the logged-in doctor's appointments, filtered by one of three types.
 * getInstance stores the type in the fragment arguments. init reads it, wires pull-to-refresh to
 * reload page 1 and load-more to request the next page, then loads the first page.
 * getAppointmentListByPage posts the page, the page size, the doctor id and a JSON array of status
 * codes chosen by type. On a normal response it works out hasNext, then either builds a new
 * adapter for page 1 or hands later pages to the existing one.
 */
package com.solrolin.doctor.ui.visits;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.visits.adapter.VisitsListAdapter;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequestV2;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import utils.SPUtils;

@EFragment(R.layout.visits_list_card_fragment)
public class VisitsCardFragment extends BaseFragment {
    @ViewById
    SwipeRefreshLayout srl_content;

    @ViewById
    RecyclerView rv_content;

    private static final String TYPE = "TYPE";

    /**
     * The three type values are distinct ints passed through the arguments bundle and compared in
     * getAppointmentListByPage.
     */
    public static final int TYPE_WAITING_FOR_TREATMENT  =   273;  //未就诊

    public static final int TYPE_HAVE_VISITED = 274;              //已就诊

    public static final int TYPE_ALL = 275;                       //全部

    private int type = TYPE_WAITING_FOR_TREATMENT;

    private VisitsListAdapter adapter;

    public static VisitsCardFragment getInstance(int type){
        // Creates the generated subclass, so the annotated views are injected and init runs after
        // layout.
        VisitsCardFragment vcf = new VisitsCardFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        vcf.setArguments(bundle);
        return vcf;
    }

    @AfterViews
    void init(){
        vRequestv2 = new VRequestV2(context,TAG);
        mUser = SPUtils.getUserInfo(context);
        // Needs the arguments set by getInstance; a fragment created any other way has no
        // arguments and fails here.
        type = getArguments().getInt(TYPE);
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes the response handler replace the
                // adapter.
                pageNum = 1;
                getAppointmentListByPage();
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                pageNum++;
                getAppointmentListByPage();
            }
        });
        getAppointmentListByPage();
    }

    private void getAppointmentListByPage() {
        Map<String,Object> param = new HashMap<>();
        param.put("pageSize",pageRows);
        param.put("page",pageNum);
        param.put("docId",mUser.userId);
        // TYPE_ALL sends appointment_status, TYPE_HAVE_VISITED sends appointment_finish_status,
        // and any other type sends appointment_wait_status; the chosen int array is serialized to
        // a JSON string.
        param.put("jsonArray",gson.toJson(type==TYPE_ALL ? getResources().getIntArray(R.array.appointment_status): (type == TYPE_HAVE_VISITED? getResources().getIntArray(R.array.appointment_finish_status) : getResources().getIntArray(R.array.appointment_wait_status))));
        vRequestv2.jsonRequest(Request.Method.POST, "system/appointment/doc/page", "appointment", param, vRequestv2.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                // The refresh spinner stops on every response, whatever the result code.
                srl_content.setRefreshing(false);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code){
                    BasePagerListEntityV2<AppointmentInfo> pagerList = gson.fromJson(response.toString(),new TypeToken<BasePagerListEntityV2<AppointmentInfo>>(){}.getType());
                    // hasNext is false once the rows requested so far reach the total: with
                    // pageNum 2 and pageRows 10, a total of 20 gives false and a total of 21 gives
                    // true.
                    if (pageNum * pageRows >= pagerList.getMessage().getAllRow()){
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    // Page 1 gets a fresh adapter, which drops earlier pages after a refresh;
                    // later pages go to the existing adapter through updateList.
                    if (pageNum== 1){
                        adapter = new VisitsListAdapter(context,pagerList.getMessage().getList(),hasNext,type);
                        rv_content.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.updateList(pagerList.getMessage().getList(),hasNext);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }
}
