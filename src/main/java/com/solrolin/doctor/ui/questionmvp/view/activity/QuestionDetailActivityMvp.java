/*
 * Shows one question and its replies to a doctor, and lets the doctor post a comment or answer a
 * chosen reply. Loading runs as a chain: init asks the presenter for the question detail,
 * getQDetailFinish puts the detail first in dataList and asks for reply page pageNum, and
 * getReplyFinish builds or extends the ReplyAdapter. Pull-to-refresh and replyQuestionFinish both
 * reset pageNum to 1 and restart that chain. The reply-target fields (commentId, parentId and the
 * appointUser ones) are shared state: sendMessage fills them, and they are emptied after a send,
 * by a touch outside the input, or by an edit while the hint starts with the plain input text.
 */
package com.solrolin.doctor.ui.questionmvp.view.activity;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.questionmvp.adapter.ReplyAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.QDetailEntity;
import com.solrolin.doctor.ui.questionmvp.entity.ReplyEntity;
import com.solrolin.doctor.ui.questionmvp.presenter.QuestionDetailPresenter;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionDetailView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.RecyclerViewUtils;
import utils.record.MediaManager;

/**
 * 问题详情
 */
@EActivity(R.layout.question_detail_activity_mvp)
public class QuestionDetailActivityMvp extends BaseActivity implements QuestionDetailView {

