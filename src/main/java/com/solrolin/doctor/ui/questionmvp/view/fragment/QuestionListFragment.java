package com.solrolin.doctor.ui.questionmvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.questionmvp.adapter.QuestionListAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionUnReadEvent;
import com.solrolin.doctor.ui.questionmvp.presenter.QuestionListPresenter;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.question_list_fragment)
public class QuestionListFragment extends BaseFragment implements QuestionListView {

    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    RelativeLayout rl_none_data;
    @ViewById
    TextView tv_no_data;

    private QuestionListAdapter quesAdapter;
    private QuestionListPresenter listPresenter;
    private String quesType;
    public static final String QUES_TYPE = "ques_type";

    /**
     * Must create the generated subclass so views bind and init() runs. The type is stored with
     * putSerializable and read back with getString in init().
     */
    public static QuestionListFragment getInstance(String type) {
        QuestionListFragment fragment = new QuestionListFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUES_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getQuestionList(String queType) {
        // queType must not be null, because switching on a null String throws
        // NullPointerException. Only the personal type issues a request; the other cases only set
        // the empty-state text.
        switch (queType) {
            case "PERSONAL_QUESTION":
                tv_no_data.setText(R.string.tv_you_have_no_private_question);
                listPresenter.getPrivateQuesList(pageNum);
                break;
            case "PUBLIC_QUESTION":
                tv_no_data.setText(R.string.tv_you_have_no_public_question_waitint_to_answer);
                break;
            case "MY_PUBLIC_QUESTION":
                tv_no_data.setText(R.string.tv_you_have_no_question_answered);
                break;
        }

    }

    @Override
    public void getPrivateQuesList(Integer total, List<QuestionListInfo> list, boolean hasNext) {
        // The empty state follows total rather than the page size. total is unboxed here, so a
        // null total throws.
        rl_none_data.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
        srl_content.setRefreshing(false);
        this.hasNext = hasNext;
        if (list != null && list.size() > 0) {
            // Page 1 replaces the adapter; later pages append to the existing one.
            if (pageNum == 1) {
                this.hasNext = hasNext;
                quesAdapter = new QuestionListAdapter(context, list, hasNext, quesType);
                rv_content.setAdapter(quesAdapter);
            } else {
                this.hasNext = hasNext;
                quesAdapter.addToList(list, hasNext);
            }

            if (quesAdapter != null) {
                quesAdapter.notifyDataSetChanged();
            }
        }
        // The unread event is posted only for the personal list, including when the list is null
        // or empty.
        if (quesType.equals("PERSONAL_QUESTION")) {
            initUnRead(list);
        }
    }

    private void initUnRead(List<QuestionListInfo> list) {
        // has becomes true as soon as any item's isRead() returns true. A null or empty list posts
        // false.
        boolean has = false;
        if (list != null && list.size() > 0) {
            for (QuestionListInfo info : list) {
                if (info.isRead()) {
                    has = true;
                    break;
                }
            }
        }
        QuestionUnReadEvent event = new QuestionUnReadEvent(has, "PERSONAL_QUESTION");
        RxBus.getDefault().post(event);
    }

    @AfterViews
    void init() {
        listPresenter = new QuestionListPresenter(context, this);
        // Must be read before getQuestionList below, which switches on it.
        quesType = getArguments().getString(QUES_TYPE);
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getQuestionList(quesType);
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                if (hasNext) {
                    pageNum++;
                    getQuestionList(quesType);
                }
            }
        });
        getQuestionList(quesType);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseSubscriber.closeCurrentLoadingDialog();
        getQuestionList(quesType);
    }
}
