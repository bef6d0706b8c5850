/*
 * Loads the signed-in user's own questions page by page from "/hospital/user/question/my" into a
 * list. init creates the request helper, wires pull-to-refresh to reload page 1, sets up the list
 * and fetches the first page. The response handler recomputes hasNext from totalCount, then either
 * replaces the adapter for page 1 or appends to it for later pages. The scroll listener, refresh
 * listener and response handler all share pageNum, hasNext and loadingMore.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.personalquestionv2.adapter.PersonalQuestionAdapter;
import com.solrolin.doctor.ui.personalquestionv2.entity.Question;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RecyclerViewUtils;

@EFragment(R.layout.personal_question_fragment_v2)
public class PersonalQuestionFragmentV2 extends BaseFragment {

    @ViewById
    RecyclerView rv_personalquestion;
    @ViewById
    SwipeRefreshLayout srl_personalquestion;
    private PersonalQuestionAdapter personalAdapter;
    /**
     * Stops repeated scroll events from starting several page requests while one is in flight. It
     * is set before the request and cleared only in the response's finally block.
     */
    private boolean loadingMore;

    /**
     * 对外提供实例化对象的方法
     */
    public static PersonalQuestionFragmentV2 getInstance() {
        // Returns the AndroidAnnotations-generated subclass, which performs the view injection
        // that @ViewById and @AfterViews rely on.
        return new PersonalQuestionFragmentV2_();

    }

    @AfterViews
    void init() {
        PersonalQuestionActivityV2_.from = true;
        vRequest = new VRequest(context, TAG);
        initSwipeRefresh(srl_personalquestion, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the response handler builds a new adapter instead
                // of appending.
                pageNum = 1;
                getQuestionList();
            }
        });
        initRecycler();
        getQuestionList();
    }

    private void getQuestionList() {

        Map<String, Object> parm = new HashMap<>();
        // An empty keyword sends no filter; page and rows come from fields inherited from
        // BaseFragment.
        parm.put("Keywords", "");
        parm.put("page", pageNum);
        parm.put("rows", pageRows);

        vRequest.jsonRequest(0, "/hospital/user/question/my", parm, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        BaseListEntity<Question> list = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<Question>>() {
                        }.getType());
                        // A missing or empty list leaves the adapter and hasNext untouched, so a
                        // refresh that returns no rows keeps showing the old items.
                        if (list != null && list.list != null && list.list.size() > 0) {
                            // Checks for the last page. With pageRows 10 and totalCount 25, page 2
                            // gives 20 < 25 so hasNext stays true; page 3 gives 30 >= 25 and
                            // paging stops.
                            if ((pageNum * pageRows) >= list.totalCount) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }
                            // Page 1 creates a fresh adapter. Later pages need the adapter that
                            // page 1 created, since they append to it.
                            if (pageNum == 1) {
                                personalAdapter = new PersonalQuestionAdapter(context, list.list, hasNext);
                                rv_personalquestion.setAdapter(personalAdapter);
                            } else {
                                personalAdapter.addToList(list.list, hasNext);
                                personalAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    // Runs after success, a server failure or a JSON error alike, so the spinner
                    // and the scroll guard are reset whenever a response is handled.
                    srl_personalquestion.setRefreshing(false);
                    loadingMore = false;
                }
            }
        });
    }

    private void initRecycler() {
        rv_personalquestion.setLayoutManager(new LinearLayoutManager(context));

        rv_personalquestion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only when more pages exist and no load is pending. For
                // example, on page 1 with hasNext true, reaching the bottom sets loadingMore,
                // moves to page 2 and requests it.
                if (RecyclerViewUtils.onBottom(recyclerView)) {
                    if (hasNext && !loadingMore) {
                        loadingMore = true;
                        pageNum++;
                        getQuestionList();
                    }
                }
            }
        });

    }
}
