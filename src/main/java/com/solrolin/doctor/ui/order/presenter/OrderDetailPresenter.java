/*
 * Drives the appointment detail screen: each method converts the caller's parameter map with
 * ParamUtils.convertParam, sends it through this presenter's own OrderController, and calls the
 * view only when the reply code equals ServerCode.NORMAL. A detail load hands the patient to
 * showPatient, and a status update asks the view to reload.
 */
package com.solrolin.doctor.ui.order.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.order.OrderController;
import com.solrolin.doctor.ui.visits.contract.AppointmentDetailView;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class OrderDetailPresenter {
    private Context context;
    private AppointmentDetailView view;
    private OrderController controller;

    public OrderDetailPresenter(Context context, AppointmentDetailView view) {
        this.context = context;
        this.view = view;
        this.controller = new OrderController();
    }

    /**
     * The patient record is read from the entity's getMessage() and passed straight to
     * showPatient; a reply with any other code causes no view call from this listener.
     */
    public void loadPatientDetail(Map<String, Object> map) {
        BaseSubscriber subscriber = new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppointmentInfo>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppointmentInfo> patientBaseObjEntityV2) {
                Integer code = patientBaseObjEntityV2.getCode();
                if (code == ServerCode.NORMAL.code) {
                    view.showPatient(patientBaseObjEntityV2.getMessage());
                }
            }
        });
        controller.getPatientDetail(subscriber, ParamUtils.convertParam(map));
    }

    /**
     * The update reply carries no data, so success is signalled only by calling view.reload.
     */
    public void updateStatus(Map<String, Object> param) {
        BaseSubscriber subscriber = new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                Integer code = baseEntityV2.getCode();
                if (code == ServerCode.NORMAL.code) {
                    view.reload();
                }
            }
        });
        controller.updateStatus(subscriber, ParamUtils.convertParam(param));
    }
}
