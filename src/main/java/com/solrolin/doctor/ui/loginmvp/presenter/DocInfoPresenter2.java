/*
 * Checks, loads and saves a doctor's profile information for a DocInfoCallback view by calling a
 * ProfileController with converted parameter maps. Each method builds a BaseSubscriber on
 * Utils.context whose onNext relays the outcome to one view method. The check result goes through
 * raw. The info load and the save are dropped unless the server code is ServerCode.NORMAL. Calls
 * are independent, and nothing is stored between them.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.DocInfoCallback;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.CheckSimple;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class DocInfoPresenter2 {

    private ProfileController model;
    private DocInfoCallback view;

    public DocInfoPresenter2(DocInfoCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void loadDocStatus(Map<String, Object> map) {
        model.checkSimple(new BaseSubscriber<BaseObjEntityV2<CheckSimple>>(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<CheckSimple>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<CheckSimple> listEntityV2) {
                        // The whole wrapper, code included, reaches the view, so onCheckSimple
                        // must check success itself.
                        view.onCheckSimple(listEntityV2);
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void loadDoctorInfo(Map<String, Object> map) {
        model.getDocInfo(new BaseSubscriber<BaseObjEntityV2<BaseDocInfo>>(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<BaseDocInfo>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<BaseDocInfo> baseDocInfoBaseObjEntityV2) {
                        // A non-NORMAL code returns without notifying the view.
                        if (baseDocInfoBaseObjEntityV2.getCode().intValue() != ServerCode.NORMAL.code) return;
                        // Only the unwrapped BaseDocInfo payload is passed on, not its wrapper.
                        view.onDocInfo(baseDocInfoBaseObjEntityV2.getMessage());
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void saveDoctorInfo(Map<String, Object> map) {
        model.saveDocInfo(new BaseSubscriber<BaseEntityV2>(Utils.context,
                new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 entity) {
                        // onDocInfoDone takes no arguments and fires only after a NORMAL code; any
                        // other code leaves the view without a callback.
                        if (entity.getCode().intValue() != ServerCode.NORMAL.code) return;
                        view.onDocInfoDone();
                    }
                }
        ), ParamUtils.convertParam(map));
    }
}
