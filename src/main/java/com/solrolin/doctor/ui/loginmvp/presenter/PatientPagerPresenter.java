/*
 * Requests a page of patients through ProfileController and passes the whole paged response to a
 * DoctorListCallback view. Parameters are converted before the subscriber is built, then sent with
 * it.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.DoctorListCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class PatientPagerPresenter {

    private ProfileController model;
    private DoctorListCallback view;

    public PatientPagerPresenter(DoctorListCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void loadPagedPatients(Map<String, Object> map) {
        // The converted HashMap, not the caller's map, is what the controller receives.
        HashMap<String, Object> params = ParamUtils.convertParam(map);
        model.loadPagedPatients(new BaseSubscriber<BasePagerListEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BasePagerListEntityV2>() {
                    @Override
                    public void onNext(BasePagerListEntityV2 listEntityV2) {
                        // The full wrapper goes to onDoctorList, so the view reads the code, list
                        // and paging fields itself.
                        view.onDoctorList(listEntityV2);
                    }
                }
        ), params);
    }
}
