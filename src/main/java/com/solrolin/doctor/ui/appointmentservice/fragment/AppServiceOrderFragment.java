/*
 * Shows one service type's appointment orders in a RecyclerView and pages them in two directions
 * from today's date through AppServiceOrderListPresenter. Pull-up loading advances pageNum and
 * passes today's date as the first date argument. Pull-down refresh advances refreshPage and
 * passes it as the second. loadType records which direction was last requested, so onOrdersLoaded
 * knows which hasNext flag to update and whether to append or prepend. The first non-empty page
 * creates the adapter, whose action callbacks send confirm, finish and call-patient requests to
 * the two presenters. An AppServiceOrderSearchEvent on RxBus, which this fragment also posts after
 * a call or a detail load, drops the adapter and restarts paging with the event's serviceId.
 */
package com.solrolin.doctor.ui.appointmentservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceOrderAdapter;
import com.solrolin.doctor.ui.appointmentservice.callback.OrderListCallback;
import com.solrolin.doctor.ui.appointmentservice.callback.OrderDetailCallback;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceOrderListPresenter;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceOrderPresenter;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderSearchEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.CallUserEntity;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.app_service_order_framgent)
public class AppServiceOrderFragment extends BaseFragment implements OrderListCallback,OrderDetailCallback{

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    RelativeLayout noDataLayout;

    /**
     * Read from the arguments in init; the value 7 makes the first load a pull-down page instead
     * of a pull-up page.
     */
    private int serviceType;
    public AppServiceOrderListPresenter listPresenter;
    private AppServiceOrderPresenter actionPresenter;

    /**
     * Filter passed to every loadOrders call; it stays empty until a search event replaces it.
     */
    private String serviceId = "";
    /**
     * loadType 的值 :
     * 102: 上拉加载
     * 119: 下拉刷新
     */
    private int loadType = 102;

    /**
     * Page cursor for pull-down refresh; 0 means no refresh page has been requested yet, so the
     * next onRefresh asks for page 1.
     */
    private int refreshPage =0;
    /**
     * Whether the server reported more refresh pages; onRefresh advances refreshPage only while
     * this is true.
     */
    private boolean refreshHasNext =false;

    /**
     * Null until the first non-empty page arrives; being null also tells onOrdersLoaded that the
     * next page-1 result must build a new adapter.
     */
    private AppServiceOrderAdapter adapter;

