/*
 * Loads appointment pages for the list screen: loadAppointments converts the caller's map with
 * ParamUtils.convertParam, requests the page through OrderController, and passes the whole pager
 * entity to showAppointments when its code equals ServerCode.NORMAL.
 */
package com.solrolin.doctor.ui.order.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.order.OrderController;
import com.solrolin.doctor.ui.visits.contract.AppointmentListView;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class OrderListPresenter {
    private Context context;
    private AppointmentListView view;
    private OrderController controller;

    public OrderListPresenter(Context context, AppointmentListView view) {
        this.context = context;
        this.view = view;
        this.controller = new OrderController();
    }

    /**
     * The view receives the pager wrapper, not just its list, so paging fields stay available; a
     * non-normal code leaves the view untouched by this listener.
     */
    public void loadAppointments(Map<String, Object> map) {
        BaseSubscriber subscriber = new BaseSubscriber<>(context, new SubscriberOnNextListener<BasePagerListEntityV2<AppointmentInfo>>() {
            @Override
            public void onNext(BasePagerListEntityV2<AppointmentInfo> basePagerListEntityV2) {
                Integer code = basePagerListEntityV2.getCode();
                if (code == ServerCode.NORMAL.code) {
                    view.showAppointments(basePagerListEntityV2);
                }
            }
        });
        controller.getAppointmentPage(subscriber, ParamUtils.convertParam(map));
    }
}
