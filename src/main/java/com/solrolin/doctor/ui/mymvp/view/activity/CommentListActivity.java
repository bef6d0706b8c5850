package com.solrolin.doctor.ui.mymvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter2.CommentAdapter;
import com.solrolin.doctor.ui.presenter.TransferPresenter;
import com.solrolin.doctor.ui.contract.CommentsCallback;
import com.solrolin.doctor.ui.mymvp.entity.Comments;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the current user's comments page by page, with pull-to-refresh and load-more. buildParams
 * builds the request from the inherited pageNum and pageRows and the user id, and passes it
 * straight to the presenter, so each call is a request. showComments takes each page: page 1
 * replaces the adapter, later pages append, and the title shows the running count of shown
 * comments.
 */
@EActivity(R.layout.doctor_comment_list_activity)
public class CommentListActivity extends BaseActivity implements CommentsCallback {
    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    LinearLayout emptyLayout;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    TextView titleText;

    private CommentAdapter adapter;
    private TransferPresenter presenter;
    /**
     * Running total shown in the title; it is reset by page 1 and by an empty first page.
     */
    private int shownCount;

    private void buildParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("pageSize", pageRows);
        map.put("docId",mUser.userId);
        presenter.loadTransferList(map);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // The presenter must exist before the first buildParams call, so it is created first.
        presenter=new TransferPresenter(context,this);
        titleText.setText(R.string.tv_comment);
        // The spinner is shown before the first load and stops when a page arrives.
        refreshLayout.setRefreshing(true);
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showComments build a fresh adapter instead of
                // appending.
                pageNum = 1;
                buildParams();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                if (hasNext) {
                    // pageNum is raised before the request so the reply is handled as an appended
                    // page; for example, after page 1 with hasNext true, page 2 is requested.
                    ++pageNum;
                    buildParams();
                }
            }
        });

        buildParams();
    }

    @Override
    public void showComments(List<Comments> comments,boolean hasNext) {
        // A null or empty page turns paging off, restores the plain title and stops the spinner;
        // on page 1 it also clears the list and shows the empty layout.
        if (comments != null && comments.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // The count is the number of comments shown across all loaded pages.
            shownCount = (pageNum == 1 ? 0 : shownCount) + comments.size();
            // With 20 comments on page 1 and 5 on page 2, the title ends in "(25条)".
            titleText.setText(context.getResources().getString(R.string.tv_comment) + "(" + shownCount + "条)");
            this.hasNext=hasNext;
            if (pageNum == 1) {
                // A new adapter for each first page drops the previous rows.
                adapter = new CommentAdapter(context, comments,hasNext);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(comments,hasNext);
                adapter.notifyDataSetChanged();
            }

            refreshLayout.setRefreshing(false);
        } else {
            this.hasNext=false;
            titleText.setText(context.getResources().getString(R.string.tv_comment));
            if (pageNum == 1) {
                shownCount = 0;
                // Removing the adapter clears the rows; an empty later page leaves the loaded rows
                // in place.
                recyclerView.setAdapter(null);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.setRefreshing(false);
        }

    }
}
