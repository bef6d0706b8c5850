/*
 * Paged list of a client user's offline consultation history. getList sends the shared pageNum and
 * pageRows paging state from BaseActivity together with the user id. Pull-to-refresh resets
 * pageNum to 1, and scrolling to the end calls getList through LoadMore. Each response updates
 * hasNext and the empty-state view. A page-1 response builds a fresh adapter, while later pages
 * are appended to the existing one.
 */
package com.solrolin.doctor.ui.user.doctorhistory;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.user.doctorhistory.adapter.DoctorHistoryAdapter;
import com.solrolin.doctor.ui.user.doctorhistory.entity.DoctorHistory;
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
 * 线下问诊历史
 */
@EActivity(R.layout.my_center_message_list_activity)
public class DoctorHistoryListActivity extends BaseActivity {

    /**
     * The value is sent as the clientUserId query parameter.
     */
    public static final String INTENT_USER_ID = "INTENT_USER_ID";

    @ViewById
    ImageView iv_right;

    @ViewById
    TextView tv_title, tv_right, tv_blank_text;

    @ViewById
    LinearLayout ll_blank;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout sw_refresh;

    private DoctorHistoryAdapter mAdapter;

    private String userId;

    @AfterViews
    void init() {
        userId = getIntent().getStringExtra(INTENT_USER_ID);
        vRequest = new VRequest(this, TAG);
        tv_title.setText(R.string.tv_doctor_history);
        tv_right.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With pageNum set to 1, the next response replaces the adapter, so refreshed data
                // discards earlier rows.
                pageNum = 1;
                getList();
            }
        });

        tv_blank_text.setText(R.string.tv_not_upload_history_blank);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                // Requests whatever page pageNum currently holds. Nothing in this listener changes
                // pageNum itself.
                getList();
            }
        });

        getList();
    }

    @Click(R.id.iv_back_bt)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    private void getList() {
        Map<String, Object> param = new HashMap<>();
        // The page number is 1-based and rows is the page size. Both come from the shared paging
        // fields.
        param.put("page", pageNum);
        param.put("rows", pageRows);
        param.put("clientUserId", userId);
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/client/history/diagnosis/list", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        BaseListEntity<DoctorHistory> ble = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<DoctorHistory>>() {
                        }.getType());
                        // Marks the last page once the rows requested so far cover the total. For
                        // example, with totalCount 25 and 10 rows per page, page 2 covers 20, so
                        // hasNext keeps its value, and page 3 covers 30, so hasNext becomes false.
                        // This code only ever sets hasNext to false.
                        if (ble.totalCount <= pageNum * pageRows) {
                            hasNext = false;
                        }

                        // The blank placeholder depends on the server's total count, not on the
                        // size of the current page.
                        if (ble.totalCount > 0) {
                            ll_blank.setVisibility(View.GONE);
                        } else {
                            ll_blank.setVisibility(View.VISIBLE);
                        }

                        // The first page creates and attaches a new adapter. Later pages go
                        // through updateList, which requires mAdapter to already exist from an
                        // earlier page-1 response.
                        if (pageNum == 1) {
                            mAdapter = new DoctorHistoryAdapter(context, ble.list, hasNext);
                            rv_content.setAdapter(mAdapter);
                        } else {
                            mAdapter.updateList(ble.list, hasNext);
                        }

                    }

                    // The refresh spinner stops after any parsed response, including success
                    // false. It does not stop when a JSONException is thrown before this line.
                    sw_refresh.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
