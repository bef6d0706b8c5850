/*
 * Loads the service item list and a share URL through FamilyDoctorController and passes each
 * result to ServiceShareView. Each request is wrapped in a BaseSubscriber built with this
 * presenter's context. Only onNext handlers touch the view, and the two methods are independent,
 * so either can be called first.
 */
package com.solrolin.doctor.ui.familydoctor.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctor.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.entity.ShareEntity;
import com.solrolin.doctor.ui.familydoctor.view.ServiceShareView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.Map;

public class ServiceSharePresenter {
    private Context context;
    private FamilyDoctorController api;
    private ServiceShareView view;

    public ServiceSharePresenter(Context context, ServiceShareView view) {
        this.context = context;
        this.view = view;
        Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
        this.api = new FamilyDoctorController();
    }

    /**
     * When the response object is non-null, its message goes to showServiceDetails as is, with no
     * check on the list itself.
     */
    public void loadServiceList(){
        api.getServiceDetails(new BaseSubscriber<BaseListEntityV2<ServiceDetail>>(context, new SubscriberOnNextListener<BaseListEntityV2<ServiceDetail>>() {
            @Override
            public void onNext(BaseListEntityV2<ServiceDetail> baseListEntityV2) {
                if (baseListEntityV2 != null){
                    view.showServiceDetails(baseListEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            // The view is left unchanged when an error arrives here.
            @Override
            public void onError(Object o) {

            }
        }));
    }

    /**
     * Sends the caller's map after ParamUtils.convertParam. Only a non-null message leads to
     * showShareUrl with its share URL. No error listener is given here, unlike in loadServiceList.
     */
    public void loadShareUrl(Map<String, Object> map) {
        api.getShareInfo(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseObjEntityV2<ShareEntity>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<ShareEntity> shareEntityBaseObjEntityV2) {
                        if (shareEntityBaseObjEntityV2.getMessage() != null) {
                            view.showShareUrl(shareEntityBaseObjEntityV2.getMessage().getShareUrl());
                        }
                    }
                }
                ), ParamUtils.convertParam(map));
    }
}
