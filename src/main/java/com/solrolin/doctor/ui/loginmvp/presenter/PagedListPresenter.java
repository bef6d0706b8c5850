/*
 * Requests one page of a list through ProfileController and delivers that page's items to a
 * HospitalListCallback view. The request map is converted with ParamUtils.convertParam, and the
 * subscriber uses the shared Utils.context.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.HospitalListCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class PagedListPresenter {
    private ProfileController model;
    private HospitalListCallback view;

    public PagedListPresenter(HospitalListCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void loadPagedList(Map<String, Object> map) {
        model.loadPagedList(new BaseSubscriber<BasePagerListEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BasePagerListEntityV2>() {
                    @Override
                    public void onNext(BasePagerListEntityV2 listEntityV2) {
                        // There is no code or null check here. The message and its list are read
                        // directly, and only the list, without paging data, reaches onHospitals.
                        view.onHospitals(listEntityV2.getMessage().getList());
                    }
                }
        ), ParamUtils.convertParam(map));
    }
}
