/*
 * Shows a doctor's client comments as a paged list. init wires up key handling, pull-to-refresh
 * and a scroll listener, then loads page 1. getComment sends the current page and row count, and
 * the response either builds a new adapter (page 1) or appends to the existing one. The shared
 * hasNext flag gates paging: the scroll listener clears it before asking for the next page, and
 * each successful response sets it again from totalCount. Closing removes this fragment with an
 * animation and shows the host's header again.
 */
package com.solrolin.doctor.ui.doctor;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.adapter.CommentAdapter;
import com.solrolin.doctor.ui.doctor.entity.CommentBase;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RecyclerViewUtils;

/**
 * 评论列表
 */
@EFragment(R.layout.doctor_comment_list_activity)
public class CommentListFragment extends BaseFragment {
    /**
     * Holds the transaction built in back(); it is replaced on each call.
     */
    private FragmentTransaction ft;

    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout sw_refresh;

    @ViewById
    TextView tv_title;

    /**
     * Created only when page 1 arrives; responses for later pages reuse it through updateList, so
     * a page-1 load must have succeeded first.
     */
    private CommentAdapter mAdapter;

    @AfterViews
    void init() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key event, of any key code and either action, is consumed, so the host
                // activity never sees it. Only the release calls back().
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    back();
                }
                return true;
            }
        });
        tv_title.setText(R.string.tv_comment);
        // Must exist before the first getComment call below, because every request goes through
        // it.
        vRequest = new VRequest(context, TAG);
        // The spinner shows for the first load. A successful response with a non-null list, or a
        // response that cannot be read, clears it.
        sw_refresh.setRefreshing(true);
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response build a fresh adapter, so a refresh drops
                // the items loaded before it.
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
                if (RecyclerViewUtils.onBottom(recyclerView)) {
                    if (hasNext) {
                        // The flag is cleared before the page number moves so that repeated scroll
                        // events at the bottom send only one request; the response sets it again.
                        hasNext = false;
                        pageNum++;
                        getComment();
                    }
                }
            }
        });
    }

    /**
     * 获取评论
     */
    private void getComment() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        // The page and rows values travel as parameters of a GET to a fixed path; a response whose
        // success is false changes nothing, so paging stays stopped until a refresh.
        vRequest.jsonRequest(Request.Method.GET, "doctor/client/comment/list",
                param, Objects.requireNonNull(vRequest).new JsonObjResponseListen() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            if (response.getBoolean("success")) {
                                BaseListEntity<CommentBase> list = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<CommentBase>>(){}.getType());
                                if (list != null) {
                                    // With 10 rows per page: on page 3 with totalCount 25, 30 >=
                                    // 25 ends paging; with totalCount 30, 30 >= 30 also ends it;
                                    // with 31 the footer stays and one more page may load.
                                    if (pageRows * pageNum >= list.totalCount) {
                                        hasNext = false;
                                    } else {
                                        hasNext = true;
                                    }
                                    // Page 1 replaces the adapter instead of appending, which
                                    // keeps a refresh from duplicating rows.
                                    if (pageNum == 1) {
                                        mAdapter = new CommentAdapter(context, list.list, hasNext);
                                        rv_content.setAdapter(mAdapter);
                                    }else {
                                        mAdapter.updateList(list.list, hasNext);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    sw_refresh.setRefreshing(false);
                                } else {
                                    // A message that parses to null stops further paging.
                                    hasNext = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sw_refresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Also runs on each key release. It casts the host to MainActivity, so this fragment only
     * works inside that activity.
     */
    @Click(R.id.ll_back)
    void back() {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        ft.remove(this).commit();
        ((MainActivity)getActivity()).ll_header.setVisibility(View.VISIBLE);
    }
}
