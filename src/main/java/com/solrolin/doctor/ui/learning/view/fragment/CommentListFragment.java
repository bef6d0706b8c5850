/*
 * Shows a paged list of learning entries and picks the request from the host activity's
 * "intent_from_type" extra: 101 loads articles, 102 collections and 103 purchase records, each
 * filtered by the create type from the arguments. The presenter answers through showArticles,
 * showCollections or showPurchaseRecords. On page 1 these rebuild the adapter through showList,
 * and later pages are appended to the current adapter. showList turns each non-video entry's JSON
 * image and title strings into lists, then chooses adapter settings from createType and fromType.
 * The inherited paging state pageNum, pageRows and hasNext is shared with the load-more callback.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.dynamicvideo.LearningListAdapter;
import com.solrolin.doctor.ui.learning.view.contract.ArticleListView;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.presenter.ArticleListPresenter;
import com.solrolin.doctor.ui.learning.view.activitypersonal.CommentActivity;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 描述:学习列表
 */
@EFragment(R.layout.comment_fragment)
public class CommentListFragment extends BaseFragment implements ArticleListView {

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout emptyLayout;

    /**
     * 是否访问其他人的学习列表
     */
    private boolean customUser = false;
    /**
     * 创建类型
     */
    private int createType;
    /**
     * 文章列表跳转类型
     */
    private int fromType;
    /**
     * 用户id, 不传则为自己
     */
    private String userId;
    private ArticleListPresenter presenter;
    /**
     * Replaced by showList on each page-1 result. Later pages append to it, so it must exist
     * before page 2 arrives.
     */
    public LearningListAdapter adapter;

