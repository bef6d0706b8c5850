/*
 * Loads the service types of the doctor's hospital and pages through that hospital's service
 * orders of one type, sending both results to AppServiceView. Both requests take the hospital id
 * from the inherited doctor field. The type request has no error path to the view. The order
 * request reports failure as an empty result through its success callback.
 */
package com.solrolin.doctor.ui.familydoctorquestion.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctorquestion.callback.AppServiceView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class ServiceOrderPresenter extends BasePresenterV2 {

    private AppServiceView serviceView;
    private FamilyDoctorController api;

    public ServiceOrderPresenter(Context context, AppServiceView activity) {
        super(context);
        this.serviceView = activity;

        api = new FamilyDoctorController();
    }

    /**
     * Asks only for page 1 with pageSize 100 and an empty search text. hasNextPage is not read, so
     * types beyond that first page are never requested.
     */
    public void loadHospitalDoctors() {
        Map params = new HashMap();
        params.put("searchText", "");
        params.put("hospitalId", doctor.hospitalId );
        params.put("page", 1);
        params.put("pageSize", 100);
        api.getServiceTypes(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 serviceEntityBasePageEntity) {
                if (serviceEntityBasePageEntity != null && serviceEntityBasePageEntity.getMessage() != null) {
                    serviceView.showServiceTypes(serviceEntityBasePageEntity.getMessage().getList());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }),params);
    }

    public void loadServiceOrders(String serviceTypeId, int page, int pageSize) {
        Map params = new HashMap();
        params.put("hospitalId", doctor.hospitalId);
        params.put("serviceTypeId", serviceTypeId);
        // The hospital is sent twice: once as hospitalId and once as the body, with bodyType
        // "type_hosp" and bodyId set to the same id. status is fixed at 3 for every page.
        params.put("bodyType", "type_hosp");
        params.put("bodyId", doctor.hospitalId);
        params.put("status", 3);
        params.put("page", page);
        params.put("pageSize", pageSize);
        api.getServiceDetails(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 serviceEntityBasePageEntity) {
                if (serviceEntityBasePageEntity != null && serviceEntityBasePageEntity.getMessage() != null) {
                    serviceView.showAppServices(serviceEntityBasePageEntity.getMessage().getAllRow(), serviceEntityBasePageEntity.getMessage().getList(), serviceEntityBasePageEntity.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                // Failure is reported as zero rows, a null list and no next page. This goes
                // through the same callback used for success, so the null list is what sets it
                // apart from an empty reply.
                serviceView.showAppServices(0, null,false);
            }
        }),params);
    }
}
