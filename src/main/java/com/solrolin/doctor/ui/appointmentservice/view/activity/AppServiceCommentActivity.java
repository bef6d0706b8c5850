/*
 * Shows the paged comments of one appointment service, whose id comes from the launching intent,
 * and lets the signed-in user reply to a comment or delete their own reply.
 * AppServiceCommentPresenter does the loading, replying and deleting, and reports back through the
 * CommentCallback methods at the bottom. The inherited pageNum and hasNext fields tie paging
 * together: refresh and load-more set pageNum before each request, and onCommentsLoaded reads it
 * to choose between a new adapter and appending. Replies and deletes change the adapter's list in
 * place and then post an AppServiceCommentEvent on RxBus so other subscribers can update.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceCommentAdapter;
import com.solrolin.doctor.ui.appointmentservice.callback.CommentCallback;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceCommentEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceComments;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceCommentPresenter;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.widget.popup.SelectMenuPopup;
import com.rentaria.rxbus.RxBus;
import com.rentaria.widget.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.app_service_comment_activity)
public class AppServiceCommentActivity extends BaseFragmentActivity implements CommentCallback {

    @ViewById
    SwipeRefreshLayout srlContent;
    @ViewById
    RecyclerView rvContent;
    @ViewById
    RelativeLayout rlNoneData;
    @ViewById
    TextView tvTitle;
    @ViewById
    public EditText etInput;
    @ViewById
    TextView tvRelease;
    @ViewById
    RelativeLayout rlReleasePanel;

    private AppServiceCommentPresenter presenter;
    private String appServiceId;
    private AppServiceCommentAdapter adapter;

    /**
     * Set only by showReplyInput, and read by onSendClick. Until a reply has been started it is
     * still null when passed to the presenter.
     */
    private String replyCommentId; // 当前要回复的评论id

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        tvTitle.setText(R.string.tv_app_service_comment);
        // Every loadComments call in this class sends this id.
        appServiceId = getIntent().getStringExtra("INTENT_APPSERVICE_ID");

        // The activity passes itself as the callback, so presenter results arrive in
        // onCommentsLoaded, onReplySent and onCommentStatusChanged.
        presenter = new AppServiceCommentPresenter(context, this);

        initRecycleView(rvContent, new LoadMore() {
            @Override
            public void loadMore() {
                // The next page is only requested when the last load reported more rows.
                // pageNum is advanced first, so onCommentsLoaded sees a value above 1 and appends.
                if (hasNext) {
                    pageNum = pageNum + 1;
                    presenter.loadComments(appServiceId, pageNum, pageRows);
                }
            }
        });
        initSwipeRefresh(srlContent, new RefreshList() {
            @Override
            public void refresh() {
                // Resetting to page 1 makes onCommentsLoaded build a new adapter instead of
                // appending to the old list.
                pageNum = 1;
                presenter.loadComments(appServiceId, pageNum, pageRows);
            }
        });

        // The first load uses whatever pageNum and pageRows hold when the activity is set up.
        presenter.loadComments(appServiceId, pageNum, pageRows);


        // 软键盘弹出时显示回复面板，收起时隐藏
        etInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                etInput.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's bottom and the visible frame's bottom is the
                // part covered from below. For example, a root of 1920 px with a visible bottom of
                // 1100 gives 820.
                int screenHeight = etInput.getRootView().getHeight();
                int softInputHeight = screenHeight - r.bottom;

                // A gap above 200 px counts as the soft keyboard being open, so 820 shows the
                // reply panel. A small gap, such as a navigation bar, hides it.
                if (softInputHeight > 200) {
                    etInput.requestFocus();
                    etInput.setFocusableInTouchMode(true);
                    rlReleasePanel.setVisibility(View.VISIBLE);
                } else {
                    // This also hides a panel that showReplyInput opened once the keyboard closes,
                    // so the panel is visible only while the keyboard is up.
                    rlReleasePanel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses that arrive while the activity is already finishing are ignored.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Click(R.id.tv_release)
    void onSendClick() {
        // The empty check uses trimmed text, so input made only of spaces is rejected. The text
        // sent on the next lines is the untrimmed input.
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast.shortToast(R.string.tv_please_input_reply_content);
            return;
        }
        presenter.replyComment(replyCommentId, etInput.getText().toString());
    }

    /**
     * Refuses a null reply or one written by another user. Otherwise it shows a one-item popup
     * under the title bar. commentId is the parent comment and goes with the reply id to
     * deleteComment.
     */
    public void showDeleteMenu(final AppServiceComments.CommentReply reply, final String commentId) {
        if (reply == null) {
            return;
        }

        if (!reply.getUserId().equals(mUser.userId)) {
            toast.shortToast("对不起，您只能删除您的回复");
            return;
        }

        List<MenuItem> menuItems = new ArrayList<>();
        // There is a single entry with index 0. onItemClick does not check which button was
        // tapped, so any tap on the popup deletes the reply.
        String[] menus = {"删除"};
        for (int i = 0; i < menus.length; i++) {
            menuItems.add(new MenuItem(menus[i], i));
        }
        SelectMenuPopup menuPopup = new SelectMenuPopup();
        menuPopup.setContext(context);
        menuPopup.setMenuItems(menuItems);
        menuPopup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(Button button, PopupWindow popupWindow) {
                presenter.deleteComment(reply.getId(), commentId);
                popupWindow.dismiss();
            }
        });
        menuPopup.setAnchorView(tvTitle);
        menuPopup.build();
        menuPopup.show();
    }

    /**
     * Remembers which comment the next send answers, then shows the panel and opens the keyboard.
     * After that, the global layout listener keeps the panel only while the keyboard stays open.
     */
    public void showReplyInput(String commentId) {
        replyCommentId = commentId;
        rlReleasePanel.setVisibility(View.VISIBLE);
        etInput.requestFocus();
        etInput.setFocusableInTouchMode(true);

        showKeyboard(true);
    }

    @Override
    public void onCommentsLoaded(List<AppServiceComments> comments, boolean hasNext, Integer totalRows) {
        srlContent.setRefreshing(false);
        if (totalRows > 0) {
            rlNoneData.setVisibility(View.GONE);
        } else {
            rlNoneData.setVisibility(View.VISIBLE);
        }
        // A null or empty later page leaves the adapter and only takes hasNext; an empty page 1
        // clears the list and stops load-more.
        this.hasNext = hasNext;
        if (comments != null && comments.size() > 0) {
            // Page 1, from the first load or a refresh, replaces the adapter. A later page is
            // added to the existing adapter.
            if (pageNum == 1) {
                this.hasNext = hasNext;
                adapter = new AppServiceCommentAdapter(context, comments, hasNext);
                rvContent.setAdapter(adapter);
            } else {
                this.hasNext = hasNext;
                adapter.addToList(comments, hasNext);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (pageNum == 1) {
            this.hasNext = false;
            adapter = new AppServiceCommentAdapter(context, new ArrayList<AppServiceComments>(), false);
            rvContent.setAdapter(adapter);
        }
    }

    @Override
    public void onReplySent(String commentId, AppServiceComments.CommentReply reply) {
        showKeyboard(false);
        if (reply != null) {
            // The matching comment's replies become a one-element list holding the new reply, so
            // any replies held before are replaced in the shown list.
            List<AppServiceComments.CommentReply> replies = new ArrayList<>();
            replies.add(reply);
            for (AppServiceComments item : adapter.getList()) {
                if (item.getId().equals(commentId)) {
                    item.setCommentReplies(replies);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The event is posted with null fields even when no reply came back.
        RxBus.getDefault().post(new AppServiceCommentEvent(null, null));
    }

    @Override
    public void onCommentStatusChanged(String commentId, boolean deleteMenu) {
        // Only a true deleteMenu changes anything. It clears the replies of every comment with
        // this id, refreshes the list and posts the event. False does nothing.
        if (deleteMenu) {
            for (AppServiceComments item : adapter.getList()) {
                if (item.getId().equals(commentId)) {
                    item.setCommentReplies(null);
                }
            }
            adapter.notifyDataSetChanged();
            RxBus.getDefault().post(new AppServiceCommentEvent(null, null));
        }
    }
}
