/*
 * Loads patient lists for the patient list view. getSignPatientList uses FollowUpController for
 * the doctor's signed patients ordered by name. searchAllPatientList uses HomeRequestController
 * with queryType "type_all". Both send the inherited doctor's userId and useStatus with a search
 * text, and both report through the same view method in three forms: the server's list with paging
 * data, an empty list when the response is empty, or null on error.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.PatientListView;
import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我签约的患者列表
 */
public class PatientListPresenterV2 extends BasePresenterV2 {


    /**
     * Both methods report here through the same getPatientList method, so the view cannot tell
     * which query produced a result.
     */
    private PatientListView view;
    private DoctorImCdmnController mController;

    public PatientListPresenterV2(Context context, PatientListView view) {
        super(context);
        this.view = view;
        this.mController = new DoctorImCdmnController();
    }


    /**
     * 获取我签约的患者列表
     *
     * @param page
     * @param searchText
     */
    public void getSignPatientList(int page, String searchText) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);
        param.put("useStatus", doctor.useStatus);
        param.put("page", page);
        // A page size of 10000 means one request normally returns the whole list. The page and
        // hasNextPage values are still passed through.
        param.put("pageSize", 10000);
        param.put("orderBy", "name");
        param.put("searchText", searchText);
        LogUtils.e(param);
        // This request goes through a fresh FollowUpController rather than the shared mController.
        new FollowUpController().getPatientList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
                if (result != null && result.getMessage() != null) {
                    // getAllRow reports the server's total count, which may exceed the returned
                    // list size when paging applies.
                    view.getPatientList(result.getMessage().getList(), result.getMessage().isHasNextPage(), result.getMessage().getAllRow());
                } else {
                    // An empty response becomes an empty list with false and 0, unlike the null
                    // list used for errors. The view can therefore tell "no patients" apart from
                    // "request failed".
                    view.getPatientList(new ArrayList<>(), false, 0);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.getPatientList(null, false, 0);
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 获取所有患者列表
     *
     * @param page
     * @param searchText
     */
    public void searchAllPatientList(int page, String searchText) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);
        param.put("useStatus", doctor.useStatus);
        param.put("page", page);
        param.put("pageSize", 10000);
        // "type_all" widens the query beyond signed patients; this request has no orderBy key.
        param.put("queryType", "type_all");
        param.put("searchText", searchText);
        LogUtils.e(param);
        // This subscriber passes a failure to getPatientList as a null list,
        // as in getSignPatientList.
        new HomeRequestController().getPatientList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
                if (result != null && result.getMessage() != null) {
                    view.getPatientList(result.getMessage().getList(), result.getMessage().isHasNextPage(), result.getMessage().getAllRow());
                } else {
                    view.getPatientList(new ArrayList<>(), false, 0);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.getPatientList(null, false, 0);
            }
        }), ParamUtils.convertParam(param));
    }
}
