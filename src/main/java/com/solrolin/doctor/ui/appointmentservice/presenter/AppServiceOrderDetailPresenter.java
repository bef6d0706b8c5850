/*
 * Presenter for one appointment order. getOrderDetail loads the order and updateOrderStatus
 * changes its status, each through AppServiceController, and both report to a single
 * OrderStatusCallback. getOrderDetail always answers the view, passing either the reply's sign
 * timestamp and the order, or 0 and null for an empty reply or an error. updateOrderStatus answers
 * only when its reply carries a message.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.callback.OrderStatusCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceOrderDetailPresenter extends BasePresenterV2 {

    private OrderStatusCallback view;
    private AppServiceController repository;

    public AppServiceOrderDetailPresenter(Context context, OrderStatusCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 获取订单详情
     *
     * @param orderNo
     */
    public void getOrderDetail(String orderNo) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        repository.getOrderDetail(new BaseSubscriber<BaseObjEntityV2<AppServiceOrderDetail>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceOrderDetail>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceOrderDetail> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    // The timestamp is taken from the reply's sign block, alongside the message.
                    view.onOrderUpdated(baseObjEntityV2.getSign().getTimeStamp(), baseObjEntityV2.getMessage());
                } else {
                    // A null reply, a missing message and a failed request (handled below) all
                    // produce the same call with 0L and null.
                    view.onOrderUpdated(0L, null);
                }
            }
        }, new SubscriberOnErrorListener() {

            @Override
            public void onError(Object o) {
                view.onOrderUpdated(0L, null);
            }
        }), param);
    }

    /**
     * # 订单状态变更
     *
     * @param orderNo
     * @param status
     * @param reason
     */
    public void updateOrderStatus(String orderNo, int status, String reason) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("status", status);
        // The reason is sent as failReason whatever the status is. The inherited doctor's id and
        // userType "type_doc" are sent with it to identify who made the change.
        param.put("failReason", reason);
        param.put("userId", doctor.userId);
        param.put("userType", "type_doc");
        repository.updateOrderStatus(new BaseSubscriber<BaseObjEntityV2<AppServiceOrderDetail>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceOrderDetail>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceOrderDetail> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    // The updated order returned by the server goes to onOrderCancelled whatever
                    // status was requested.
                    view.onOrderCancelled(baseObjEntityV2.getMessage());
                }
            }
        }), param);
    }
}
