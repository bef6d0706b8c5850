/*
 * Shows a paged list of questions from /hospital/user/question/list, with pull-to-refresh and
 * loading of further pages on scroll. init wires the swipe listener and the RecyclerView and then
 * asks for the first page. The swipe listener, the scroll listener and onResume each set pageNum
 * before calling getQuestionList. When a response holds rows, page 1 replaces the adapter, later
 * pages append to it, and hasNext is set from the total count. pageNum, hasNext and loadingMore
 * are shared by these callbacks, and loadingMore keeps the scroll listener from starting a second
 * page request before the current one returns.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.personalquestionv2.adapter.SquareQuestionAdapter;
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
public class SquareQuestionFragmentV2 extends BaseFragment {

    @ViewById
    RecyclerView rv_personalquestion;
    @ViewById
    SwipeRefreshLayout srl_personalquestion;
    private SquareQuestionAdapter questionAdapter;
    /**
     * True while a next-page request is pending. The scroll listener sets it, and the refresh
     * listener and the finally block of the response handler clear it.
     */
    private boolean loadingMore;

    public static SquareQuestionFragmentV2 getInstance(){
        SquareQuestionFragmentV2 mqf=new SquareQuestionFragmentV2_();
        return mqf;
    }

    @AfterViews
    void init(){
        PersonalQuestionActivityV2_.from=false;
        // The request object is created here, so getQuestionList must not run before init has set
        // it.
        vRequest = new VRequest(context, TAG);

        initSwipeRefresh(srl_personalquestion, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the response handler builds a new adapter
                // rather than appending to the old rows.
                pageNum=1;
                loadingMore = false;
                getQuestionList();
            }
        });
        initRecycler();
        getQuestionList();
    }

    /**
     * 获取问题集合,分页
     */
    private void getQuestionList() {
        // Keywords is sent empty, so the list is not narrowed by a search term. page and rows come
        // from the inherited paging fields.
        Map<String, Object> parm = new HashMap<>();
        parm.put("Keywords","");
        parm.put("page",pageNum);
        parm.put("rows",pageRows);
        vRequest.jsonRequest(0, "/hospital/user/question/list", parm, vRequest.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // An empty or missing list leaves both the adapter and hasNext unchanged,
                        // so a refresh that returns no rows keeps the previous rows on screen.
                        BaseListEntity<Question> list = gson.fromJson(
                                response.getJSONObject("message").toString(),
                                new TypeToken<BaseListEntity<Question>>() {}.getType());
                        //更新列表
                        if (list != null && list.list != null && list.list.size() > 0) {
                            // hasNext turns false once the rows requested so far cover the total.
                            // With pageRows 10 and totalCount 25, page 2 gives 20 < 25, so hasNext
                            // stays true. Page 3 gives 30 >= 25, so it becomes false.
                            if (pageNum * pageRows >= list.totalCount) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }
                            // Page 1 builds a fresh adapter, which drops earlier rows. Later pages
                            // append through addToList and need the explicit notify.
                            if (pageNum == 1) {
                                questionAdapter = new SquareQuestionAdapter(context, list.list,hasNext);
                                rv_personalquestion.setAdapter(questionAdapter);
                            } else {
                                questionAdapter.addToList(list.list, hasNext);
                                questionAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs after success, a failure message or a JSON error alike, so the spinner
                    // stops and another page can be requested.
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
                // A new page is fetched only when the list is at the bottom, more rows remain and
                // no request is pending. pageNum is advanced before the call, so the request asks
                // for the new page.
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext && !loadingMore) {
                    // load more...
                    loadingMore = true;
                    pageNum++;
                    getQuestionList();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is an inherited flag. When it is set, coming back to this fragment reloads
        // page 1, which rebuilds the adapter.
        if (needRefresh){
            pageNum=1;
            getQuestionList();
        }
    }
}
