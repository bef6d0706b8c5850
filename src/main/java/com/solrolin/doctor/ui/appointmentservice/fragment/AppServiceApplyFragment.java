/*
 * Lists appointment-service applications of one type, loaded page by page through
 * AppServiceStatusListPresenter, which answers through onServicesLoaded. Scrolling to the end
 * requests the next page while more exist, and pull-to-refresh and any AppServiceApplyEvent posted
 * on RxBus restart from page 1. The page counter is shared by all three paths and decides in
 * onServicesLoaded whether results replace the list or are appended.
 */
package com.solrolin.doctor.ui.appointmentservice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceApplyEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceList;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceListAdapter;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceStatusListPresenter;
import com.solrolin.doctor.ui.appointmentservice.callback.ServiceListCallback;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.rentaria.rxbus.RxBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.app_service_apply_framgent)
public class AppServiceApplyFragment extends BaseFragment implements ServiceListCallback {

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RelativeLayout emptyView;

    private AppServiceStatusListPresenter presenter;
    private int appType;

    private AppServiceListAdapter adapter;

    /**
     * Runs once the views are bound; the type comes from the arguments and defaults to 0 when
     * absent.
     */
    @AfterViews
    void init() {
        appType = getArguments().getInt("APP_APPLY_TYPE", 0);
        presenter = new AppServiceStatusListPresenter(context, this);
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // The page advances only when the last response reported more data, so a finished
                // list ignores further scroll triggers.
                if (hasNext) {
                    pageNum += 1;
                    presenter.loadStatusList(appType, pageNum, pageRows);
                }
            }
        });
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                presenter.loadStatusList(appType, pageNum, pageRows);
            }
        });
        // The first load uses whatever page number the base class holds at this point.
        presenter.loadStatusList(appType, pageNum, pageRows);
        initRxBus();
    }

    /**
     * Returns the bound subclass so its view lookups run and init gets called; the type is stored
     * as a boxed Integer, which getInt reads back.
     */
    public static AppServiceApplyFragment newInstance(int appType) {
        AppServiceApplyFragmentViews instance = new AppServiceApplyFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putSerializable("APP_APPLY_TYPE", appType);
        instance.setArguments(bundle);
        return instance;
    }

    private void initRxBus() {

        mSubscription = RxBus.getDefault().toObservable(AppServiceApplyEvent.class).subscribe(new rx.functions.Action1<AppServiceApplyEvent>() {
            @Override
            public void call(final AppServiceApplyEvent appServiceApplyEvent) {

                // An event resets paging so the list reloads from its first page.
                if (appServiceApplyEvent != null) {
                    pageNum = 1;
                }
                presenter.loadStatusList(appType, pageNum, pageRows);
            }
        });
    }

    @Override
    public void onServicesLoaded(List<AppServiceList> lists, boolean hasNext, Integer totalCount) {
        refreshLayout.setRefreshing(false);
        if (totalCount > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        this.hasNext = hasNext;
        if (lists != null && lists.size() > 0) {
            // Page 1 builds a fresh adapter and discards earlier rows, while later pages append:
            // after a refresh loads page 1 and a scroll loads page 2, addToList adds page 2's
            // rows. A null or empty list leaves the adapter untouched.
            if (pageNum == 1) {
                this.hasNext = hasNext;
                this.adapter = new AppServiceListAdapter(context, lists, hasNext);
                recyclerView.setAdapter(adapter);
            } else {
                this.hasNext = hasNext;
                adapter.addToList(lists, hasNext);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
