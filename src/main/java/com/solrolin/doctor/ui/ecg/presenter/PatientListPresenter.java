/*
 * Loads the signed-in doctor's ECG patients a page at a time, plus the doctor's total of unread
 * records. Both calls put the doctor's id into a map and convert it with ParamUtils. They pass it
 * to EcgRemoteController and report to an ECGPatientView from the BaseSubscriber lambda. Null
 * replies are ignored.
 */
package com.solrolin.doctor.ui.ecg.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.ecgremote.EcgRemoteController;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.view.callback.ECGPatientView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientListPresenter extends BasePresenterV2 {
    private ECGPatientView view;
    private EcgRemoteController api;
    public PatientListPresenter(Context context, ECGPatientView view) {
        super(context);
        this.view = view;
        this.api = new EcgRemoteController();
    }

    /**
     * Counts unread records across all of this doctor's patients. The reply's message is a list
     * whose first element is the count, so an empty or null list throws in the callback.
     */
    public void loadUnreadCount(){
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("monitorStatus", "status_not_read");
        api.getRecordCount(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseObjEntityV2<List<Integer>> rst = (BaseObjEntityV2<List<Integer>>) o;
                view.onUnreadCountLoaded(rst.getCode(), rst.getMessage().get(0));
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Requests page page of pageSize patients linked to this doctor. A reply without a message is
     * reported as a failed load with no list and no next page.
     */
    public void loadPatientList(int page, int pageSize){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("page", page);
        params.put("docId", doctor.userId);
        BaseSubscriber.closeCurrentLoadingDialog();
        api.getPatientList(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BasePagerListEntityV2<ECGPatient> result = (BasePagerListEntityV2<ECGPatient>) o;
                if(result.getMessage() != null) {
                    // The total row count goes to the view only when page is 1, so page numbers
                    // must start at 1. For example, page 1 triggers onPatientCountLoaded and then
                    // onPatientsLoaded, while page 2 triggers only onPatientsLoaded.
                    if(page == 1){
                        view.onPatientCountLoaded(result.getMessage().getAllRow());
                    }
                    view.onPatientsLoaded(true, result.getMessage().getList(), result.getMessage().isHasNextPage());
                }else{
                    view.onPatientsLoaded(false, null, false);
                }
            }
        }), ParamUtils.convertParam(params));
    }
}
