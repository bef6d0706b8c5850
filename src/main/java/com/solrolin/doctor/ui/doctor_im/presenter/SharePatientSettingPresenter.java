/*
 * Reads and writes the current doctor's patient-sharing setting for one group through
 * DoctorImCdmnController. Both calls key on groupId, tid and the inherited doctor's userId.
 * getMyShareSetting passes the server's MemberInfo to SharePatientSettingView, or null when the
 * response is empty or fails. setShareInfo sends the share type, set and detail but does not
 * report the outcome to the view.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;
import com.solrolin.doctor.ui.doctor_im.entity.SharePatientParam;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.SharePatientSettingView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class SharePatientSettingPresenter extends BasePresenterV2 {

    private SharePatientSettingView view;
    private DoctorImCdmnController cdmnController;

    public SharePatientSettingPresenter(Context contexts, SharePatientSettingView view) {
        super(contexts);
        this.view = view;
        cdmnController = new DoctorImCdmnController();
    }

    /**
     * Reads the doctor's share setting for the given group and team, and delivers it through
     * getShareInfo.
     */
    public void getMyShareSetting(String groupId,String tid){

        Map<String, Object> param = new HashMap<>();
        param.put("groupId",groupId);
        param.put("docId",doctor.userId);
        param.put("tid",tid);
        LogUtils.e("TeamInfoActivity", "getMyShareSetting: " + gson.toJson(param));
        cdmnController.getMyShareSetting(new BaseSubscriber(context, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseObjEntityV2 result = (BaseObjEntityV2) o;
                        if (result != null && result.getMessage() != null) {
                            // The message object is cast to MemberInfo; a null response or null
                            // message both become a null delivery.
                            view.getShareInfo((MemberInfo) result.getMessage());
                        }else {
                            view.getShareInfo(null);
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object e) {
                        // Failure also delivers null, so the view handles "no setting" and
                        // "request failed" in the same branch.
                        view.getShareInfo(null);
                    }
                }),
                ParamUtils.convertParam(param));
    }

    /**
     * 设置
     * @param groupId
     * @param tid
     * @param shareInfo
     */
    public void setShareInfo( String groupId,String tid,SharePatientParam shareInfo){
        Map<String, Object> param = new HashMap<>();
        param.put("groupId",groupId);
        param.put("tid",tid);
        param.put("docId",doctor.userId);
        // A null shareInfo sends empty strings for all three share fields, as creatTeam does.
        param.put("shareType",shareInfo==null?"":shareInfo.getShareType());
        param.put("shareSet",shareInfo==null?"":shareInfo.getShareSet());
        param.put("shareSetDetail",shareInfo==null?"":shareInfo.getShareSetDetail());
        LogUtils.e("TeamInfoActivity","setShareInfo: "+gson.toJson(param));
        // Both callbacks are empty, so the view gets no confirmation and must update itself
        // optimistically if it needs to.
        cdmnController.setShareInfo(new BaseSubscriber(context, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object e) {

                    }
                }),
                ParamUtils.convertParam(param));
    }
}
