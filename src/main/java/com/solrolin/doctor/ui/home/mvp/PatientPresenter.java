/*
 * Builds a paged patient list from the mode and order in the fragment arguments, and sends every
 * load to PatientListPresenter with the current filter. Answers come back through the view
 * callbacks: showPatients fills or replaces the rows, while showPatientCount and setRefreshing
 * trigger a reload. The page number and the has-more flag are inherited fields shared by pull to
 * refresh, scrolling, bus events and those callbacks, so each reload path sets the page to 1
 * before calling load. init uses the bound views, so it must run after they are set.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentaria.rxbus.RxBus;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.home.adapter.PatientListAdapter;
import com.solrolin.doctor.ui.homemvp.entity.ChangeSearchTypeEvent;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.message.view.PatientListView2;
import com.solrolin.doctor.ui.patient.list.PatientListPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * One tab of patients (its views are bound by RecycleViewFragment). The mode picks the rows'
 * controls (PatientListAdapter: 11 my patients, 12 without pinning, 13 a picker); the list is
 * paged, pulled to refresh, and reloaded with the filter a ChangeSearchTypeEvent carries.
 */
public class PatientPresenter extends BaseFragment implements PatientListView2, PatientListAdapter.OnPatientActionListener {

    private static final String ARG_MODE = "mode";
    private static final String ARG_ORDER_BY = "orderBy";
    private static final String ARG_STATUS = "status";

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    View noDataView;

    private PatientListPresenter controller;
    private PatientListAdapter adapter;
    private String queryType = "type_all";
    private String orderBy;
    private String serviceId;
    private String teamId;

    /**
     * Creates the RecycleViewFragment subclass rather than this class, and puts the values into
     * the argument Bundle, so they are still there when Android recreates the fragment.
     */
    public static PatientPresenter newInstance(int mode, String orderBy, int status) {
        PatientPresenter tab = new RecycleViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putString(ARG_ORDER_BY, orderBy);
        args.putInt(ARG_STATUS, status);
        tab.setArguments(args);
        return tab;
    }

    void init() {
        // Without arguments the mode falls back to 11 and the order to null.
        int mode = getArguments() == null ? 11 : getArguments().getInt(ARG_MODE, 11);
        orderBy = getArguments() == null ? null : getArguments().getString(ARG_ORDER_BY);
        controller = new PatientListPresenter(context, this);
        adapter = new PatientListAdapter(context, new ArrayList<PatientV3>(), false, this);
        adapter.setMode(mode);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        initSwipeRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                load();
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Reaching the end only advances the page while the last answer reported more
                // rows; otherwise nothing happens.
                if (hasNext) {
                    pageNum++;
                    load();
                }
            }
        });
        mSubscription = RxBus.getDefault().toObservable(ChangeSearchTypeEvent.class).subscribe(new Action1<ChangeSearchTypeEvent>() {
            @Override
            public void call(ChangeSearchTypeEvent event) {
                // A query type replaces the service and team ids as well, even with nulls, so an
                // earlier filter doesn't linger; an order type on its own keeps the current
                // filter.
                if (event.getQueryType() != null) {
                    queryType = event.getQueryType();
                    serviceId = event.getServiceId();
                    teamId = event.getTeamId();
                }
                if (event.getOrderType() != null) {
                    orderBy = event.getOrderType();
                }
                // Every event restarts from page 1, so showPatients clears the old rows before
                // adding the new ones.
                pageNum = 1;
                load();
            }
        });
        load();
    }

    private void load() {
        // The page and page size are not passed here; they are exposed through getPage and
        // getPageSize of the view interface.
        controller.loadPatientList(queryType, orderBy, serviceId, teamId);
    }

    /** The rows shown so far (getList()). */
    public PatientListAdapter getPatientData() {
        return adapter;
    }

    /** The presenter that loads, pins and reminds this tab's patients. */
    public PatientListPresenter getController() {
        return controller;
    }

    @Override
    public void showPatients(List<PatientV3> patients, boolean add) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // The add flag also serves as the has-more flag that gates loadMore.
        hasNext = add;
        // Page 1 replaces the rows and later pages append; for example, a refresh that returns no
        // patients clears the list, and the empty view then shows.
        if (pageNum == 1) {
            adapter.clearList();
        }
        adapter.addToList(patients, add);
        if (noDataView != null) {
            noDataView.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPatientCount(boolean add, int total) {
        // Only a count answer with add set reloads, and it starts again from page 1.
        if (add) {
            pageNum = 1;
            load();
        }
    }

    @Override
    public int getPage() {
        return pageNum;
    }

    @Override
    public int getPageSize() {
        return pageRows;
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // a pin changed on the server: show the list again from its first page
        if (isRefresh) {
            pageNum = 1;
            load();
        }
    }

    @Override
    public void onCompleteTaskClick(String patientId, int position) {
        // The single id is wrapped in an array for the batch call, and the row position is passed
        // along with it.
        controller.updatePatientRemain(new String[]{patientId}, position);
    }
}
