/*
 * Shows the doctor's new questions in a paged list with pull-to-refresh and load-more. init()
 * creates the presenter, loads the stored Doctor and requests a page; the presenter answers
 * through getQuestionListsFinish, which builds a new adapter for page 1 or appends later pages.
 * pageNum, pageRows, mUser and context come from BaseFragment and are shared by every request
 * path. Load-more advances pageNum only when the last response reported more data; refresh and
 * onResume reset it to 1.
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
public class QuestionNewQuestionFragment extends BaseFragment implements QuestionListsView {

    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    TextView tv_no_data;

    private GetListOfCommentsPresenter presenter;
    private QuestionMainAdapter adapter;
    /**
     * Stays false until the first response arrives, so load-more requests nothing before then.
     */
    private boolean hasNext = false;


    /**
     * Reads pageNum when called, so callers set the page first. For example, after two successful
     * load-mores it sends page 3, with queryType fixed to QuesType.TYPE_NEW and pageSize from
     * pageRows.
     */
    private Map<String, Object> getParam() {
        Map<String, Object> endMap = new HashMap<>();
        endMap.put("userId", mUser.userId);
        endMap.put("userType", "type_doc");
        endMap.put("queryType", QuesType.TYPE_NEW);
        endMap.put("page", pageNum);
        endMap.put("pageSize", pageRows);
        LogUtils.e(endMap);
        return endMap;
    }

    @Override
    public void getQuestionListsFinish(List<PatientsCommentBean> datas, boolean hasNext) {
        // Stored before the empty check so the load-more gate follows the latest response.
        this.hasNext = hasNext;
        // A null or empty page 1 shows the no-data text and hides the list; an empty later page
        // keeps the items already shown. hasNext is still updated above.
        if (null == datas || datas.size() <= 0) {
            if (pageNum == 1) {
                tv_no_data.setVisibility(View.VISIBLE);
                srl_content.setVisibility(View.GONE);
            }
        } else {
            tv_no_data.setVisibility(View.GONE);
            srl_content.setVisibility(View.VISIBLE);
            if (pageNum == 1) {
                // A fresh adapter replaces the old one, so a refresh shows only the new first page
                // and does not append to stale items.
                adapter = new QuestionMainAdapter(context, datas, hasNext);
                rv_content.setAdapter(adapter);
            } else {
                adapter.addToList(datas, hasNext);
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh spinner stops in every branch, including an empty response.
        srl_content.setRefreshing(false);
    }

    @AfterViews
    void init() {
        presenter = new GetListOfCommentsPresenter(this, context);
        // This must run before getParam on the next line, which reads mUser.userId.
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        presenter.getQuestionList(getParam());
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                // For example, pageNum 1 with hasNext true requests page 2. With hasNext false
                // nothing is sent and pageNum stays 1.
                if (hasNext) {
                    pageNum++;
                    presenter.getQuestionList(getParam());
                }
            }
        });
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1, and the response then rebuilds the adapter.
                pageNum = 1;
                presenter.getQuestionList(getParam());
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume reloads from page 1, closing any open loading dialog before the request.
        // presenter exists by now because init() runs from onViewCreated, which comes before
        // onResume.
        pageNum = 1;
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.getQuestionList(getParam());
        super.onResume();
    }
}
