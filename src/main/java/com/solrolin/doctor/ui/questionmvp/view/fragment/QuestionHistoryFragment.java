/*
 * Shows one question's thread. The question itself is the first row, followed by its picture
 * comments and then the comments QuestionHistoryPresenter returns through getQuestionHistory. The
 * question arrives as a serialized QuestionHistory argument, which also gives its position,
 * currentPage, among allPage questions. Pulling down or up does not reload this list. Instead it
 * posts a ChangePageEvent on RxBus for the previous or next question. Scrolling is posted as
 * QuestionScrollerEvent for any RxBus subscriber. On pause, MediaManager is released and the
 * adapter's animations are closed.
 */
package com.solrolin.doctor.ui.questionmvp.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.questionmvp.adapter.QuestionHistoryAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.ChangePageEvent;
import com.solrolin.doctor.ui.questionmvp.entity.Comments;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistory;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionScrollerEvent;
import com.solrolin.doctor.ui.questionmvp.presenter.QuestionHistoryPresenter;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionHistoryView;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.record.MediaManager;

@EFragment(R.layout.question_history_fragment)
public class QuestionHistoryFragment extends BaseFragment implements QuestionHistoryView {

    @ViewById
    TextView tv_diamonds;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_refresh_text;
    @ViewById
    TextView tv_load_more;
    @ViewById
    RelativeLayout rl_top;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    SmartRefreshLayout srm_layout;
    @ViewById
    AliyunVodPlayerView video_view;

    private QuestionHistoryPresenter historyPresenter;
    private int currentPage;
    private int allPage;
    private List<Comments> commentsList = new ArrayList<>();
    private QuestionHistoryAdapter mAdapter;
    private QuestionHistory quesEntity;
    /**
     * Bundle key under which getInstence stores the question and init reads it back.
     */
    public static final String QUESTION_INFO = "QUESTION_INFO";

    public static QuestionHistoryFragment getInstence(QuestionHistory quesInfo) {
        // Instantiates the QuestionHistoryFragment_ subclass, whose onViewChanged binds the views
        // and then runs init.
        QuestionHistoryFragment fragment = new QuestionHistoryFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTION_INFO, quesInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecycler() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every stop in scrolling is followed by a false event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RxBus.getDefault().post(new QuestionScrollerEvent(false));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Forwards every scroll step, in either direction, to the listener set through
                // setRvScrollListenerY, if there is one.
                if (rvScrollListenerY != null) {
                    rvScrollListenerY.scroll();
                }
                // Scrolling toward the end of the list (dy > 0) posts true, and a dy of 0 or less
                // posts false.
                if (dy > 0) {
                    RxBus.getDefault().post(new QuestionScrollerEvent(true));
                } else {
                    RxBus.getDefault().post(new QuestionScrollerEvent(false));
                }
            }
        });
    }

    /**
     * Message 1 posts a false QuestionScrollerEvent. onLoadmore schedules it 300 ms after posting
     * true, so the two events arrive as a pair.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                RxBus.getDefault().post(new QuestionScrollerEvent(false));
            }
        }
    };

    private void initSmartRefresh() {
        srm_layout.setEnableRefresh(true);
        // Load more fires only on an explicit pull-up, not when the list reaches its end on its
        // own.
        srm_layout.setEnableAutoLoadmore(false);
        srm_layout.setEnableLoadmore(true);
        srm_layout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: on question 2 of 3 this posts ChangePageEvent(3). On 3 of 3 nothing is
                // posted, but the footer still closes and both scroll events still fire.
                if (allPage > currentPage) {
                    RxBus.getDefault().post(new ChangePageEvent(currentPage + 1));
                }
                // Closes the footer after 1000 ms, whether or not a page change was requested.
                srm_layout.finishLoadmore(1000);
                RxBus.getDefault().post(new QuestionScrollerEvent(true));
                handler.sendEmptyMessageDelayed(1, 300);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down on question 1 posts nothing. From question 2 it asks for question
                // 1.
                if (currentPage > 1) {
                    RxBus.getDefault().post(new ChangePageEvent(currentPage - 1));
                }
                srm_layout.finishRefresh(1000);
            }
        });

        srm_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    @Override
    public void getQuestionHistory(List<Comments> comments) {
        // A null or empty result keeps the list as it is. Either way the adapter is rebuilt over
        // the whole accumulated list, with the question row first.
        if (comments != null && comments.size() > 0) {
            commentsList.addAll(comments);
        }
        mAdapter = new QuestionHistoryAdapter(context, commentsList, false);
        rv_content.setAdapter(mAdapter);
    }

    @Override
    public void getQuesIdHistory(List<QuestionHistory> questionHistories) {

    }

    @AfterViews
    void init() {
        // The argument is present when the fragment comes from getInstence. A null question skips
        // all header setup and loading, leaving currentPage and allPage at 0.
        quesEntity = (QuestionHistory) getArguments().getSerializable(QUESTION_INFO);
        historyPresenter = new QuestionHistoryPresenter(context, this);
        if (quesEntity != null) {
            tv_diamonds.setText(quesEntity.getRewardDiamond() + "");
            tv_time.setText(DateUtils.timeAgoV2(quesEntity.getCreateTime()));
            currentPage = quesEntity.getCurrentPage();
            allPage = quesEntity.getAllPage();
            // For a question submitted with type_doc, the row shows the doctor's head image and
            // name. For any other type it shows the user's head image and submit name.
            Comments question = new Comments(quesEntity.getContent(), quesEntity.submmitUserType(), quesEntity.getCreateTime(),
                    quesEntity.submmitUserType().equals("type_doc") ? quesEntity.getDocHeadImgUrl() : quesEntity.getUserHeadImgUrl(),
                    quesEntity.submmitUserType().equals("type_doc") ? quesEntity.getDocName() : quesEntity.getSubmitUserName(), 0);
            // Clearing first keeps the question at index 0 when init runs again for a new view.
            // Picture comments and fetched comments are appended after it.
            commentsList.clear();
            commentsList.add(question);
            if (quesEntity.getPicComments() != null && quesEntity.getPicComments().size() > 0) {
                commentsList.addAll(quesEntity.getPicComments());
            }
            // A page size of 10000 asks for the thread in one request. The result comes back
            // through getQuestionHistory.
            historyPresenter.getCommentsList(pageNum, 10000, quesEntity.getQuestionId());
        }
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycler();
        // The hint texts follow the question's position. Question 1 of 5 gets the already-first
        // and next-question hints, and 5 of 5 gets the previous-question and no-next hints. With
        // no question both counters are 0, which gives the previous-question and no-next hints.
        if (currentPage == 1) {
            tv_refresh_text.setText(R.string.tv_you_have_to_first);
        } else {
            tv_refresh_text.setText(R.string.tv_go_to_last_question);
        }
        if (currentPage == allPage) {
            tv_load_more.setText(R.string.tv_you_have_no_next_page);
        } else {
            tv_load_more.setText(R.string.tv_go_to_next_question);
        }
        initSmartRefresh();
    }

    @Override
    public void onPause() {
        MediaManager.release();
        // mAdapter stays null until the first comments callback, so a pause before then skips
        // closing animations.
        if (mAdapter != null) {
            mAdapter.closeAnimation(true);
        }
        super.onPause();
    }

    /**
     * Optional. It is set by whoever holds this fragment and called on every scroll step.
     */
    private QuestionHistoryAdapter.RvScrollListenerY rvScrollListenerY;

    public void setRvScrollListenerY(QuestionHistoryAdapter.RvScrollListenerY rvScrollListenerY) {
        this.rvScrollListenerY = rvScrollListenerY;
    }
}
