/*
 * Shows the signed-in doctor's appointments one page at a time, filtered to a status set chosen by
 * the TYPE argument. newInstance stores the type; init runs after the views are bound, reads the
 * type, picks the sort order, wires pull-to-refresh and load-more, and makes the first request.
 * loadData builds the request map from the paging fields, the user and the type, and hands it to
 * the presenter. showAppointments, the AppointmentListView callback, takes a page of results and
 * either builds a fresh adapter on page 1 or appends on later pages. pageNum, pageRows, hasNext,
 * needRefresh, mUser and gson come from BaseFragment and are shared by these callbacks.
 */
package com.solrolin.doctor.ui.visits.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.order.adapter.VisitsListAdapter;
import com.solrolin.doctor.ui.order.presenter.OrderListPresenter;
import com.solrolin.doctor.ui.visits.VisitsCardFragment;
import com.solrolin.doctor.ui.visits.contract.AppointmentListView;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/*
* 预约列表fragment
* */
@EFragment(R.layout.visits_list_card_fragment)
public class AppointmentListFragment extends BaseFragment implements AppointmentListView {

    @ViewById(R.id.srl_content)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rv_content)
    RecyclerView recyclerView;
    @ViewById(R.id.ll_blank)
    LinearLayout emptyView;

    private VisitsListAdapter adapter;
    /**
     * Default type until init() reads the TYPE argument. TYPE_WAITING_FOR_TREATMENT sorts ascending;
     * TYPE_HAVE_VISITED and TYPE_ALL sort descending.
     */
    private int type = VisitsCardFragment.TYPE_WAITING_FOR_TREATMENT;
    private String orderBy;
    private OrderListPresenter presenter;
    /**
     * Builds the fragment with the type stored under "TYPE". init() calls
     * getArguments().getInt("TYPE"), so a fragment shown without this bundle has no arguments to
     * read there.
     */
    public static AppointmentListFragment newInstance(int type) {
        AppointmentListFragmentInjector appointmentListFragment = new AppointmentListFragmentInjector();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putInt("TYPE", type);
        appointmentListFragment.setArguments(fragmentBundle);
        return appointmentListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the inherited needRefresh flag is set, then clears it so later resumes
        // do not repeat the request. The reload uses whatever pageNum currently holds.
        if (needRefresh) {
            loadData();
            needRefresh = false;
        }
    }
    /**
     * Sends one page request. pageSize is pageRows and page is pageNum, which the callers set
     * first: refresh sets 1 and load-more adds one.
     */
    private void loadData() {
        Map<String, Object> data = new HashMap<>();
        data.put("pageSize", pageRows);
        data.put("page", pageNum);
        data.put("docId", mUser.userId);
        data.put("roleType", mUser.roleType);
        data.put("orderBy",orderBy);
        // The status filter goes as a JSON array of the resource's ints. Only TYPE_ALL and
        // TYPE_HAVE_VISITED have their own arrays; any other type uses the waiting array.
        switch (type){
            case VisitsCardFragment.TYPE_ALL:
                data.put("jsonArray", gson.toJson(getResources().getIntArray(R.array.appointment_status)));
                break;
            case VisitsCardFragment.TYPE_HAVE_VISITED:
                data.put("jsonArray", gson.toJson(getResources().getIntArray(R.array.appointment_finish_status)));
                break;
            default:
                data.put("jsonArray", gson.toJson(getResources().getIntArray(R.array.appointment_wait_status)));
                break;
        }

        presenter.loadAppointments(data);
    }


    @AfterViews
    void init() {
        // The presenter and mUser must be ready before the first loadData() at the end of this
        // method, because loadData reads mUser.userId and calls presenter.
        presenter = new OrderListPresenter(context, this);
        mUser = SPUtils.getUserInfo(context);
        // A type outside the three VisitsCardFragment types leaves orderBy null, and that null is
        // put into the request as is.
        type = getArguments().getInt("TYPE");
        switch (type){
            case VisitsCardFragment.TYPE_WAITING_FOR_TREATMENT:
                orderBy = "asc";
                break;
            case VisitsCardFragment.TYPE_HAVE_VISITED:
                orderBy = "desc";
                break;
            case VisitsCardFragment.TYPE_ALL:
                orderBy = "desc";
                break;
        }
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showAppointments build a new adapter instead of
                // appending.
                pageNum = 1;
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // The increment happens before the request, so showAppointments sees pageNum > 1
                // and appends.
                ++pageNum;
                loadData();
            }
        });
        // The first load uses the initial pageNum from BaseFragment.
        loadData();
    }


    @Override
    public void showAppointments(BasePagerListEntityV2<AppointmentInfo> appointmentinfos) {
        refreshLayout.setRefreshing(false);
        // A null result only stops the spinner. An empty result ends paging and, on page 1, clears
        // the list and shows the empty view.
        if (appointmentinfos != null && appointmentinfos.getMessage().getList()!=null && appointmentinfos.getMessage().getList().size() > 0) {
            emptyView.setVisibility(View.GONE);
            hasNext = false;
            // More pages exist while the rows shown so far are fewer than the total. With pageRows
            // 10 and allRow 25, page 2 gives 20 < 25, so hasNext is true. Page 3 gives 30, so
            // hasNext is false.
            if (pageNum * pageRows < appointmentinfos.getMessage().getAllRow()) {
                hasNext = true;
            }
            // Page 1 replaces the adapter, which drops any rows from an earlier refresh.
            if (pageNum == 1) {
                adapter = new VisitsListAdapter(context, appointmentinfos.getMessage().getList(), hasNext, type);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addToList(appointmentinfos.getMessage().getList(), hasNext);
                adapter.notifyDataSetChanged();
            }
        } else if (appointmentinfos != null) {
            hasNext = false;
            if (pageNum == 1) {
                emptyView.setVisibility(View.VISIBLE);
                adapter = new VisitsListAdapter(context, new ArrayList<AppointmentInfo>(), hasNext, type);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (adapter != null) {
                adapter.addToList(new ArrayList<AppointmentInfo>(), hasNext);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
