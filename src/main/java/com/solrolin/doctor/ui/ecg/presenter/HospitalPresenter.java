/*
 * Loads one page of hospitals matching a keyword for a doctor-selection view through
 * EcgRemoteController's doctor-list call. It passes the list and a has-next-page flag to the view.
 */
package com.solrolin.doctor.ui.ecg.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.ecg.view.callback.ECGDoctorSelectView;
import com.solrolin.doctor.ui.ecgremote.EcgRemoteController;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class HospitalPresenter extends BasePresenterV2 {

    public ECGDoctorSelectView view;
    public EcgRemoteController repository;

    public HospitalPresenter(Context context, ECGDoctorSelectView readView) {
        super(context);
        this.view = readView;
        this.repository = new EcgRemoteController();
    }

    /**
     * The type is fixed to type_native_hosp. The doctor's id and use status come from the base
     * presenter's doctor field, and page and pageSize are passed through unchanged.
     */
    public void queryHospitals(String keyword, int currentPage, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("page", currentPage);
        map.put("type", "type_native_hosp");
        map.put("docId", doctor.userId);
        map.put("searchText", keyword);
        map.put("common_status", doctor.useStatus);
        // Dismisses any loading dialog already showing before this request's subscriber is
        // created.
        BaseSubscriber.closeCurrentLoadingDialog();
        repository.getDoctorList(new BaseSubscriber<>(context, o -> {
            // A null response calls nothing on the view. A response without a message is reported
            // as a failure with no further pages.
            if (o != null) {
                BasePagerListEntityV2 resultVO = (BasePagerListEntityV2) o;
                if (resultVO.getMessage() != null) {
                    view.onDoctorsLoaded(true, resultVO.getMessage().getList(), resultVO.getMessage().isHasNextPage());
                } else {
                    view.onDoctorsLoaded(false, null, false);
                }
            }
        }), ParamUtils.convertParam(map));
    }
}
