/*
 * Searches the stored doctor's patients page by page, sorted by name, and shows each page on
 * PatientPageView. The Doctor read from SPUtils in the constructor supplies docId and useStatus,
 * so that info must be saved before a search.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.callback.PatientPageView;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class PatientSearchPresenter {

    private Context context;
    private PatientPageView view;
    private FollowUpController service;
    private Doctor doctor;

    public PatientSearchPresenter(Context context, PatientPageView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }


    /**
     * Each request carries docId and useStatus from the stored doctor, plus the caller's page,
     * pageSize and searchKey. searchKey is sent under the field name searchText.
     */
    public void searchPatients(int page, int pageSize, String searchKey) {
        Map<String, Object> body = new HashMap<>();
        body.put("docId", doctor.userId);
        body.put("useStatus", doctor.useStatus);
        body.put("page", page);
        body.put("pageSize", pageSize);
        body.put("orderBy", "name");
        body.put("searchText", searchKey);
        service.getPatientList(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<PatientV3> baseEntityV2 = (BasePagerListEntityV2<PatientV3>) o;
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    // The total rows, this page's patients and the has-next flag go to the view
                    // together. A null reply or a null message shows nothing.
                    view.showPatientPage(baseEntityV2.getMessage().getAllRow(), baseEntityV2.getMessage().getList(), baseEntityV2.getMessage().isHasNextPage());
                }
            }
        }), ParamUtils.convertParam(body));
    }
}
