/*
 * Reads and writes a doctor's transfer setting through a MineController and reports to a
 * TransferSettingCallback. loadTransferSetting sends the stored doctor's userId and passes the
 * returned TransferSettingInfo to showTransferSetting. saveTransferSetting copies seven fields of
 * a TransferSettingInfo into request parameters and calls setTransferEnabled(true) on a successful
 * reply. Only the load call uses the Doctor read in the constructor, because the save takes docId
 * from the object passed in.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.TransferSettingCallback;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class TransferSettingPresenter {
    private Context context;
    private TransferSettingCallback view;
    private MineController model;
    private Doctor doctor;

    public TransferSettingPresenter(Context activity, TransferSettingCallback contract) {
        this.context = activity;
        this.view = contract;
        model = new MineController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }


    public void saveTransferSetting(TransferSettingInfo transferSetting) {
        // Closes whatever loading dialog BaseSubscriber is currently tracking before this request
        // creates its own subscriber.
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
                // The reply body is not read, so reaching onNext is enough to enable transfer in
                // the view.
                view.setTransferEnabled(true);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadTransferSetting() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        model.getTransferSetting(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseObjEntityV2<TransferSettingInfo>>() {
            @Override
            public void onNext(BaseObjEntityV2<TransferSettingInfo> transferSettingInfo) {
                // Passes the message from the envelope to the view exactly as received.
                view.showTransferSetting(transferSettingInfo.getMessage());
            }
        }), ParamUtils.convertParam(params));
    }
}
