/*
 * Shows one tab of questions, loaded a page at a time from the server through `vRequest`. The
 * `type` string picks the endpoint and the adapter mode: "hospital/user/question/my" when it
 * equals the `tv_my_question_` string, and "hospital/user/question/list" otherwise. Each load goes
 * through `getList()`, which is called three ways: once when the view is created, on
 * swipe-to-refresh with `pageNum` reset to 1, and on reaching the bottom with `pageNum` raised by
 * one. `pageNum`, `pageRows`, `hasNext`, `gson` and `context` are inherited from `BaseFragment`.
 * The response handler owns `hasNext`, `loading` and `mAdapter`.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.adapter.MyQuestionAdapter;
import com.solrolin.doctor.ui.doctor.entity.QuestionCombination;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RecyclerViewUtils;

/**
 * 类名：我的问题列表
 */
public class MyCenterQuestionFragment extends BaseFragment {

    //    <R.id>///////////////////////////////////////////////////////////////////////////
    SwipeRefreshLayout sw_refresh;
    RecyclerView rv_content;
    LinearLayout ll_blank;
    TextView tv_blank_text;
    private MyQuestionAdapter mAdapter;

    private String type;

    /**
     * True while a request is in flight. The scroll listener checks it so that repeated
     * bottom-of-list scroll events do not start overlapping page loads.
     */
    private boolean loading;

    /**
     * 方法列表
     */
    public static MyCenterQuestionFragment getInstance(String type) {
        // The type is put both in the field and in the arguments `Bundle`, because the framework
        // can recreate the fragment with its no-argument constructor, which would leave the field
        // null.
        MyCenterQuestionFragment mqcf = new MyCenterQuestionFragment();
        mqcf.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        mqcf.setArguments(args);
        return mqcf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments rather than trusting the field, so that a recreated fragment
        // still knows its tab.
        type = getArguments().getString("type");
        // A new request helper is built each time the view is created, tagged with this fragment's
        // `TAG`.
        vRequest = new VRequest(getContext(), TAG);
        View view = inflater.inflate(R.layout.my_center_question_collect_fragment, null);
        sw_refresh = (SwipeRefreshLayout) view.findViewById(R.id.sw_refresh);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        ll_blank = (LinearLayout) view.findViewById(R.id.ll_blank);
        tv_blank_text = (TextView) view.findViewById(R.id.tv_blank_text);
        if (type.equals(getString(R.string.tv_my_question_))) {
            tv_blank_text.setText(R.string.tv_my_ques_blank);
        } else {
            tv_blank_text.setText(R.string.tv_my_ques_blank);
        }
        // A refresh starts again from page 1, so the response handler builds a fresh adapter
        // instead of appending.
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                // A new page is requested only when the list is scrolled to its bottom, the last
                // response reported more rows, and no request is pending.
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext && !loading) {
                    pageNum++;
                    getList();
                }
            }
        });
        // The first page is fetched as soon as the view exists, using the current `pageNum`.
        getList();
        return view;
    }


    private void getList() {
        String url;
        if (type.equals(getString(R.string.tv_my_question_))) {
            url = "hospital/user/question/my";
        } else {
            url = "hospital/user/question/list";
        }
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("rows", pageRows);
        // Set before the request is sent and cleared at the end of `onResponse`, so bottom scrolls
        // in between are ignored.
        loading = true;
        vRequest.jsonRequest(Request.Method.GET, url, param, vRequest.new JsonObjResponseListen() {

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // When "success" is false, nothing in the list changes, but the refresh
                    // spinner and the `loading` flag are still reset below.
                    if (response.getBoolean("success")) {
                        // The "message" object is parsed with a `TypeToken`, so that Gson keeps
                        // the generic element type `QuestionCombination` for `ble.list`.
                        final BaseListEntity<QuestionCombination> ble = gson.fromJson(response.getJSONObject("message").toString()
                                , new TypeToken<BaseListEntity<QuestionCombination>>() {
                                }.getType());
                        // The blank-state view follows the server's total count, not the size of
                        // the current page.
                        if (ble.totalCount > 0) {
                            ll_blank.setVisibility(View.GONE);
                        } else {
                            ll_blank.setVisibility(View.VISIBLE);
                        }
                        // Checks whether the rows fetched so far cover the total. With 10 rows per
                        // page and a `totalCount` of 25: page 2 gives 25 <= 20, which is false, so
                        // `hasNext` is true; page 3 gives 25 <= 30, so `hasNext` is false.
                        if (ble.totalCount <= pageNum * pageRows ) {
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }
                        // Page 1 replaces the adapter outright, which clears stale rows after a
                        // refresh. Later pages append through `updateList`. The last constructor
                        // argument is 0 for the my-question tab and 1 otherwise.
                        if (pageNum == 1) {
                            if (type.equals(getString(R.string.tv_my_question_))) {
                                mAdapter = new MyQuestionAdapter(context, ble.list, hasNext, 0);
                            } else {
                                mAdapter = new MyQuestionAdapter(context, ble.list, hasNext, 1);
                            }
                            rv_content.setAdapter(mAdapter);
                        } else {
                            mAdapter.updateList(ble.list, hasNext);
                        }
                    }
                } catch (JSONException e) {
                    // A missing "success" or "message" key lands here. The code then falls through
                    // to the reset below, so the list is never left stuck in a loading state.
                    e.printStackTrace();

                }
                // Placed after the `try`, so the spinner stops and `loading` clears on every path
                // through `onResponse`.
                sw_refresh.setRefreshing(false);
                loading = false;
            }
        });
    }
}
