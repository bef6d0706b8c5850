/*
 * Shows the paged comments of one article and keeps the list in step with LearningDetailRxPost
 * events from the default RxBus. getInstance stores the article id and returns the
 * LearningCommentFragmentViews subclass, which binds the widgets and calls init. init builds a
 * LearningPresenter, requests the first page and subscribes to the bus. The presenter answers
 * through the CommentLikeView callbacks: showComments creates or extends the CommentAdapter
 * depending on pageNum, and the like and delete callbacks patch one row. pageNum, pageRows,
 * hasNext, context and mSubscription are inherited fields.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.adapter.CommentAdapter;
import com.solrolin.doctor.ui.learning.view.contract.CommentLikeView;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

@EFragment(value = R.layout.learning_detail_comment_fragment)
public class LearningCommentFragment extends BaseFragment implements CommentLikeView {

    @ViewById
    LinearLayout topLayout;

    @ViewById
    RecycleViewScroll commentList;

    @ViewById
    TextView commentCountView;

    private LearningPresenter presenter;

    private CommentAdapter adapter;

    /**
     * Read from the arguments in init and passed to every presenter load and every adapter built
     * here.
     */
    private String articleId;


    /**
     * The key "intent_article_id" must match the one read back in init.
     */
    public static LearningCommentFragment getInstance(String articleId){
        LearningCommentFragment commentFragment = new LearningCommentFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putString("intent_article_id", articleId);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    /**
     * The subscription is kept in the inherited mSubscription field. Every LearningDetailRxPost on
     * the default bus reaches the handler, but only post types 123, 129 and 132 act; any other
     * type is ignored.
     */
    private void initRxBus(){
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class)
                .subscribe(new Action1<LearningDetailRxPost>() {
                    @Override
                    public void call(LearningDetailRxPost learningDetailRxPost) {
                        switch (learningDetailRxPost.getPostType()){
                            // Type 123 carries one comment, which is prepended at index 0 when an
                            // adapter with a list exists. Otherwise a one-item list and a new
                            // adapter are built, with hasNext false. The header and count are then
                            // recomputed from the list size: 4 existing comments plus the new one
                            // shows 5 through tv_comment_count.
                            case 123:
                                if(adapter != null && adapter.getList() != null){
                                    adapter.getList().add(0, learningDetailRxPost.getCommentInfo());
                                    adapter.notifyItemChanged(0);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    List<LearningComment> commentList = new ArrayList<>();
                                    commentList.add(learningDetailRxPost.getCommentInfo());
                                    adapter = new CommentAdapter(context, commentList, false, presenter, articleId);
                                    LearningCommentFragment.this.commentList.setAdapter(adapter);
                                }
                                topLayout.setVisibility(adapter.getList()!= null && adapter.getList().size() > 0 ? View.VISIBLE : View.GONE);
                                commentCountView.setText(String.format(getString(R.string.tv_comment_count), adapter.getList().size()));
                                break;
                            case 129:
                                // Type 129 asks for the next page only while the last response
                                // reported more. The loading dialog is closed before the request
                                // is made.
                                if(hasNext){
                                    BaseSubscriber.closeCurrentLoadingDialog();
                                    pageNum ++;
                                    presenter.loadArticleComments(articleId, pageNum, pageRows);
                                }
                                break;
                            case 132:
                                // Type 132 reloads from the first page, so showComments replaces
                                // the adapter instead of appending to it.
                                pageNum = 1;
                                presenter.loadArticleComments(articleId, pageNum, pageRows);
                                break;
                        }
                    }
                });
    }

    @AfterViews
    void init(){
        // Arguments must have been set, as getInstance does; the id is read once per view
        // creation.
        articleId = getArguments().getString("intent_article_id");
        commentList.setLayoutManager(new LinearLayoutManager(context));
        presenter = new LearningPresenter(context, this);
        // showComments treats pageNum 1 as a fresh list, so this first load relies on pageNum's
        // starting value.
        presenter.loadArticleComments(articleId, pageNum, pageRows);
        // The bus handlers call the presenter, so the subscription starts only after the presenter
        // exists.
        initRxBus();

    }


    @Override
    public void onCommentLiked(int position, boolean isSuccess) {
        if(isSuccess){
            // position indexes the adapter's list. The like flag is flipped before the count is
            // adjusted, so liking a comment with 3 likes gives true and 4, and unliking one with 4
            // gives false and 3.
            LearningComment comment = (LearningComment) adapter.getList().get(position);
            comment.setLike(!comment.isLike());
            comment.setLikeCount(!comment.isLike() ? comment.getLikeCount() - 1 : comment.getLikeCount() + 1);
            adapter.notifyItemChanged(position);
        }
        // The keyboard is hidden whether or not the request succeeded.
        showKeyboard(false);
    }

    @Override
    public void showComments(List<LearningComment> list, boolean hasNext) {
        // Page 1 builds a new adapter, which also happens after a type 132 reload, while later
        // pages append to the existing one. The assignment inside the argument stores hasNext for
        // the type 129 handler.
        if(pageNum == 1){
            adapter = new CommentAdapter(context, list, this.hasNext = hasNext, presenter, articleId);
            commentList.setAdapter(adapter);
        }else{
            adapter.addToList(list, this.hasNext =hasNext);
            adapter.notifyDataSetChanged();
        }
        topLayout.setVisibility(adapter.getList()!= null && adapter.getList().size() > 0 ? View.VISIBLE : View.GONE);
        // A null list counts as 0 comments here.
        commentCountView.setText(String.format(getString(R.string.tv_comment_count), adapter.getList() == null ? 0 : adapter.getList().size()));
        // The host context must be a LearningDetailActivity. While its scrollToComment flag is
        // set, message 222 is sent to its uiHandler after every page that arrives.
        if(((LearningDetailActivity) context).scrollToComment ){
            ((LearningDetailActivity) context).uiHandler.sendEmptyMessage(222);
        }
    }

    @Override
    public void onCommentDeleted(int position, boolean isSuccess) {
        if(isSuccess){
            LearningComment comment = (LearningComment) adapter.getList().get(position);
            // The comment is marked with isDel 2 and redrawn but stays in the list, so the
            // displayed count does not change.
            comment.setIsDel(2);
            adapter.notifyItemChanged(position);
        }
    }


}
