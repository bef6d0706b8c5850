/*
 * Shows the current user's questions in a paged list with pull-to-refresh and load-more on scroll.
 * init wires both triggers to getList, which requests page pageNum. Page 1 creates a new adapter,
 * and later pages go to updateList on the existing one. After each response hasNext is set from
 * totalCount, and it gates the scroll trigger, so reaching the bottom starts at most one page
 * request until that response arrives.
 */
package com.solrolin.doctor.ui.doctorv2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.adapter.MyQuestionAdapter;
import com.solrolin.doctor.ui.doctor.entity.QuestionCombination;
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

@EActivity(R.layout.my_question_list_activity)
public class MyQuestionActivityV2 extends BaseFragmentActivity {

    @ViewById
    SwipeRefreshLayout sw_refresh;

    @ViewById
    RecyclerView rv_content;

    @ViewById
    TextView tv_title;

    @ViewById
    LinearLayout ll_blank;

    private MyQuestionAdapter mAdapter;

    @Click(R.id.ll_back)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        vRequest = new VRequest(context, TAG);
        tv_title.setText(R.string.tv_my_question_);
        //实例化下拉刷新-------------------------------------------
        initSwipeRefresh(sw_refresh, new RefreshList() {
            @Override
            public void refresh() {
                //刷新后回到第一页，方便刷新后重新计算分页（更随刷新人群而变化）
                pageNum = 1;
                getList();
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // hasNext is cleared before the request, so further scroll events at the bottom do
                // not start duplicate loads; the response sets it again.
                if (RecyclerViewUtils.onBottom(recyclerView)
                        && hasNext) {
                    hasNext = false;
                    pageNum++;
                    getList();
                }
            }
        });
        getList();
    }


    private void getList() {
        String url = "hospital/user/question/my";
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        vRequest.jsonRequest(Request.Method.GET, url, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        JSONObject result = response.getJSONObject("message");
                        BaseListEntity<QuestionCombination> listEntity = gson.fromJson(result.toString(), new TypeToken<BaseListEntity<QuestionCombination>>() {
                        }.getType());
                        // The blank view follows the server's totalCount rather than the size of
                        // this page.
                        if (listEntity.totalCount > 0) {
                            ll_blank.setVisibility(View.GONE);
                        } else {
                            ll_blank.setVisibility(View.VISIBLE);
                        }
                        //刷新后这一页有多少根据这个判定是否还可以继续刷新
                        if (listEntity.totalCount <= pageNum * pageRows) {
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }
                        if (pageNum == 1) {
                            mAdapter = new MyQuestionAdapter(context, listEntity.list, hasNext, 0);
                            rv_content.setAdapter(mAdapter);
                        } else {
                            // Relies on mAdapter having been created by an earlier page-1
                            // response.
                            mAdapter.updateList(listEntity.list, hasNext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the spinner stops after both parsed and unparseable
                // responses.
                sw_refresh.setRefreshing(false);
            }
        });
    }

}
