/*
 * Loads and saves a patient's ACS settings through PatientController and shows the loaded
 * ACSManagerEntity in AcsManagerView. loadAcsManager takes a caller-built map, while
 * loadAcsManagerByUserId builds the userType and userId map itself, and both use the same success
 * handling. It keeps its own context rather than extending BasePresenterV2. No call here passes an
 * error listener, so this code calls the view only on success.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.AcsManagerView;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class AcsManagerPresenter {

    private Context context;
    private AcsManagerView view;
    private PatientController api;

    public AcsManagerPresenter(Context context, AcsManagerView view) {
        this.context = context;
        this.view = view;
        this.api = new PatientController();
    }

    public void loadAcsManager(Map<String, Object> param) {
        api.getAcsSetting(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BaseObjEntityV2<ACSManagerEntity> caseEntity = (BaseObjEntityV2<ACSManagerEntity>) result;
                                // A reply whose message is null leaves the view as it was.
                                if (caseEntity.getMessage() != null) {
                                    view.showManager(caseEntity.getMessage());
                                }
                            }
                        }),
                ParamUtils.convertParam(param));
    }

    /**
     * The saveAcsSetting result is never read. Any success just calls onAcsSettingSaved.
     */
    public void saveAcsSetting(Map<String, Object> params) {
        api.saveAcsSetting(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                view.onAcsSettingSaved();
                            }
                        }),
                ParamUtils.convertParam(params));
    }

    public void loadAcsManagerByUserId(String userId) {
        Map param = new HashMap();
        // Sends the same fixed type_user value that the other presenters send alongside a userId.
        param.put("userType", "type_user");
        param.put("userId", userId);
        api.getAcsSetting(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                BaseObjEntityV2<ACSManagerEntity> caseEntity = (BaseObjEntityV2<ACSManagerEntity>) result;
                                if (caseEntity.getMessage() != null) {
                                    view.showManager(caseEntity.getMessage());
                                }
                            }
                        }),
                ParamUtils.convertParam(param));
    }
}
