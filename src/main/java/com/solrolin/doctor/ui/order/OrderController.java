/*
 * Sends order requests for the presenters: each public method takes the OrderApi proxy that the
 * base controller returns for the "order" model, builds the request Observable from the caller's
 * parameter map, and passes it with the caller's subscriber to apiExecutor.toSubscribe, so results
 * and errors reach the caller only through that subscriber.
 */
package com.solrolin.doctor.ui.order;

import com.solrolin.doctor.ui.order.api.OrderApi;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class OrderController extends BaseController {

    /**
     * The proxy is fetched again on every request rather than kept in a field; the model name
     * decides which API manager builds it.
     */
    private OrderApi getOrderApi() {
        return getApiManagerByModel("order", OrderApi.class);
    }

    public void getPatientDetail(final BaseSubscriber<BaseObjEntityV2<AppointmentInfo>> subscriber, Map<String, Object> map) {
        Observable<BaseObjEntityV2<AppointmentInfo>> observable = getOrderApi().getPatientDetail(map);
        apiExecutor.toSubscribe(observable, subscriber);
    }

    public void getAppointmentPage(final BaseSubscriber<BasePagerListEntityV2<AppointmentInfo>> subscriber, Map<String, Object> map) {
        Observable<BasePagerListEntityV2<AppointmentInfo>> observable = getOrderApi().getAppointmentPage(map);
        apiExecutor.toSubscribe(observable, subscriber);
    }

    public void updateStatus(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable<BaseEntityV2> observable = getOrderApi().updateStatus(map);
        apiExecutor.toSubscribe(observable, subscriber);
    }
}
