/*
 * Links a DoctorDetailCallback view to four ProfileController calls used for a doctor's
 * professional details. Read each method by the call it makes: loadTitles calls updateDetail,
 * loadSpecialties calls getDoctorDetail and loadHospitals calls getDocInfo. Three methods convert
 * a parameter map, while loadJobTitles sends none. Each listener forwards to a single view method;
 * loadTitles and loadJobTitles filter first, and the other two pass the response through
 * unchanged.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.DoctorDetailCallback;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.JobTitle;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class ProfessionPresenter {

    private ProfileController model;
    private DoctorDetailCallback view;

    public ProfessionPresenter(DoctorDetailCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void loadTitles(Map<String, Object> map) {
        model.updateDetail(new BaseSubscriber<BaseEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 entityV2) {
                        // A non-NORMAL code returns, so onBaseResult here only ever sees a
                        // successful update.
                        if (entityV2.getCode().intValue() != ServerCode.NORMAL.code) return;
                        view.onBaseResult(entityV2);
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void loadSpecialties(Map<String, Object> map) {
        // Uses the raw BaseObjEntityV2 type, so onDoctorDetail gets an untyped payload.
        model.getDoctorDetail(new BaseSubscriber<BaseObjEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2>() {
                    @Override
                    public void onNext(BaseObjEntityV2 doctorDetail) {
                        view.onDoctorDetail(doctorDetail);
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void loadHospitals(Map<String, Object> map) {
        model.getDocInfo(new BaseSubscriber<BaseObjEntityV2<BaseDocInfo>>(
                Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<BaseDocInfo>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<BaseDocInfo> baseDocInfo) {
                        // Passes the whole wrapper, not just the BaseDocInfo payload as
                        // DocInfoPresenter2.loadDoctorInfo does.
                        view.onDocInfo(baseDocInfo);
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void loadJobTitles() {
        model.getJobTitles(new BaseSubscriber<BaseListEntityV2<JobTitle>>(
                Utils.context,
                new SubscriberOnNextListener<BaseListEntityV2<JobTitle>>() {
                    @Override
                    public void onNext(BaseListEntityV2<JobTitle> jobTitles) {
                        // Only a null list is filtered out; an empty list still reaches
                        // onJobTitles.
                        if (jobTitles.getMessage() == null) return;
                        view.onJobTitles(jobTitles.getMessage());
                    }
                }
        ));
    }
}