    /**
     * Returns the CommentListFragmentViews subclass, which binds the views and runs init. The
     * create type travels under "intent_create_type".
     */
    public static CommentListFragment newInstance(int createType) {
        CommentListFragment fragment = new CommentListFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_create_type", createType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void init() {
        // A missing extra falls back to 101, the articles branch of loadPage.
        fromType = getActivity().getIntent().getIntExtra("intent_from_type", 101);
        createType = getArguments().getInt("intent_create_type");
        // userId is assigned only here, so an empty value means the signed-in user's own list. An
        // id already set to another user marks the list as theirs.
        if (TextUtils.isEmpty(userId) || userId.equals(mUser.userId)) {
            userId = mUser.userId;
        } else {
            customUser = true;
        }
        presenter = new ArticleListPresenter(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Create type 9 gets no divider.
        if (createType != 9) {
            recyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 20, getResources().getColor(R.color.tv_bg_gray_s2)));
        }
        // The first page is requested before the load-more callback is set up.
        loadPage(1);
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Increments the shared pageNum before the request, so the show methods see a
                // value above 1 and append.
                if (hasNext) {
                    loadPage(++pageNum);
                }
            }
        });
    }

    /**
     * The argument shadows the pageNum field. Only the field decides whether results replace or
     * append, so callers set it first. A fromType other than 101, 102 or 103 sends no request.
     */
    private void loadPage(int pageNum) {
        switch (fromType) {
            case 101: {
                if (customUser) {
                    presenter.loadOtherArticles(pageNum, pageRows, createType, userId);
                } else {
                    presenter.loadMyArticles(pageNum, pageRows, createType, userId);
                }
                break;
            }
            case 102: {
                presenter.loadCollections(pageNum, pageRows, createType);
                break;
            }
            case 103: {
                presenter.loadPurchaseRecords(pageNum, pageRows, createType);
                break;
            }
        }
    }

    /**
     * Treats null as an empty list. Always builds a new adapter with the current hasNext,
     * replacing whatever the RecyclerView showed before.
     */
    public void showList(List<ListDetailEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ListDetailEntity entity = list.get(i);
            // Entries whose type is empty or Video keep their images and titles unchanged.
            if (!TextUtils.isEmpty(list.get(i).getContextTypeId()) && !list.get(i).getContextTypeId().equals("Video")) {
                ArrayList<LearningDetailMediaImage> mediaImages = null;
                // Parsed only when the path contains both "[{" and "}]". Otherwise, or if parsing
                // yields null, an empty list is set, so the entry never carries a null image list
                // from here.
                if (!TextUtils.isEmpty(entity.getFilePath()) && entity.getFilePath().contains("[{") && entity.getFilePath().contains("}]")) {
                    mediaImages = gson.fromJson(entity.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                    }.getType());
                }
                if (mediaImages == null) {
                    mediaImages = new ArrayList<>();
                }
                ArrayList<LearningDetailMediaImage> titles = null;
                // Title images need only "[{" to be parsed.
                if (!TextUtils.isEmpty(entity.getArticleTitleImg()) && entity.getArticleTitleImg().contains("[{")) {
                    titles = gson.fromJson(entity.getArticleTitleImg(), new TypeToken<ArrayList<LearningDetailMediaImage>>() {
                    }.getType());
                }
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                list.get(i).setImages(mediaImages);
                list.get(i).setTitles(titles);
            }
        }
        // The adapter mode is 6 for create type 5, 8 for 9, and 11117 for all others. The second
        // number follows fromType: 16660 for 101, 16662 for 102 and 16664 otherwise, except that
        // create type 5 passes none outside 101. For example, createType 9 from fromType 102 gives
        // (8, 16662).
        if (createType == 5) {
            if (fromType == 101) {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 6, 16660);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            } else {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 6);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            }
        } else if (createType == 9) {
            if (fromType == 101) {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 8, 16660);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            } else if (fromType == 102) {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 8, 16662);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            } else {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 8, 16664);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            }
        } else {
            if (fromType == 101) {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 11117, 16660);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            } else if (fromType == 102) {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 11117, 16662);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            } else {
                BaseRecyclerViewAdapter learningAdapter = new LearningListAdapter(context, list, hasNext, 11117, 16664);
                this.adapter = (LearningListAdapter) learningAdapter;
                recyclerView.setAdapter(learningAdapter);
            }
        }
    }

    @Override
    public void showArticles(List<ListDetailEntity> list, boolean hasNext) {
        // Ends the host's refresh indicator only when the host is a CommentActivity.
        if (context instanceof CommentActivity) {
            ((CommentActivity) context).stopRefreshing();
        }
        // Stored before the branch so the load-more callback sees the new value.
        this.hasNext = hasNext;
        if (pageNum == 1) {
            if (list == null) {
                // A null first page clears the RecyclerView's child views before showList sets an
                // empty adapter.
                recyclerView.removeAllViews();
            }
            emptyLayout.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
            showList(list);
        } else {
            // Appends to the adapter built for page 1. The list is passed as given, without the
            // image and title parsing that showList performs.
            adapter.addToList(list, hasNext);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCollections(List<ListDetailEntity> list, boolean hasNext) {
        this.hasNext = hasNext;
        if (list == null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (pageNum == 1) {
            emptyLayout.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
            showList(list);
        } else {
            adapter.addToList(list, hasNext);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests collections page 1 whatever fromType is, unlike reload, which goes through
     * loadPage.
     */
    public void refresh() {
        pageNum = 1;
        presenter.loadCollections(1, pageRows, createType);
    }

    public void reload() {
        // Closes any loading dialog still showing before the new request starts.
        BaseSubscriber.closeCurrentLoadingDialog();
        pageNum = 1;
        loadPage(1);
    }

    @Override
    public void showPurchaseRecords(List<ListDetailEntity> list, boolean hasNext) {
        if (context instanceof CommentActivity) {
            ((CommentActivity) context).stopRefreshing();
        }
        this.hasNext = hasNext;
        if (pageNum == 1) {
            emptyLayout.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
            showList(list);
        } else {
            adapter.addToList(list, hasNext);
            adapter.notifyDataSetChanged();
        }
    }
}
