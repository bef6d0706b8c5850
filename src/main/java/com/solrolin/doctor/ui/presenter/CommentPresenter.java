/*
 * Sends the caller's converted params to MineController.getInvitedDoctors and passes the resulting
 * list to the InvitedDoctorCallback's showInvitedDoctors.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.InvitedDoctorCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class CommentPresenter {
    private InvitedDoctorCallback view;
    private MineController api;

    public CommentPresenter(InvitedDoctorCallback view) {
        this.view = view;
        api = new MineController();
    }

    public void loadComments(Map<String, Object> params) {
        api.getInvitedDoctors(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                // view is used without a null check, so it must be non-null when the response
                // arrives.
                view.showInvitedDoctors((BaseListEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }
}
