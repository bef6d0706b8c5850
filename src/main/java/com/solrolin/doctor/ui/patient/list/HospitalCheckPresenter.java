/*
 * Checks whether the logged-in doctor's hospital has an access-control setting and reports the
 * answer through ListStateView. It relies on the doctor and context inherited from
 * BasePresenterV2.
 */
package com.solrolin.doctor.ui.patient.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.message.view.ListStateView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class HospitalCheckPresenter extends BasePresenterV2 {

    private ListStateView view;
    private HomeRequestController apiClient;
    public HospitalCheckPresenter(Context context, ListStateView view){
        super(context);
        this.view = view;
        apiClient = new HomeRequestController();
    }

    public void checkHospital(){
        // No hospital id means no request is sent, and the view is told false right away.
        if(doctor == null || TextUtils.isEmpty(doctor.hospitalId)){
            view.onStateChanged(false, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", doctor.hospitalId);
        apiClient.getAcsSettingInfo(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 acsSettingInfoBaseObjEntityV2 = (BaseObjEntityV2) o;
                if(acsSettingInfoBaseObjEntityV2 == null || acsSettingInfoBaseObjEntityV2.getMessage() == null){
                    view.onStateChanged(false, false);
                } else{
                    // Any non-null setting object counts as configured, and its fields are not
                    // inspected. The second flag is false on every path of this method.
                    view.onStateChanged(true, false);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.onStateChanged(false, false);
            }
        }), ParamUtils.convertParam(params));
    }
}
