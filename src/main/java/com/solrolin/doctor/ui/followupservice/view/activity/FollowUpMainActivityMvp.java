/*
 * Shows a paged list of follow-up records, twenty per page, in a swipe-to-refresh RecyclerView
 * with load-more. FollowUpListPresenter handles requests and answers through the FollowUpInfoView
 * callbacks. showFollowUps builds a new adapter for page 1 and appends to the existing one for
 * later pages. Every reload path sets pageNum to 1 and clears adapter before it requests, so
 * sortAndMarkGroups treats the next batch as a fresh list. pageNum, pageRows and hasNext come from
 * BaseActivity and are shared by every load path.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followup.adapter.FollowUpInfoAdapter;
import com.solrolin.doctor.ui.h.presenter.FollowUpListPresenter;
import com.solrolin.doctor.ui.callback.FollowUpInfoView;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.rentaria.api.rxjava.BaseSubscriber;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.followup_main_activity)
public class FollowUpMainActivityMvp extends BaseActivity implements FollowUpInfoView {

    @ViewById
    ImageView addButton;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    TextView titleView;
    /**
     * Created in init; every load path calls loadFollowUps on it.
     */
    public FollowUpListPresenter presenter;
    /**
     * Null until a page-1 response arrives and again after each reload request; sortAndMarkGroups
     * uses its null state to tell a fresh list from an appended page.
     */
    private FollowUpInfoAdapter adapter;

    // When true, the list is reloaded from the first page in onResume
    public static boolean needRefresh = false;

    @Click(R.id.iv_add)
    void onAddClick() {
        uiControler.startAddFollowUp(null);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        presenter = new FollowUpListPresenter(context, this);
        // Must be set before the first loadFollowUps call at the end of init, because every
        // request passes it as the page size.
        pageRows = 20;
        titleView.setText(R.string.menu_5);

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, and clearing adapter makes the next response
                // build a new adapter and restart grouping from the first item.
                pageNum = 1;
                adapter = null;
                BaseSubscriber.closeCurrentLoadingDialog();
                presenter.loadFollowUps(pageNum, pageRows);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext is updated by each showFollowUps call. Example: if page 3 came back with
                // hasNext false, scrolling to the end sends no request for page 4.
                if (hasNext) {
                    pageNum = pageNum + 1;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.loadFollowUps(pageNum, pageRows);
                }
            }
        });
        // First load, sent with the inherited starting pageNum once views and listeners are set
        // up.
        presenter.loadFollowUps(pageNum, pageRows);
    }


    @Override
    public void showFollowUpsLoading() {
        // This works like a pull-to-refresh (page 1, cleared adapter) but does not close the
        // loading dialog; showFollowUpsEmpty below does the same.
        this.adapter = null;
        pageNum = 1;
        presenter.loadFollowUps(pageNum, pageRows);
    }

    @Override
    public void showFollowUpsEmpty() {
        this.adapter = null;
        pageNum = 1;
        presenter.loadFollowUps(pageNum, pageRows);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            pageNum = 1;
            adapter = null;
            BaseSubscriber.closeCurrentLoadingDialog();
            presenter.loadFollowUps(pageNum, pageRows);
            // The flag is cleared after one reload, so later resumes keep the list as it is;
            // because it is static, all instances share it.
            needRefresh = false;
        }
    }

    @Override
    public void showFollowUps(Integer totalSize, List<FollowUpInfo> follows, boolean hasNext) {
        // The refresh spinner is stopped for every response, including empty ones.
        refreshLayout.setRefreshing(false);
        this.hasNext = hasNext;
        // totalSize is unboxed for this comparison, so it must be non-null; a total of 0 shows the
        // empty view.
        if (totalSize != 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (follows != null && follows.size() > 0) {
            sortAndMarkGroups(follows);
            // A non-empty batch always hides the empty view, even when totalSize was 0.
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            // Page 1 replaces the adapter; a later page appends to the adapter that a page-1
            // response created, so it relies on adapter being non-null.
            if (pageNum == 1) {
                adapter = new FollowUpInfoAdapter(context, follows, hasNext);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(follows, hasNext);
            }
        }

        // This also runs for an empty batch, as long as an adapter already exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    // Flags the first item of each year-month group; the comparators only mark items and keep the order
    private void sortAndMarkGroups(List<FollowUpInfo> follows) {
        if (follows != null && follows.size() > 0) {
            // adapter is non-null only when this batch continues an existing list. The first item
            // whose year-month differs, ignoring case, from adapter.lastName() starts a new group.
            // Example: the list ends in group A and the batch is A, A, B, so this loop flags only
            // the B item.
            if (adapter != null) {
                for (FollowUpInfo f : follows) {
                    if (!f.getYearAndMonth().equalsIgnoreCase(adapter.lastName())) {
                        f.setFF(true);
                        break;
                    }
                }

                // Because every pair compares equal and Collections.sort is stable, the order
                // stays as received; o1 of any compared pair with two different non-empty
                // year-months is flagged. Items with an empty year-month are never flagged here.
                Collections.sort(follows, new Comparator<FollowUpInfo>() {
                    @Override
                    public int compare(FollowUpInfo o1, FollowUpInfo o2) {
                        if (!TextUtils.isEmpty(o1.getYearAndMonth()) && !TextUtils
                                .isEmpty(o2.getYearAndMonth())) {
                            if (!o1.getYearAndMonth().equals(o2.getYearAndMonth())) {
                                o1.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            } else {
                // A fresh list always puts a header on its first item, whatever its year-month.
                follows.get(0).setFF(true);
                Collections.sort(follows, new Comparator<FollowUpInfo>() {
                    @Override
                    public int compare(FollowUpInfo o1, FollowUpInfo o2) {
                        if (!TextUtils.isEmpty(o1.getYearAndMonth()) && !TextUtils
                                .isEmpty(o2.getYearAndMonth())) {
                            if (!o1.getYearAndMonth().equals(o2.getYearAndMonth())) {
                                o1.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            }
        }
    }
}
