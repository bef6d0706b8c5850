/*
 * Reads and changes the signed-in doctor's ECG forwarding: fetching the current setting, switching
 * forwarding on or off, and naming another doctor as the target. Each call fills a parameter map
 * from the doctor's fields and converts it with ParamUtils. It then passes the map to
 * EcgRemoteController with a BaseSubscriber whose lambda casts the reply and calls one
 * ECGForwardSettingView method. A null reply is dropped without reaching the view.
 */
package com.solrolin.doctor.ui.ecg.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecgremote.EcgRemoteController;
import com.solrolin.doctor.ui.ecg.entity.ECGForwardSetting;
import com.solrolin.doctor.ui.ecg.view.callback.ECGForwardSettingView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class ForwardPresenter extends BasePresenterV2 {
    private ECGForwardSettingView view;
    private EcgRemoteController api;

    public ForwardPresenter(Context context, ECGForwardSettingView view) {
        super(context);
        this.view = view;
        this.api = new EcgRemoteController();
    }

    /**
     * Asks for the setting in which this doctor is the source, as type_doc. The view gets the
     * reply's message as is, which may be null.
     */
    public void loadForwardSetting(){
        Map<String, Object> params = new HashMap<>();
        params.put("sourceUserId", doctor.userId);
        params.put("sourceUserType", "type_doc");
        api.getForwardSetting(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseObjEntityV2<ECGForwardSetting> result = (BaseObjEntityV2<ECGForwardSetting>) o;
                view.onForwardSettingLoaded(result.getMessage());
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends the state as status_open or status_close, together with the doctor's hospital id and
     * name and an empty remark. For example, open set to true sends openOrClose=status_open. The
     * view is told only the result code.
     */
    public void updateForwardStatus(boolean open){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");
        params.put("hospId", doctor.hospitalId);
        params.put("hospName", doctor.hospitalName);
        params.put("openOrClose", open? "status_open": "status_close");
        params.put("remark", "");
        api.saveForwardStatus(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseEntityV2 result = (BaseEntityV2) o;
                view.onForwardStatusUpdated(result.getCode());
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Records this doctor as the source and target as the receiver, both of type type_doc. Each
     * side sends its id, account, name and hospital id and name, so target must have those fields
     * filled. Only the result code goes back to the view.
     */
    public void forwardToDoctor(DoctorInfo target){
        Map<String, Object> params = new HashMap<>();
        params.put("sourceUserId", doctor.userId);
        params.put("sourceUserName", doctor.realName);
        params.put("sourceUserType", "type_doc");
        params.put("sourceUserAccount", doctor.account);
        params.put("sourceHospId", doctor.hospitalId);
        params.put("sourceHospName", doctor.hospitalName);
        params.put("targetUserId", target.getUserId());
        params.put("targetUserType", "type_doc");
        params.put("targetUserAccount", target.getAccount());
        params.put("targetHospId", target.getHospId());
        params.put("targetHospName", target.getHospName());
        params.put("targetUserName", target.getName());
        api.sendForward(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseEntityV2 result = (BaseEntityV2) o;
                view.onForwardSaved(result.getCode());
            }
        }), ParamUtils.convertParam(params));
    }
}
