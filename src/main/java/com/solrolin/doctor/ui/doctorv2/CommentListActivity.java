/*
 * Shows a paged list of client comments in a RecyclerView with pull-to-refresh. init requests the
 * first page. A pull resets pageNum to 1, and reaching the bottom while hasNext is set advances
 * it; both paths call getComment. The response sets hasNext from the total count, then builds a
 * new CommentAdapter for page 1 or passes later pages to updateList. pageNum, pageRows and hasNext
 * are shared by the scroll listener, the refresh listener and the response callback.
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
import com.solrolin.doctor.ui.doctor.adapter.CommentAdapter;
import com.solrolin.doctor.ui.doctor.entity.CommentBase;
import com.solrolin.doctor.ui.doctor.network.URLConstant;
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

@EActivity(R.layout.doctor_comment_list_activity)
public class CommentListActivity extends BaseActivity {

    /**
     * A new adapter is built on each page-1 response and reused for later pages, and it stays null
     * until one arrives.
     */
    private CommentAdapter mAdapter;

    @ViewById
    RecyclerView rv_content;
    @ViewById
    TextView tv_title;
    @ViewById
    SwipeRefreshLayout sw_refresh;

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_comment);
        vRequest = new VRequest(context, TAG);
        // The spinner is shown at once because the first request starts at the end of init, and
        // the response handler hides it.
        sw_refresh.setRefreshing(true);
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response replace the adapter instead of adding to
                // the existing list.
                pageNum = 1;
                getComment();
            }
        });
        initRecycleView();
        getComment();
    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires repeatedly at the bottom, but getComment clears hasNext right
                // away, so pageNum advances only once per response.
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    pageNum++;
                    getComment();
                }
            }
        });
    }

    private void getComment() {
        // No further page is requested until this response decides hasNext.
        hasNext = false;
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        vRequest.jsonRequest(Request.Method.GET, URLConstant.GET_COMMENT_LIST, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                // The spinner is hidden before parsing, so it stops even when success is false or
                // parsing throws.
                sw_refresh.setRefreshing(false);
                try {
                    if (response.getBoolean("success")) {
                        BaseListEntity<CommentBase> commentBaseEntity =
                                gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<CommentBase>>() {
                                }.getType());
                        if (commentBaseEntity != null) {
                            // With pageRows 10 on pageNum 2, a totalCount of 25 gives 20 < 25 and
                            // hasNext true, while a totalCount of 20 sets it false and bottom
                            // scrolling stops loading.
                            if (pageRows * pageNum >= commentBaseEntity.totalCount) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }
                            // Page 1 builds a fresh adapter, so a refresh discards earlier pages;
                            // later pages go to the existing adapter, which needs page 1 to have
                            // loaded first.
                            if (pageNum == 1) {
                                mAdapter = new CommentAdapter(context, commentBaseEntity.list, hasNext);
                                rv_content.setAdapter(mAdapter);
                            } else {
                                mAdapter.updateList(commentBaseEntity.list, hasNext);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            hasNext = false;
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the counter steps back so it names the last page that
                    // loaded, and it is never lowered below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }
}
