/*
 * Presenter for the doctor's order list tabs. loadOrders maps a tab number to a status filter and
 * asks for a 10-row page of the inherited doctor's orders, optionally narrowed by service and time
 * range, then passes the page data to OrderListCallback.onOrdersLoaded. updateOrdersStatus changes
 * orders in one request and tells the view to refresh.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;
import com.solrolin.doctor.ui.appointmentservice.callback.OrderListCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AppServiceOrderListPresenter extends BasePresenterV2 {

    private OrderListCallback view;
    private AppServiceController repository;

    public AppServiceOrderListPresenter(Context context, OrderListCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 订单列表
     *
     * @param pageType
     * @param page
     * @param serviceId
     * @param beginTime
     * @param endTime
     */
    public void loadOrders(int pageType, int page, String serviceId, String beginTime, String endTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);
        // Tab 0 sends an empty status, tab 2 sends the combined value "2,5", and any other tab
        // sends its own number. Example: pageType 3 sends 3, and pageType 2 sends "2,5".
        param.put("status", pageType == 0 ? "" : pageType == 2 ? "2,5" : pageType);
        param.put("page", page);
        // The page size is fixed at 10 whatever the caller wants, while the page number is sent as
        // given.
        param.put("pageSize", 10);
        param.put("serviceId", serviceId);
        param.put("beginTime", beginTime);
        param.put("endTime", endTime);
        LogUtils.e("AppServiceOrderList", "getAppServiceOrderList: " + gson.toJson(param));
        repository.getOrderList(new BaseSubscriber<BasePagerListEntityV2<AppServiceOrder>>(context, new SubscriberOnNextListener<BasePagerListEntityV2<AppServiceOrder>>() {
            @Override
            public void onNext(BasePagerListEntityV2<AppServiceOrder> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null && baseObjEntityV2.getMessage().getList() != null) {
                    // The view receives the sign timestamp and the current page number taken from
                    // the reply rather than the requested one. It also receives the list, whether
                    // more pages exist, and the total row count.
                    view.onOrdersLoaded(baseObjEntityV2.getSign().getTimeStamp(), baseObjEntityV2.getMessage().getCurrentPage(), baseObjEntityV2.getMessage().getList(), baseObjEntityV2.getMessage().isHasNextPage(), baseObjEntityV2.getMessage().getAllRow());
                }
            }
        }), param);
    }

    /**
     * # 订单状态变更
     */
    public void updateOrdersStatus(String orderNos, int status) {
        Map<String, Object> param = new HashMap<>();
        // orderNos is a single string passed through unchanged, so joining several order numbers
        // is left to the caller.
        param.put("orderNos", orderNos);
        param.put("status", status);
        repository.updateOrdersStatus(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null) {
                    // Only a non-null reply triggers onRefreshingChanged(true). The new statuses
                    // are not passed back to the view.
                    view.onRefreshingChanged(true);
                }
            }
        }), param);
    }
}