    /**
     * Sorts datas in place, earliest date first, by turning each date plus a midnight time into a
     * timestamp; null or empty lists are left untouched.
     */
    private void collection(List<AppServiceOrder> datas) {
        if (datas != null && datas.size() > 0) {
            Collections.sort(datas, new Comparator<AppServiceOrder>() {
                @Override
                public int compare(AppServiceOrder o1, AppServiceOrder o2) {
                    // Only strings exactly 10 characters long are parsed; an unparsed date sorts
                    // before a parsed one and two unparsed dates compare equal.
                    boolean valid1 = !TextUtils.isEmpty(o1.getDate()) && o1.getDate().length()==10;
                    boolean valid2 = !TextUtils.isEmpty(o2.getDate()) && o2.getDate().length()==10;
                    if(!valid1 || !valid2){
                        return valid1 == valid2 ? 0 : (valid1 ? 1 : -1);
                    }

                    long time1=  DateUtils.dateStrToTimestamp(o1.getDate() +" 00:00:00");
                    long time2 = DateUtils.dateStrToTimestamp(o2.getDate()+" 00:00:00");

                    // Compares the values explicitly rather than subtracting them, so a large gap
                    // between timestamps cannot overflow an int result.
                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else  {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * 初始化 RxBus
     */
    private void initRxBus() {

        // The subscription is kept in mSubscription; each non-null event resets both cursors and
        // both hasNext flags and reloads from the start.
        mSubscription = RxBus.getDefault()
                .toObservable(AppServiceOrderSearchEvent.class)
                .subscribe(new rx.functions.Action1<AppServiceOrderSearchEvent>() {
                    @Override
                    public void call(AppServiceOrderSearchEvent event) {
                        if (event != null) {
                            // Nulling the adapter makes the next non-empty page-1 result create a
                            // fresh adapter instead of merging into the old list.
                            adapter =null;
                            hasNext=true;
                            refreshHasNext=false;
                            serviceId = event.getServiceId();
                            // Mirrors the start-up choice in init: type 7 restarts on the refresh
                            // side at page 1 and leaves pageNum at 0, so a later pull-up starts at
                            // page 1.
                            if(serviceType==7){
                                pageNum =0;
                                refreshPage =1;
                                loadType = 119;
                                listPresenter.loadOrders(serviceType, refreshPage, serviceId,"", DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT));
                            }else {
                                pageNum =1;
                                refreshPage =0;
                                loadType = 102;
                                listPresenter.loadOrders(serviceType, pageNum, serviceId, DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT),"");
                            }

                        }
                    }
                });
    }


    private void initSmartRefresh() {
        // Load-more works even when the list is shorter than the screen, but only on an explicit
        // pull, never automatically at the bottom.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {//上拉加载
                // The spinner closes after 250 ms whatever happens to the request, and no request
                // is sent when hasNext is false.
                AppServiceOrderFragment.this.refreshLayout.finishLoadmore(250);
                // pageNum is 0 only after a type-7 start; for example, the first pull-up then asks
                // for page 1, and later pulls ask for 2, 3 and so on while hasNext stays true.
                if (pageNum ==0) {
                    pageNum =1;
                    loadType = 102;
                    listPresenter.loadOrders(serviceType, pageNum, serviceId, DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT),"");
                }else{
                    if (hasNext) {
                        pageNum++;
                        loadType = 102;
                        listPresenter.loadOrders(serviceType, pageNum, serviceId, DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT),"");
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AppServiceOrderFragment.this.refreshLayout.finishRefresh(250);
                // Same scheme on the refresh side: refreshPage 0 means no refresh page has loaded,
                // so the first pull-down asks for page 1.
                if (refreshPage == 0) {
                    refreshPage = 1;
                    loadType = 119;
                    listPresenter.loadOrders(serviceType, refreshPage, serviceId, "", DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT));
                }else {
                    if(refreshHasNext){
                        refreshPage++;
                        loadType = 119;
                        listPresenter.loadOrders(serviceType, refreshPage, serviceId,"", DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT));
                    }
                }
            }
        });
    }

    @AfterViews
    void init() {
        // newInstance stores the type as a boxed Integer, which getInt reads back; the result is 0
        // when the key is absent.
        serviceType = getArguments().getInt("APP_SERVIE_TYPE", 0);
        // Both presenters report back to this fragment through the list and detail callback
        // interfaces.
        listPresenter = new AppServiceOrderListPresenter(context, this);
        actionPresenter = new AppServiceOrderPresenter( context, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        if(serviceType==7){
            pageNum =0;
            refreshPage =1;
            loadType = 119;
            listPresenter.loadOrders(serviceType, refreshPage, serviceId,"", DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT));
        }else {
            pageNum =1;
            refreshPage =0;
            loadType = 102;
            listPresenter.loadOrders(serviceType, pageNum, serviceId, DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT),"");
        }

        // Listeners and the RxBus subscription are set up only after the first request has been
        // sent.
        initSmartRefresh();
        initRxBus();
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter recycles the groups, which stops their order rows' countdowns.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null!=adapter){
            adapter = null;
        }
        System.gc();
    }

    /**
     * Returns the generated subclass, which finds the views and calls init; the type travels to it
     * in the arguments bundle.
     */
    public static AppServiceOrderFragment newInstance(int type) {

        AppServiceOrderFragmentViews fragment = new AppServiceOrderFragmentViews();

        Bundle bundle = new Bundle();
        bundle.putSerializable("APP_SERVIE_TYPE", type);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onOrdersLoaded(Long total, Integer page, List<AppServiceOrder> datas, boolean hasNext, Integer pageSize) {
        // The empty view shows only when pageSize is 0 or less and no adapter exists, so an empty
        // later page keeps the rows already shown.
        if (pageSize<=0 && null == adapter) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Only the flag for the direction that issued the request is updated.
        switch (loadType) {
            case 102:
                this.hasNext = hasNext;
                break;
            case 119:
                this.refreshHasNext = hasNext;
                break;
        }

        if (null != datas && datas.size() > 0) {
            // A first page in either direction: with no adapter it builds one, otherwise it merges
            // the rows like any later page.
            if(refreshPage==1 || pageNum==1){
                if(null == adapter){
                    // The adapter gets the hasNext flag for the requesting direction; the ternary
                    // also stores that flag in the matching field again.
                    adapter = new AppServiceOrderAdapter(context,datas,loadType == 102?(this.hasNext = hasNext):(refreshHasNext = hasNext), serviceType, new AppServiceOrderAdapter.OrderActionListener() {
                        @Override
                        public void onConfirmOrders(String orderNo) {
                            // Confirming goes through the list presenter with status 2, while
                            // finishing and calling go through the action presenter.
                            listPresenter.updateOrdersStatus(orderNo,2);
                        }

                        @Override
                        public void onFinishOrder(int position, AppServiceOrder.AppServiceList item) {
                            actionPresenter.updateOrderStatus(item.getOrderNo(),6,"");
                        }

                        @Override
                        public void onCallPatient(int position, AppServiceOrder.AppServiceList item) {
                            // Loads the order's detail; onOrderDetailLoaded then posts a search
                            // event that reloads the list.
                            actionPresenter.loadOrder(item.getOrderNo());
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }else{
                    switch (loadType) {
                        case 102:
                            // Previous list size, where the appended items start; for example,
                            // 10 items gives 10.
                            int lastFrom = adapter.getList().size();
                            adapter.addToList(datas,hasNext);
                            adapter.notifyItemRangeInserted(lastFrom,adapter.getList().size()-lastFrom);//刷新list数据(局部刷新):)
                            break;
                        // Refresh pages are sorted earliest first and placed above the current
                        // rows, and the list is scrolled to the top so they are visible.
                        case 119://刷新
                            collection(datas);
                            adapter.prependOrders(datas, refreshHasNext);
                            recyclerView.scrollToPosition(0);
                            break;
                    }
                }
            }else {
                // Later pages, where neither cursor is 1, are merged the same way; this branch
                // uses adapter directly, so it relies on an earlier page having created it.
                switch (loadType) {
                    case 102:
                        int lastFrom = adapter.getList().size();
                        adapter.addToList(datas,hasNext);
                        adapter.notifyItemRangeInserted(lastFrom,adapter.getList().size()-lastFrom);//刷新list数据(局部刷新):)
                        break;
                    case 119://刷新
                        collection(datas);
                        adapter.prependOrders(datas, refreshHasNext);
                        recyclerView.scrollToPosition(0);
                        break;
                }
            }
        }
    }

    @Override
    public void onCallUserLoaded(CallUserEntity callUserEntity) {
        toast.shortToast("呼叫成功");
        // Posting an event with an empty serviceId makes the initRxBus subscriber clear the filter
        // and reload from the start.
        RxBus.getDefault().post(new AppServiceOrderSearchEvent(""));

    }

    @Override
    public void onOrderDetailLoaded(AppServiceOrderDetail appServiceOrderDetail) {
        RxBus.getDefault().post(new AppServiceOrderSearchEvent(""));

    }

    @Override
    public void onRefreshingChanged(boolean isRefreshing) {
        // When refreshing turns on, pull-up paging restarts at page 1 and the adapter is dropped,
        // so that page builds a new adapter when onOrdersLoaded sees pageNum 1.
        if(isRefreshing){
            pageNum =1;
            refreshPage =0;
            loadType = 102;
            listPresenter.loadOrders(serviceType, pageNum, serviceId, DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT),"");
            adapter = null;
        }
    }

}
