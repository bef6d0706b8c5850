/*
 * Supplies AcsDoctorPatientView with patient lists and the ACS doctor list. loadPatientList and
 * loadSharedPatients use different PatientController calls but handle results the same way. A
 * non-null message passes its list to showPatients, and an error passes null, so a null list in
 * the view can mean failure. loadAcsDoctors sends no parameters and reports through showDoctors in
 * the same pattern. The inherited doctor field supplies the current doctor id for shared patients,
 * and the inherited gson serializes each request for logging.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.AcsDoctorPatientView;
import com.solrolin.doctor.ui.patientv2.entity.ACSDoctor;
import com.solrolin.doctor.ui.patientv2.entity.ACSPatientInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class PatientListPresenter extends BasePresenterV2 {

    private AcsDoctorPatientView view;
    private PatientController api;

    public PatientListPresenter(Context context, AcsDoctorPatientView view) {
        super(context);
        this.view = view;
        this.api = new PatientController();
    }

    public void loadPatientList(String operationDoctorId, String queryStr) {
        Map param = new HashMap();
        param.put("userType", "type_user");
        param.put("operationDoctorId", operationDoctorId);
        // Sends the same openAppAcs value of 1 that AcsAddPatientPresenter's openAcs writes for a
        // newly added patient.
        param.put("openAppAcs", 1);
        // No page number is sent and this single request is the only load, so nothing beyond the
        // first page of up to 1000 patients is ever fetched.
        param.put("pageSize", 1000);
        param.put("queryStr", queryStr);
        LogUtils.e("ACSPatientListActivity", "getPatientList: " + gson.toJson(param));
        api.getFollowUpPatientList(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BasePagerListEntityV2<ACSPatientInfo> entity = (BasePagerListEntityV2<ACSPatientInfo>) result;
                                if (entity != null && entity.getMessage() != null) {
                                    // A null list inside a non-null message is passed on as null,
                                    // the same value the error path uses.
                                    view.showPatients(entity.getMessage().getList());
                                }
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object error) {
                        view.showPatients(null);
                    }
                }), ParamUtils.convertParam(param));
    }

    public void loadSharedPatients(String groupId, String tag, String selectedDoctorId, String queryStr) {
        Map param = new HashMap();
        param.put("groupId", groupId);
        // The tag argument is sent under the key tid.
        param.put("tid", tag);
        // docId is the logged-in doctor from BasePresenterV2, while selectDocId is the caller's
        // selectedDoctorId.
        param.put("docId", doctor.userId);
        param.put("selectDocId", selectedDoctorId);
        param.put("searchText", queryStr);
        LogUtils.e("ACSPatientListActivity", "getSharePatient: " + gson.toJson(param));
        api.getCirclePatientList(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BasePagerListEntityV2<ACSPatientInfo> entity = (BasePagerListEntityV2<ACSPatientInfo>) result;
                                if (entity != null && entity.getMessage() != null) {
                                    view.showPatients(entity.getMessage().getList());
                                }
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object error) {
                        view.showPatients(null);
                    }
                }), ParamUtils.convertParam(param));
    }

    public void loadAcsDoctors() {
        // Unlike the list loads, no parameter map is built here, and getDoctorList receives only
        // the subscriber.
        api.getDoctorList(
                new BaseSubscriber<BaseListEntityV2<ACSDoctor>>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BaseListEntityV2<ACSDoctor> entity = (BaseListEntityV2<ACSDoctor>) result;
                                // An empty doctor list is treated like a missing one and produces
                                // no callback, while an error produces showDoctors(null).
                                if (entity != null && entity.getMessage() != null && entity.getMessage().size()>0) {
                                    view.showDoctors(entity.getMessage());
                                }
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object error) {
                        view.showDoctors(null);
                    }
                }));
    }
}
