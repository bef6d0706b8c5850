/*
 * Lists the current user's registrations, split by status, with pull-to-refresh and paged loading
 * on scroll. init picks the status path segment from an intent extra. getRegistrationList then
 * requests page pageNum of hospital/user/index/registration/{status}. Page 1 installs a new
 * adapter and later pages go to updateList on it. hasNext is derived from totalCount and decides
 * whether reaching the bottom loads another page.
 */
package com.solrolin.doctor.ui.doctorv2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctorv2.adapter.RegistrationListAdapter;
import com.solrolin.doctor.ui.homev2.entity.Registration;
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

import utils.RecyclerViewUtils;

@EActivity(R.layout.registration_list_activity)
public class RegistrationListActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout sw_refresh;

    @ViewById
    RecyclerView rv_content;

    @ViewById
    TextView tv_title;

    private RegistrationListAdapter mAdapter;

    /**
     * Comma-separated status codes that are inserted into the request path as they are.
     */
    private String status;

    public static final String INTENT_REGISTRATION_STATUS = "intent_registration_status";

    @AfterViews
    void init() {
        // The extra defaults to true, so without it the screen shows the visit list for statuses 4
        // to 10. A value of false selects status 3 and the registration list title.
        if(!getIntent().getBooleanExtra(INTENT_REGISTRATION_STATUS, true)){
            status = "3";
            tv_title.setText(R.string.tv_registration_list);
        }else {
            status = "4," + "5,"+ "6,"+ "7,"+ "8,"+ "9,"+ "10";
            tv_title.setText(R.string.tv_visit_list);
        }
        vRequest = new VRequest(context, TAG);
        // The spinner is shown before the first load, and every response turns it off before
        // parsing.
        sw_refresh.setRefreshing(true);
        //实例化下拉刷新-------------------------------------------
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新后回到第一页，方便刷新后重新计算分页（更随刷新人群而变化）
                pageNum = 1;
                getRegistrationList();
            }
        });
        initRecycleView();
        getRegistrationList();
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        //滑动监听
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    // Paging stays off until the response for this page sets hasNext again.
                    hasNext = false;
                    pageNum++;
                    getRegistrationList();
                }
            }
        });
    }

    private void getRegistrationList() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/index/registration/%s", status),
                param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                sw_refresh.setRefreshing(false);
                try {
                    if (response.getBoolean("success")) {
                        JSONObject result = response.getJSONObject("message");
                        BaseListEntity<Registration> list = gson.fromJson(result.toString(),
                                new TypeToken<BaseListEntity<Registration>>(){}.getType());
                        if(list != null){
                            // With 10 rows a page and 10 items, page 1 gives 10 >= 10, so hasNext
                            // is false. With 11 items it is true and one more page is requested.
                            if(pageRows*pageNum >= list.totalCount){
                                hasNext = false;
                            }else {
                                hasNext = true;
                            }
                            if (pageNum == 1) {
                                // A first page replaces any existing adapter and its items, even
                                // when it is empty.
                                if (list.list != null) {
                                    mAdapter = new RegistrationListAdapter(context, list.list, hasNext);
                                    rv_content.setAdapter(mAdapter);
                                }
                            }else{
                                // Later pages rely on the adapter created by a page-1 response.
                                mAdapter.updateList(list.list, hasNext);
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // A message body that parses to null stops further paging.
                            hasNext = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Click(R.id.ll_back)
    void back() {
        appManager.finishActivity();
    }

}
