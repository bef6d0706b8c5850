/*
 * Drives the add-patient flow for the ACS screen. searchPatient asks for one matching patient and
 * shows it. addPatient registers a chosen SearchPatientInfo, and on success openAcs switches ACS
 * on for the user id in the reply. Each step sends a map through ParamUtils.convertParam to a
 * PatientController call and reports back through PatientSearchView. addPatient and openAcs read
 * the doctor and gson fields inherited from BasePresenterV2, taking userId and also hospitalId
 * from doctor.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.PatientSearchView;
import com.solrolin.doctor.ui.patientv2.entity.SearchPatientInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class AcsAddPatientPresenter extends BasePresenterV2 {

    private PatientSearchView view;
    private PatientController api;

    public AcsAddPatientPresenter(Context context, PatientSearchView view) {
        super(context);
        this.view = view;
        this.api = new PatientController();
    }

    public void searchPatient(String searchText) {
        Map<String, Object> param = new HashMap<>();
        // Only page 1 with a page size of 1 is requested, so at most one match is ever shown,
        // however many the search text would match.
        param.put("pageSize", 1);
        param.put("page", 1);
        param.put("searchText", searchText);
        api.searchPatients(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BasePagerListEntityV2<SearchPatientInfo> entity = (BasePagerListEntityV2<SearchPatientInfo>) result;
                                // A null body, null message, null list or empty list leaves the
                                // view untouched, and the error listener below is empty, so a
                                // search with no match gives the view no callback at all.
                                if (entity != null && entity.getMessage() != null &&
                                        entity.getMessage().getList() != null && entity.getMessage().getList().size() > 0) {
                                    view.showSearchResult(entity.getMessage().getList().get(0));
                                }
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object error) {
                    }
                }), ParamUtils.convertParam(param));
    }

    public void addPatient(SearchPatientInfo patient) {
        Map params = new HashMap<>();
        params.put("docId", doctor.userId);
        // Patient fields are copied onto the server's key names, e.g. getLinkphone goes to phone
        // and getSex goes to gender.
        params.put("userId", patient.getUserId());
        params.put("userType", "type_user");
        params.put("account", patient.getAccount());
        params.put("phone", patient.getLinkphone());
        params.put("birthday", patient.getBirthdayStr());
        params.put("realName", patient.getRealName());
        params.put("idCard", patient.getIdCard());
        params.put("gender", patient.getSex());
        params.put("address", patient.getAddress());
        params.put("area", patient.getArea());
        // userType and addType are fixed strings, and docId ties the request to the doctor held by
        // the base presenter.
        params.put("addType", "type_acs");

        LogUtils.e("ACSAddPatientActivity", "addPatient: " + gson.toJson(params));
        api.addPatient(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BaseObjEntityV2<Patient> entity = (BaseObjEntityV2<Patient>) result;
                                if (entity != null && entity.getMessage() != null) {
                                    // needToast is a static flag, so clearing it here changes
                                    // state shared by every BaseSubscriber, not just this request,
                                    // before the chained openAcs call starts.
                                    BaseSubscriber.needToast = false;
                                    // The id passed on is the one in the server's Patient reply,
                                    // not the one from the searched SearchPatientInfo.
                                    openAcs(entity.getMessage().getUserId());
                                }
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object error) {
                        // On failure the view gets a null patient and openAcs is never reached.
                        view.showPatient(null);
                    }
                }), ParamUtils.convertParam(params));
    }


    public void openAcs(String userId) {
        Map params = new HashMap();

        params.put("userType", "type_user");
        params.put("userId", userId);
        // Both openAppAcsDisplay and openAppAcs are set to 1, the same openAppAcs value
        // PatientListPresenter sends when loading its patient list.
        params.put("openAppAcsDisplay", 1);
        params.put("openAppAcs", 1);

        params.put("operationDoctorId", doctor.userId);
        params.put("operationHospitalId", doctor.hospitalId);

        LogUtils.e("ACSAddPatientActivity", "openACS: " + gson.toJson(params));
        api.updateAcsSetting(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                // The add-then-open chain ends here on success, with showEmpty as
                                // its only signal.
                                view.showEmpty();
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object error) {
                        // Failure here reports the user id, because addPatient has already
                        // succeeded by the time openAcs runs, even though the ACS update did not.
                        view.showSearchError(userId);
                    }
                }), ParamUtils.convertParam(params));
    }
}
