/*
 * Loads one tab of consult orders in pages of PAGE_SIZE through OrderListPresenter and shows them
 * in QuestionListAdapter2. init reads the body type and the tab index from the arguments that
 * newInstance sets, then requests page 1. Pull-to-refresh goes back to page 1, and scrolling to
 * the end asks for the next page while hasNext is set. showMainList is where every answer lands:
 * page 1 replaces the adapter and later pages are appended to it. filterByType changes bodySource
 * and starts again from page 1.
 */
package com.solrolin.doctor.ui.familydoctorquestion.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter.QuestionListAdapter2;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.familydoctorquestion.callback.MainListView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQMainEntity;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.OrderListPresenter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * One tab of the family-doctor consult orders: all, to accept (status 2), in progress (5) and
 * finished (7-9), filtered by the body type (all, "type_hosp" or "type_team").
 */
@EFragment(R.layout.fdq_main_list_fragment)
public class FamilyDoctorListFragment extends BaseFragment implements MainListView {
    private static final String BODY_SOURCE = "body_source";
    private static final String TAB_INDEX = "tab_index";
    /**
     * Indexed by the tab index, so newInstance must be given 0 to 3, and any other value throws in
     * init.
     */
    private static final String[] TAB_STATUS = {"", "2", "5", "7,8,9"};
    private static final int PAGE_SIZE = 10;

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    SwipeRefreshLayout refreshLayout;

    private OrderListPresenter presenter;
    private QuestionListAdapter2 adapter;
    private String bodySource;
    private String status;

    public static FamilyDoctorListFragment newInstance(String bodySource, int index) {
        FamilyDoctorListFragment fragment = new FdqMainListFragmentGenerated();
        Bundle bundle = new Bundle();
        bundle.putString(BODY_SOURCE, bodySource);
        bundle.putInt(TAB_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void init() {
        presenter = new OrderListPresenter(context, this);
        bodySource = getArguments().getString(BODY_SOURCE);
        // The arguments must come from newInstance, otherwise getArguments returns null here.
        status = TAB_STATUS[getArguments().getInt(TAB_INDEX)];
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showMainList replace the rows rather than append to
                // them.
                pageNum = 1;
                loadOrders();
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Without a next page no request is sent and pageNum stays where it is.
                if (hasNext) {
                    pageNum++;
                    loadOrders();
                }
            }
        });
        pageNum = 1;
        loadOrders();
    }

    /**
     * The order screen's type filter: reloads this tab from page 1 with the new body type.
     */
    public void filterByType(String type) {
        bodySource = type;
        pageNum = 1;
        // Before init has created the presenter, no request is sent.
        if (presenter != null) {
            loadOrders();
        }
    }

    private void loadOrders() {
        presenter.loadOrders(status, bodySource, pageNum, PAGE_SIZE);
    }

    @Override
    public void showMainList(List<FDQMainEntity> list, boolean hasNextPage) {
        refreshLayout.setRefreshing(false);
        hasNext = hasNextPage;
        // For example, page 1 with 10 rows builds a new adapter; loading more then asks for page
        // 2, and its 3 rows are appended for 13 in all.
        if (pageNum == 1 || adapter == null) {
            adapter = new QuestionListAdapter2(context, list, false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addToList(list, hasNextPage);
            adapter.notifyDataSetChanged();
        }
        // Judged on the adapter's whole list, not just on the page that arrived.
        noDataLayout.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
