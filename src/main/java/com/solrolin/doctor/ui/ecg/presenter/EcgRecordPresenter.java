/*
 * Loads and posts ECG monitoring data for the signed-in doctor: paged record lists, a patient's
 * unread count, and the doctor's reply to a record. Each method builds a parameter map, converts
 * it with ParamUtils, and passes it to an EcgRemoteController along with a BaseSubscriber. That
 * subscriber's lambda casts the response and calls back into a view. The two constructors fill
 * different view fields. The ECGRecordListView one serves the list and reply methods, the
 * ECGActionView one serves loadUserUnreadCount, and each method reaches only its own field.
 */
package com.solrolin.doctor.ui.ecg.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.ecgremote.EcgRemoteController;
import com.solrolin.doctor.ui.ecg.entity.ECGReadIds;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;
import com.solrolin.doctor.ui.ecg.view.callback.ECGActionView;
import com.solrolin.doctor.ui.ecg.view.callback.ECGRecordListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgRecordPresenter extends BasePresenterV2 {
    /**
     * Only the ECGRecordListView constructor sets this field. It receives list results and the
     * reply's result code.
     */
    private ECGRecordListView recordView;
    private EcgRemoteController api;
    /**
     * Only the ECGActionView constructor sets this field. It receives unread counts.
     */
    private ECGActionView listView;

    public EcgRecordPresenter(Context context, ECGRecordListView view) {
        super(context);
        this.recordView = view;
        this.api = new EcgRemoteController();
    }

    /**
     * Counts the patient's records that this doctor has not read, using the status
     * status_not_read. It needs an instance built with the ECGActionView constructor. The reply's
     * message is a list and its first element is taken as the count, so an empty or null list
     * throws inside the callback.
     */
    public void loadUserUnreadCount(String userId){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("docId", doctor.userId);
        params.put("monitorStatus", "status_not_read");
        api.getUserRecordCount(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseObjEntityV2<List<Integer>> rst = (BaseObjEntityV2<List<Integer>>) o;
                listView.onUnreadCountLoaded(rst.getCode(), rst.getMessage().get(0));
            }
        }), ParamUtils.convertParam(params));
    }

    public EcgRecordPresenter(Context context, ECGActionView listView) {
        super(context);
        this.listView = listView;
        this.api = new EcgRemoteController();
    }

    /**
     * Pages through monitoring records filtered by patient and status. With fromPatientList true
     * the docId filter is left out. Otherwise only this doctor's records are requested. For
     * example, page 2, pageSize 20 and fromPatientList false send pageSize, page, docId, userId
     * and monitorStatus. A reply with no message is reported as a failure with a null list and no
     * next page.
     */
    public void loadEcgRecords(String patientId, String status, int page, int pageSize, boolean fromPatientList){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("page", page);
        if(!fromPatientList) {
            params.put("docId", doctor.userId);
        }
        params.put("userId", patientId);
        params.put("monitorStatus", status);
        // The loading dialog is closed through BaseSubscriber before the new subscriber is made,
        // as in the other paged loads.
        BaseSubscriber.closeCurrentLoadingDialog();
        api.getRecordListForList(new BaseSubscriber<>(context, o -> {
            if(o != null){
                LogUtils.e(EcgRecordPresenter.class.getName(), "getPatientECGList: " + status);
                BasePagerListEntityV2<ECGRecordDetailForList> result = (BasePagerListEntityV2<ECGRecordDetailForList>) o;
                if(result.getMessage() != null) {
                    recordView.onRecordListLoaded(true, result.getMessage().getList(), result.getMessage().isHasNextPage());
                }else{
                    recordView.onRecordListLoaded(false, null, false);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Pages raw monitoring details for the user passed as sign, sent as userId with fixed values
     * type_user and type_doc. status is only written to the log and never sent. Results go to
     * onDetailListLoaded, and a missing message counts as failure.
     */
    public void loadUserEcgRecords(String sign, String status, int page, int pageSize){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("page", page);
        params.put("userId", sign);
        params.put("userType", "type_user");
        params.put("clientType", "type_doc");
        BaseSubscriber.closeCurrentLoadingDialog();
        api.getRecordList(new BaseSubscriber<>(context, o -> {
            if(o != null){
                LogUtils.e(EcgRecordPresenter.class.getName(), "getPatientECGList: " + status);
                BasePagerListEntityV2<ECGRecordDetail> result = (BasePagerListEntityV2<ECGRecordDetail>) o;
                if(result.getMessage() != null) {
                    recordView.onDetailListLoaded(true, result.getMessage().getList(), result.getMessage().isHasNextPage());
                }else{
                    recordView.onDetailListLoaded(false, null, false);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Posts the doctor's reply text for recordId. It attaches ids as monitorFlows and the doctor's
     * id, name and type as the author. onOperationResult receives only the server's result code.
     */
    public void submitReply(String recordId, ECGReadIds[] ids, String content){
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", recordId);
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");
        params.put("userName", doctor.realName);
        params.put("content", content);
        params.put("monitorFlows", ids);
        api.saveReply(new BaseSubscriber<>(context, o -> {
            BaseEntityV2 result = (BaseEntityV2) o;
            recordView.onOperationResult(result.getCode());
        }), ParamUtils.convertParam(params));
    }
}
