/*
 * Loads and updates a doctor's service list and patient list through HomeRequestController, and
 * hands the results to a FamilyServiceView. The doctor is read once from stored user info in the
 * constructor. Its userId goes into every request as docId, and its useStatus goes into the
 * patient-list and remind requests. Paging and search values are read from the view at call time.
 * Success handlers pass data or a true flag to the view, and the error handlers that exist pass
 * null or false.
 */
package com.solrolin.doctor.ui.patient.list;

import android.content.Context;

import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.message.view.FamilyServiceView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientListPresenter2 {

    private Context context;
    private FamilyServiceView view;
    private HomeRequestController model;

    /**
     * Read once in the constructor and used for docId in every request.
     */
    private Doctor doctor;

    public PatientListPresenter2(Context context, FamilyServiceView view) {
        this.context = context;
        this.view = view;
        this.model = new HomeRequestController();
        this.doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    public void loadDoctorMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        // Closes whatever loading dialog BaseSubscriber currently tracks, before starting the
        // request.
        BaseSubscriber.closeCurrentLoadingDialog();
        model.getMyServiceList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                BaseListEntityV2 baseEntity = (BaseListEntityV2) result;
                view.showServices(baseEntity.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object error) {
                // On error the view receives null through the same showServices call used for a
                // successful list.
                view.showServices(null);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadPatientList() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("useStatus", doctor.useStatus);
        // page, pageSize and keyword are taken from the view when the method is called, so the
        // request reflects the view's current page and search text.
        params.put("page", view.getPage());
        params.put("pageSize", view.getPageSize());
        params.put("queryType", "type_all");
        params.put("searchText", view.getKeyword());
        LogUtils.e(params);
        model.getPatientList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                BasePagerListEntityV2 baseEntity = (BasePagerListEntityV2) result;
                // A null entity or a null message is shown as a null list with hasNextPage false.
                if (baseEntity == null || baseEntity.getMessage() == null) {
                    view.showPatients(null, false);
                } else {
                    view.showPatients(baseEntity.getMessage().getList(), baseEntity.getMessage().isHasNextPage());
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends the same request with the same result handling as loadPatientList.
     */
    public void refreshPatientList() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("useStatus", doctor.useStatus);
        params.put("page", view.getPage());
        params.put("pageSize", view.getPageSize());
        params.put("queryType", "type_all");
        params.put("searchText", view.getKeyword());
        LogUtils.e(params);
        model.getPatientList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                BasePagerListEntityV2 baseEntity = (BasePagerListEntityV2) result;
                if (baseEntity == null || baseEntity.getMessage() == null) {
                    view.showPatients(null, false);
                } else {
                    view.showPatients(baseEntity.getMessage().getList(), baseEntity.getMessage().isHasNextPage());
                }
            }
        }), ParamUtils.convertParam(params));
    }

    public void remindAllPatients(String patientListIds, List<String> idList) {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("useStatus", doctor.useStatus);
        params.put("remainType", "remain_all");
        // idList is sent as a JSON array string, for example ["a","b"], while patientListIds is
        // sent under the key buinessType.
        params.put("remainIdArray", new Gson().toJson(idList));
        params.put("buinessType", patientListIds);
        LogUtils.e("remindAllPatient", "remindAllPatient: " + new Gson().toJson(params));
        model.updateAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                // Success and failure are reported through setLoadingMore, with true and false
                // respectively.
                view.setLoadingMore(true);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object error) {
                view.setLoadingMore(false);
            }
        }), ParamUtils.convertParam(params));
    }

    public void markPatientsRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        BaseSubscriber.closeCurrentLoadingDialog();
        // Reports the outcome through setRefreshing: true on success, false on error.
        model.saveAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                view.setRefreshing(true);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object error) {
                view.setRefreshing(false);
            }
        }), ParamUtils.convertParam(params));
    }

}
