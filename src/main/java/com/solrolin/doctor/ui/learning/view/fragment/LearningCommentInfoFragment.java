/*
 * Shows one comment and its paged replies, with the parent comment pinned as the first row.
 * newInstance stores the comment and article id and returns the LearningCommentInfoFragmentViews
 * subclass, which binds the views and calls init. init marks the comment as parent, posts bus
 * event 133 with it, shows its reply count, wires pull-to-refresh and load-more, subscribes to the
 * bus and requests page 1. The presenter answers through CommentListView: showReplies rebuilds or
 * extends the adapter, and the like and delete callbacks patch single rows. A successful delete
 * also posts event 132, and the iv_close click posts event 124.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.adapter.CommentAdapter;
import com.solrolin.doctor.ui.learning.view.contract.CommentListView;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

@EFragment(value = R.layout.learning_detail_comment_info_fragment)
public class LearningCommentInfoFragment extends BaseFragment implements CommentListView {

    private String articleId;

    @ViewById
    TextView replyCountView;

    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    RecyclerView recyclerView;

    private CommentAdapter adapter;

    /**
     * The parent comment from the arguments; it is row 0 of page 1, and its reply count is raised
     * locally when event 125 arrives.
     */
    private LearningComment comment;

    private LearningPresenter presenter;


    /**
     * Only post type 125 is handled. Its reply is inserted at index 1, just below the parent row,
     * and the parent's count goes up by one, so 7 replies show as 8. This relies on showReplies
     * having built the adapter.
     */
    private void initRxBus(){
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class)
                .subscribe(new Action1<LearningDetailRxPost>() {
                    @Override
                    public void call(LearningDetailRxPost learningDetailRxPost) {
                        switch (learningDetailRxPost.getPostType()){
                            case 125:
                                adapter.getList().add(1, learningDetailRxPost.getCommentInfo());
                                adapter.notifyItemInserted(1);
                                comment.setReplyCount(comment.getReplyCount() + 1);
                                replyCountView.setText(String.format(getString(R.string.comment_num), comment.getReplyCount()));
                                break;
                        }
                    }
                });
    }

    @AfterViews
    void init(){
        // Both values come from newInstance. A missing comment or empty article id returns early,
        // before any listener, subscription or load is set up.
        comment = (LearningComment) getArguments().getSerializable("intent_comment_info");
        articleId = getArguments().getString("intent_article_id");
        if(comment == null || TextUtils.isEmpty(articleId)) return;
        // The parent flag is set before the comment is posted with event 133 and before it is
        // placed at row 0.
        comment.setCommentParent(true);
        RxBus.getDefault().post(new LearningDetailRxPost(133, comment));
        replyCountView.setText(String.format(getString(R.string.comment_num), comment.getReplyCount()));
        // A refresh resets pageNum to 1 so that showReplies rebuilds the adapter with the parent
        // row on top.
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                presenter.loadCommentReplies(comment.getCommentId(), pageNum, pageRows);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load-more advances only while the last response reported more; hasNext is updated in
        // showReplies.
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                if(hasNext){
                    pageNum ++;
                    presenter.loadCommentReplies(comment.getCommentId(), pageNum, pageRows);
                }
            }
        });
        initRxBus();
        // The refresh and load-more callbacks read presenter when they fire, so creating it after
        // registering them works as long as neither fires before this point.
        presenter = new LearningPresenter(context, this);
        // Any open loading dialog is closed before the first reply page is requested.
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.loadCommentReplies(comment.getCommentId(), pageNum, pageRows);
    }

    @Click(R.id.iv_close)
    void onBackClicked(){
        RxBus.getDefault().post(new LearningDetailRxPost(124));
    }


    @Override
    public void onReplyLiked(int position, boolean isSuccess) {
        if(isSuccess){
            LearningComment comment = (LearningComment) adapter.getList().get(position);
            comment.setLike(!comment.isLike());
            // The flag is flipped first, so a reply liked at 2 becomes true with 3, and one
            // unliked at 3 becomes false with 2.
            comment.setLikeCount(!comment.isLike() ? comment.getLikeCount() - 1 : comment.getLikeCount() + 1);
            adapter.notifyItemChanged(position);
        }
        showKeyboard(false);
    }

    @Override
    public void showReplies(List<LearningComment> list, boolean hasNext) {
        // Every response ends the pull-to-refresh spinner, whichever page it belongs to.
        refreshLayout.setRefreshing(false);

        // A null list becomes an empty one, and on page 1 the parent is prepended to the list. Ten
        // replies therefore give 11 rows with the parent at index 0.
        List<LearningComment> infoList = list == null ? new ArrayList<LearningComment>() : list;
        if(pageNum == 1){
            infoList.add(0, comment);
            adapter = new CommentAdapter(context, infoList, this.hasNext = hasNext, presenter, true, articleId);
            recyclerView.setAdapter(adapter);
        }else{
            // Later pages are appended through addToList, and the new hasNext is stored for
            // load-more.
            adapter.addToList(infoList, this.hasNext = hasNext);
        }
    }

    public static LearningCommentInfoFragment newInstance(LearningComment comment, String articleId) {
        LearningCommentInfoFragment fragment = new LearningCommentInfoFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_comment_info", comment);
        // The article id is stored with putSerializable; init reads it with getString, which
        // returns the same String.
        bundle.putSerializable("intent_article_id", articleId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onReplyDeleted(int position, boolean isSuccess) {
        if(isSuccess){
            LearningComment comment = (LearningComment) adapter.getList().get(position);
            // The reply is marked with isDel 2 and stays in the list. Event 132 is what
            // LearningCommentFragment uses to reload its comments from page 1.
            comment.setIsDel(2);
            adapter.notifyItemChanged(position);
            RxBus.getDefault().post(new LearningDetailRxPost(132));
        }
    }
}