    @ViewById
    TextView tv_title;
    @ViewById
    TextView buttonSendMessage;
    //发送消息
    @ViewById
    TextView btn_send;
    //items
    @ViewById
    RecycleViewScroll rvs_pic, rvs_reply;
    //下拉刷新
    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    ImageView buttonTextMessage, emoji_button, buttonAudioMessage;
    //输入框
    @ViewById
    EditText et_content;
    @ViewById
    RelativeLayout input_layout, rl_left;
    private QuestionDetailPresenter presenter;
    /**
     * Set when the question's answerStatus is 3; the input bar is then hidden and the flag is
     * handed to the adapter when page 1 is built.
     */
    private boolean isFinish = false;
    public static final String QUESTION_ID = "questionId";
    private String questionId;
    private ReplyAdapter adapter;
    private ReplyAdapter.RvScrollListener rvScrollListener;
    private ReplyAdapter.RvScrollListenerY rvScrollListenerY;
    private List<Object> dataList;
    /**
     * Whether another reply page may be loaded; also a guard, cleared before each page request so
     * the scroll listener asks for a page only once until getReplyFinish sets it again.
     */
    private boolean hasNext;
    /**
     * Reply target; all five stay empty strings for a plain comment on the question and are sent
     * that way by getParam(3).
     */
    private String commentId = "";
    private String appointUserId = "";
    private String appointUserName = "";
    private String appointUserType = "";
    private String parentId = "";

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_question_detail);
        buttonTextMessage.setVisibility(View.GONE);
        emoji_button.setVisibility(View.GONE);
        buttonAudioMessage.setVisibility(View.GONE);
        // Must be loaded before any getParam call, since types 1 and 3 read fields of mUser.
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        presenter = new QuestionDetailPresenter(context, this);
        questionId = getIntent().getStringExtra(QUESTION_ID);
        rvs_reply.setLayoutManager(new LinearLayoutManager(context));
        // First load; questionId has to be read from the intent before this, because getParam(1)
        // puts it into the request.
        presenter.getQuestionDetail(getParam(1));
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so getReplyFinish rebuilds the adapter instead of
                // appending.
                pageNum = 1;
                presenter.getQuestionDetail(getParam(1));
            }
        });
        initRecycler();
        et_content.setSelection(0);
    }


    /**
     * Builds the request map for one of three calls: 1 loads the question detail, 2 loads one page
     * of replies from pageNum and pageRows, 3 posts the text in et_content with the current reply
     * target. Any other type returns null. Each map is logged before it is returned.
     */
    private Map<String, Object> getParam(int type) {
        Map<String, Object> params = new HashMap<>();
        switch (type) {
            case 1:
                params.put("questionId", questionId);
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                LogUtils.e(params);
                return params;

            case 2:
                params.put("question_id", questionId);
                params.put("page", pageNum);
                params.put("pageSize", pageRows);
                LogUtils.e(params);
                return params;

            case 3:
                params.put("questionId", questionId);
                params.put("commentId", commentId);
                params.put("answerUserId", mUser.userId);
                params.put("answerUserType", "type_doc");
                // Trimmed, matching the emptiness check in clickSend.
                params.put("content", et_content.getText().toString().trim());
                params.put("answerSection", mUser.department);
                //回复
                params.put("appointUserId", appointUserId);
                params.put("appointUserName", appointUserName);
                params.put("appointUserType", appointUserType);
                params.put("parentId", parentId);
                params.put("answerUserName", mUser.realName);
                params.put("answerUserAccount ", mUser.account);


                params.put("sourceArray", "");
                LogUtils.e(params);
                return params;

            default:
                break;
        }
        return null;
    }

    //点击发送按钮
    @Click(R.id.btn_send)
    void clickSend() {

        // Whitespace-only input counts as empty: "   " trims to "" and only shows the toast.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            toast.shortToast(getString(R.string.input_msg_please));
            return;
        }
        presenter.replyOrCommentQuestion(getParam(3));

    }

    @Override
    public void getQDetailFinish(QDetailEntity qDetailEntity) {
        // A null detail only stops the refresh spinner; replies are not requested and dataList
        // keeps its previous contents.
        if (qDetailEntity == null) {
            srl_content.setRefreshing(false);
            return;
        }
        if (qDetailEntity != null) {
            if (qDetailEntity.getAnswerStatus() == 3) {
                isFinish = true;
                input_layout.setVisibility(View.GONE);
            } else {
                isFinish = false;
            }
            // A fresh list on every load drops replies from the last load; the detail is always
            // element 0 and replies follow it.
            dataList = new ArrayList<>();
            dataList.add(qDetailEntity);
        }
        // Replies are requested only after dataList exists, because page 1 in getReplyFinish
        // appends to it.
        presenter.getReply(getParam(2));
    }

    @Override
    public void getReplyFinish(List<ReplyEntity> list, boolean hasNext, int total, int currentPage, int totalPage) {
        srl_content.setRefreshing(false);
        // The page count caps the server's flag: with totalPage 3 and pageNum 3, hasNext becomes
        // false even if the server said true; with pageNum 2 the server's value is kept.
        if (totalPage <= pageNum) {
            this.hasNext = false;
        } else {
            this.hasNext = hasNext;
        }
        // Page 1 appends the replies after the detail and installs a new adapter; it relies on
        // getQDetailFinish having created dataList first.
        if (pageNum == 1) {
            dataList.addAll(list);
            adapter = new ReplyAdapter(context, dataList, this.hasNext, total, isFinish);
            rvs_reply.setAdapter(adapter);
        } else {

            // Later pages go to the adapter through addToList with the updated hasNext; dataList
            // itself is not touched here.
            List<Object> objectList = new ArrayList<>();
            objectList.addAll(list);
            adapter.addToList(objectList, this.hasNext);
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    public void setRvScrollListener(ReplyAdapter.RvScrollListener rvScrollListener) {
        this.rvScrollListener = rvScrollListener;
    }

    public void setRvScrollListenerY(ReplyAdapter.RvScrollListenerY rvScrollListenerY) {
        this.rvScrollListenerY = rvScrollListenerY;
    }

    /**
     * Visible positions recorded when a drag starts (state 1, SCROLL_STATE_DRAGGING) and when
     * scrolling stops (state 0, SCROLL_STATE_IDLE), compared on stop.
     */
    int firstPosDragging = 0;
    int lastPosDragging = 0;
    int firstPosIdle = 0;
    int lastPosIdle = 0;


    private void initRecycler() {
        rvs_reply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (1 == newState) {
                    firstPosDragging = mLayoutManager.findFirstVisibleItemPosition();
                    lastPosDragging = mLayoutManager.findLastVisibleItemPosition();
                } else if (newState == 0) {
                    firstPosIdle = mLayoutManager.findFirstVisibleItemPosition();
                    lastPosIdle = mLayoutManager.findLastVisibleItemPosition();
                    // True when the range visible at rest no longer overlaps the range at drag
                    // start, or shares only its edge item: drag 0..4 then idle 6..10 gives 6-4=2,
                    // idle 4..8 gives 4-4=0, and both stop the adapter's animation.
                    if (((firstPosIdle - lastPosDragging) >= 0 || (firstPosDragging - lastPosIdle) >= 0)) {
                        if (adapter != null) {
                            adapter.closeAnimation(false);
                        }
                    }
                }

            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //监听滚动
                if (rvScrollListener != null) {
                    rvScrollListener.scroll();
                }
                //监听Y滚动条
                if (rvScrollListenerY != null) {
                    rvScrollListenerY.scroll();
                }
                // hasNext is cleared before the request so further onScrolled calls at the bottom
                // don't ask for the same page again; pageNum is raised first because getParam(2)
                // reads it.
                if (RecyclerViewUtils.onBottom(recyclerView)) {
                    if (hasNext) {
                        hasNext = false;
                        pageNum++;
                        BaseSubscriber.closeCurrentLoadingDialog();
                        presenter.getReply(getParam(2));
                    }
                }
            }


        });
    }


    @Click(R.id.rl_left)
    void back() {

        // Hides the keyboard using the back button's window token before the activity is finished.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rl_left.getWindowToken(), 0);

        appManager.finishActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press outside the focused EditText the draft is dropped: text, hint and reply
        // target are reset and the keyboard hidden; the event is then dispatched as usual. v is
        // non-null here because isShouldHideInput returns false for null.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                et_content.setText("");
                et_content.setHint(getString(R.string.input_text_hint));
                commentId = "";
                appointUserId = "";
                appointUserName = "";
                appointUserType = "";
                parentId = "";
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @AfterTextChange(R.id.et_content)
    void messageChanged(Editable editable) {
        // When the hint's first four characters equal the input_text string, any edit drops the
        // reply target so the next send is a plain comment; a hint of four characters or fewer
        // never matches.
        String hint = et_content.getHint().toString();
        if (!TextUtils.isEmpty(hint) && hint.length() > 4 &&
                getString(R.string.input_text).equals(hint.substring(0, 4))) {
            commentId = "";
            appointUserId = "";
            appointUserName = "";
            appointUserType = "";
            parentId = "";
        }
    }

    /**
     * Decides from the view's position in the window whether the touch lies outside it: at or left
     * of the left edge, at or above the top, or at or below the bottom. A null view or one that
     * isn't an EditText gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token, as for a view not attached to a window, is skipped.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause() {
        // Media playback is released and the adapter's animation stopped with true whenever the
        // screen leaves the foreground, before the base class pauses.
        MediaManager.release();
        if (adapter != null) {
            adapter.closeAnimation(true);
        }
        super.onPause();
    }

    @Override
    public void replyQuestionFinish() {
        // Reloading the detail from page 1 also reloads the replies, so the new reply shows up.
        pageNum = 1;
        presenter.getQuestionDetail(getParam(1));
        // After a send the text and reply target are cleared, so the next message is a plain
        // comment again.
        et_content.setText("");
        commentId = "";
        appointUserId = "";
        appointUserName = "";
        appointUserType = "";
        parentId = "";
    }

    /**
     * 回复评论
     *
     * @param reply
     */
    public void sendMessage(int position, ReplyEntity reply) {
        /** 显示回复信息 */
        String hint = getString(R.string.tv_reply_comment) + reply.getAnswerUserName() + "  ";
        // Takes the chosen reply as the target: its id becomes both commentId and parentId and its
        // author fills the appointUser fields, the hint names whom the text answers, and focus
        // moves to the input. position is not used.
        et_content.setHint(hint);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        et_content.setSelection(0);
        commentId = reply.getId();
        parentId = reply.getId();
        appointUserId = reply.getAnswerUserId();
        appointUserName = reply.getAnswerUserName();
        appointUserType = reply.getAnswerUserType();
    }
}
