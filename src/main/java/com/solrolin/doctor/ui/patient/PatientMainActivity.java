/*
 * Shows a paged list of patients who have already been seen, fetched from GET_HADRECIPE.
 * Pull-to-refresh, load-more and the first load in init all call getList. getList sends the
 * inherited pageNum and pageRows, parses the message object into a BaseListEntity, and either
 * builds a new PatientAdapter for page 1 or appends to the existing one. pageNum is never changed
 * here, and hasNext is only ever set to false.
 */
package com.solrolin.doctor.ui.patient;

import static com.solrolin.doctor.ui.patient.network.URLConstant.GET_HADRECIPE;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.entity.AppointmentCombination;
import com.solrolin.doctor.ui.patient.adapter.PatientAdapter;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者管理
 */
@EActivity(R.layout.patient_main_activity)
public class PatientMainActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout srl_content;

    @ViewById
    RecyclerView rv_content;

    @ViewById
    TextView tv_title;

    private PatientAdapter mAdapter;

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_patient_manager);
        // The request helper must exist before getList runs, because the refresh, load-more and
        // initial calls all use it.
        vRequest = new VRequest(context, TAG);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });

        initRecycleView(rv_content, new BaseActivity.LoadMore() {
            @Override
            public void loadMore() {
                getList();
            }
        });

        // Makes the first load with whatever pageNum and pageRows the base class holds.
        getList();
    }

    @Click(R.id.rl_back)
    void backBtnClickable(){
        appManager.finishActivity(this);
    }

    /**
     * 获取已就诊患者列表
     */
    private void getList() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        vRequest.jsonRequest(0, GET_HADRECIPE, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // A TypeToken keeps the generic element type, so gson builds
                        // AppointmentCombination objects rather than plain maps.
                        BaseListEntity<AppointmentCombination> ble = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<AppointmentCombination>>(){}.getType());
                        // A missing list, or an empty list past page 1, changes nothing, so the
                        // adapter already shown stays in place.
                        if (ble != null && ble.list != null && ble.list.size() > 0) {
                            // With totalCount 25 and pageRows 10, page 2 gives 25 <= 20, which is
                            // false, so hasNext stays; page 3 gives 25 <= 30, which stops further
                            // paging.
                            if (ble.totalCount <= pageNum * pageRows) hasNext = false;
                            if (pageNum == 1) {
                                mAdapter = new PatientAdapter(context, ble.list, hasNext);
                                rv_content.setAdapter(mAdapter);
                            } else {
                                // Appending relies on mAdapter having been created by an earlier
                                // page-1 response.
                                mAdapter.updateList(ble.list, hasNext);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (pageNum == 1 && ble != null && ble.list != null) {
                            hasNext = false;
                            mAdapter = new PatientAdapter(context, ble.list, hasNext);
                            rv_content.setAdapter(mAdapter);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and control still reaches the spinner reset
                    // below.
                    e.printStackTrace();
                }
                // Runs when success is false and after a JSONException, so the refresh spinner
                // stops after every response that reaches this listener.
                srl_content.setRefreshing(false);
            }
        });
    }

}
