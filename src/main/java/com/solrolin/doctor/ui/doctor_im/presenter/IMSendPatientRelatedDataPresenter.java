/*
 * Fetches a patient's data by userId through DoctorImCdmnController and passes the non-empty
 * message list from the response to IMSendPatientRelatedDataView. A single request and callback
 * make up the whole flow.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMSendPatientRelatedDataView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

/***
 *
 * 患者资料
 */
public class IMSendPatientRelatedDataPresenter extends BasePresenterV2 {


    private IMSendPatientRelatedDataView view;
    private DoctorImCdmnController mController;

    public IMSendPatientRelatedDataPresenter(Context context, IMSendPatientRelatedDataView view) {
        super(context);
        this.view = view;
        mController = new DoctorImCdmnController();
    }

    /***
     * 获取患者的资料
     *
     * @param userId
     */
    public void getPatientData(String userId) {
        Map<String, Object> param = new HashMap<>();
        // Only the patient's userId is sent; the doctor is not part of this request.
        param.put("userId", userId);
        mController.getPatientData(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 result = (BaseListEntityV2) o;
                if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
                    // The whole message list is forwarded untouched. A null or empty list produces
                    // no view callback.
                    view.getPatientData(result.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }
}
