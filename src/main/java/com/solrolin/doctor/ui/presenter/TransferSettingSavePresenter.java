/*
 * Saves a transfer setting through a MineController and tells a FlagCallback when the server
 * accepts it. It builds the same seven parameters from TransferSettingInfo as
 * TransferSettingPresenter's save, but it holds no user state and has no load call.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.FlagCallback;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class TransferSettingSavePresenter {
    private Context context;
    private FlagCallback view;
    private MineController model;

    public TransferSettingSavePresenter(Context activity, FlagCallback contract) {
        this.context = activity;
        this.view = contract;
        model = new MineController();
    }


    public void saveTransferSetting(TransferSettingInfo transferSetting) {
        // Dismisses the loading dialog BaseSubscriber is currently tracking before the new
        // subscriber is created.
        BaseSubscriber.closeCurrentLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", transferSetting.getId());
        params.put("docId", transferSetting.getDocId());
        params.put("expertOpera", transferSetting.getExpertOpera());
        params.put("isOpen", transferSetting.getIsOpen());
        params.put("recieveRequire", transferSetting.getRecieveRequire());
        params.put("recieveSection", transferSetting.getRecieveSection());
        params.put("recieveType", transferSetting.getRecieveType());
        model.getInfoResult(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 o) {
                // Any successful reply triggers onToggled(true). The contents of the BaseEntityV2
                // are not examined.
                view.onToggled(true);
            }
        }), ParamUtils.convertParam(params));
    }

}
