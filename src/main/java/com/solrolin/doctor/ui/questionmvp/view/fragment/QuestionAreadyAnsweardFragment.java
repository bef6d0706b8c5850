/*
 * Lists the questions a doctor has answered, page by page, through GetListOfCommentsPresenter,
 * which calls back getQuestionListsFinish with each page and a has-next flag. The page number and
 * that flag are shared state. Pull-to-refresh and onResume go back to page 1, while reaching the
 * list end moves to the next page only if the last response said more exists. Page 1 rebuilds the
 * adapter and later pages append to it, so a page-1 response must arrive first.
 */
package com.solrolin.doctor.ui.questionmvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.questionmvp.adapter.QuestionMainAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.PatientsCommentBean;
import com.solrolin.doctor.ui.questionmvp.presenter.GetListOfCommentsPresenter;
import com.solrolin.doctor.ui.questionmvp.type.QuesType;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionListsView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.question_new_question_fragment)
public class QuestionAreadyAnsweardFragment extends BaseFragment implements QuestionListsView {
    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    TextView tv_no_data;

    private QuestionMainAdapter adapter;
    private GetListOfCommentsPresenter presenter;

    /**
     * Builds the request for the current pageNum. mUser must already be loaded, or reading userId
     * fails.
     */
    private Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        params.put("userType", "type_doc");
        params.put("queryType", QuesType.TYPE_MINE);
        params.put("page", pageNum);
        params.put("pageSize", pageRows);
        LogUtils.e(params);
        return params;
    }

    /**
     * Holds the flag from the latest response only. The load-more callback reads it to decide
     * whether to fetch another page.
     */
    private boolean hasNext = false;
    @Override
    public void getQuestionListsFinish(List<PatientsCommentBean> data, boolean hasNext) {
        QuestionAreadyAnsweardFragment.this.hasNext = hasNext;
        if (data != null && data.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            srl_content.setVisibility(View.VISIBLE);
            // Page 1 replaces the adapter, so a refresh from page 3 drops the rows of pages 2 and
            // 3.
            if (pageNum == 1) {
                adapter = new QuestionMainAdapter(context, data, hasNext);
                rv_content.setAdapter(adapter);
            } else {
                adapter.addToList(data, hasNext);
                adapter.notifyDataSetChanged();
            }
        } else if (pageNum == 1) {
            // A null or empty result on page 1 hides the list and shows the empty-state text.
            tv_no_data.setVisibility(View.VISIBLE);
            srl_content.setVisibility(View.GONE);

        }
        // Runs for every response. An empty later page leaves the list as it was and only stops
        // the spinner.
        srl_content.setRefreshing(false);
    }

    @AfterViews
    void init() {
        presenter = new GetListOfCommentsPresenter(this, context);
        // Must run before the first getParam call, because the request needs the doctor's userId.
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        presenter.getQuestionList(getParam());

        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                // While hasNext is false the page stays put, so repeated scrolls to the end send
                // no requests.
                if (hasNext) {
                    pageNum++;
                    presenter.getQuestionList(getParam());
                }
            }
        });
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                presenter.getQuestionList(getParam());
            }
        });

    }

    @Override
    public void onResume() {
        // Each return to the fragment reloads from page 1. presenter is already set, because init
        // runs from view creation, which comes before onResume.
        pageNum = 1;
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.getQuestionList(getParam());
        super.onResume();
    }

}
