/*
 * The single method sends the caller's converted params to MineController.getMyInvite and hands
 * the BaseObjEntityV2 result to the MyInviteCallback's showMyInvite.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.MyInviteCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class LogoutPresenter {

    private MyInviteCallback view;
    private MineController api;

    public LogoutPresenter(MyInviteCallback view) {
        this.view = view;
        api = new MineController();
    }


    /**
     * No local session data is touched here; the view update is the only effect.
     */
    public void logout(Map<String, Object> params) {
        api.getMyInvite(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                view.showMyInvite((BaseObjEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

}
