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
import com.solrolin.doctor.ui.questionmvp.entity.QuestionEvent;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionUnReadEvent;
import com.solrolin.doctor.ui.questionmvp.presenter.QuestionListPresenter;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionPublicListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import rx.functions.Action1;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Create this through getInstance or QuestionPublicListFragment_. The subclass fills the view
 * fields and calls init().
 */
@EFragment(R.layout.question_list_fragment)
public class QuestionPublicListFragment extends BaseFragment implements QuestionPublicListView {
    public static final String QUES_TYPE = "ques_type";
    @ViewById
    TextView tv_no_data;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    RelativeLayout rl_none_data;

    private String quesType;
    private QuestionListPresenter listPresenter;
    private QuestionListAdapter quesAdapter;


    /**
     * Returns the subclass so views get bound. The type is stored under QUES_TYPE and read back by
     * init() with getString.
     */
    public static QuestionPublicListFragment getInstance(String qustionType) {
        QuestionPublicListFragment_ fragment = new QuestionPublicListFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUES_TYPE, qustionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * queType must not be null, because a switch on a null String throws NullPointerException.
     * Unlisted types do nothing. The empty-state text is set to match the type.
     */
    private void getQuestionList(String queType) {
        switch (queType) {
            case "PUBLIC_QUESTION":
                tv_no_data.setText(R.string.tv_you_have_no_public_question_waitint_to_answer);
                listPresenter.getQuestionList(pageNum, "type_new");
                break;
            case "PERSONAL_QUESTION":
                tv_no_data.setText(R.string.tv_you_have_no_private_question);
                break;
            case "MY_PUBLIC_QUESTION":
                tv_no_data.setText(R.string.tv_you_have_no_question_answered);
                listPresenter.getQuestionList(pageNum, "type_mine");
                break;
        }
    }

    //监听事件
    private void initRxBus() {
        // Any QuestionEvent switches this fragment to the event's type and reloads from page 1.
        // Null events are ignored.
        mSubscription = RxBus.getDefault().toObservable(QuestionEvent.class)
                .subscribe(new Action1<QuestionEvent>() {
                    @Override
                    public void call(QuestionEvent questionEvent) {
                        if (null == questionEvent)
                            return;
                        pageNum = 1;
                        quesType = questionEvent.getQuesType();
                        getQuestionList(quesType);
                    }
                });
    }

    @Override
    public void getPubQuesList(Integer count, List<QuestionListInfo> list, boolean hasNext) {
        // count is unboxed here, so a null count throws. Zero shows the empty overlay.
        if (count == 0) {
            rl_none_data.setVisibility(View.VISIBLE);
        } else {
            rl_none_data.setVisibility(View.GONE);
        }
        srl_content.setRefreshing(false);
        // A null or empty list leaves the current adapter unchanged and only takes hasNext.
        this.hasNext = hasNext;
        if (null != list && list.size() > 0) {
            // Page 1 replaces the adapter. Later pages append to the existing one, which a page-1
            // load must have created.
            if (pageNum == 1) {
                this.hasNext = hasNext;
                quesAdapter = new QuestionListAdapter(context, list, hasNext, quesType);
                rv_content.setAdapter(quesAdapter);
            } else {
                this.hasNext = hasNext;
                quesAdapter.addToList(list, hasNext);
                quesAdapter.notifyDataSetChanged();
            }
            if (null != quesAdapter)
                quesAdapter.notifyDataSetChanged();
        }
        //我的公开问题 修改未读消息
        if ("MY_PUBLIC_QUESTION".equals(quesType)) {
            initUnRead(list);
        } else {
            RxBus.getDefault().post(new QuestionUnReadEvent(false, "MY_PUBLIC_QUESTION"));
        }
    }

    /**
     * A null or empty list posts false. The loop stops at the first item whose isRead() is true.
     */
    private void initUnRead(List<QuestionListInfo> list) {
        boolean unReadMessage = false;
        if (null != list && list.size() > 0) {
            for (QuestionListInfo questionListInfo : list) {
                if (questionListInfo.isRead()) {
                    unReadMessage = true;
                    break;
                }
            }
        }
        RxBus.getDefault().post(new QuestionUnReadEvent(unReadMessage, "MY_PUBLIC_QUESTION"));
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseSubscriber.closeCurrentLoadingDialog();
        getQuestionList(quesType);
    }


    @AfterViews
    void init() {
        listPresenter = new QuestionListPresenter(context, this);
        // Set by getInstance. It may later be replaced by a QuestionEvent.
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
                // Advances only when the last non-empty response reported another page.
                if (hasNext) {
                    pageNum++;
                    getQuestionList(quesType);
                }
            }
        });
        getQuestionList(quesType);
        initRxBus();
    }
}
