/*
 * Talks to an OperationInfoCallback and uses a caller-supplied Context for its subscribers.
 * loadExchangeDetails searches operations by name and answers the view on both success and error:
 * the message list on success, null on error. saveTransferSetting copies a TransferSettingInfo
 * into form fields and re-enables the view once the server replies.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.OperationInfoCallback;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ExchangePresenter {
    /**
     * Kept for the life of the presenter and passed to every BaseSubscriber it creates.
     */
    private Context context;
    private OperationInfoCallback view;
    private MineController api;

    public ExchangePresenter(Context context, OperationInfoCallback view) {
        this.context = context;
        this.view = view;
        api = new MineController();
        Doctor doctor= SPUtils.getUserInfo(context,Doctor.class);
    }

    public void loadExchangeDetails(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", key);
        // sectionId and sectionName are always sent empty, so only the name changes between
        // requests.
        params.put("sectionId", "");
        params.put("sectionName", "");
        // Logs the full parameter map before each request.
        LogUtils.e(params);
        api.getOperationInfos(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                BaseListEntityV2 result= (BaseListEntityV2) object;
                view.showOperations(result.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object object) {
                // On error the view receives null rather than an empty list, so showOperations
                // must accept null.
                view.showOperations(null);
            }
        }), ParamUtils.convertParam(params));
    }

    public void saveTransferSetting(TransferSettingInfo infoEntity){
        Map<String,Object> params=new HashMap<>();
        params.put("docId",infoEntity.getDocId());
        params.put("id",infoEntity.getId());
        params.put("expertOpera",infoEntity.getExpertOpera());
        // isOpen is sent as whatever isOpen() returns. These key spellings are sent exactly as
        // written, including "recieve".
        params.put("isOpen",infoEntity.isOpen());
        params.put("recieveRequire",infoEntity.getRecieveRequire());
        params.put("recieveSection",infoEntity.getRecieveSection());
        params.put("recieveType",infoEntity.getRecieveType());
        api.getInfoResult(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                // Success only re-enables the view, and the response body is not inspected. There
                // is no error listener, so a failed save leaves the enabled state as it was.
                view.setEnabledState(true);
            }
        }), ParamUtils.convertParam(params));
    }

}
