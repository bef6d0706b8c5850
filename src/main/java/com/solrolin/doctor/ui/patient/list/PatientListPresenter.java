/*
 * Loads pages of a doctor's patients and sends per-patient updates, reporting each outcome through
 * PatientListView2. The page number and page size are read from the view on every load, so the
 * view owns the paging state and must advance it before asking for the next page. The doctor is a
 * snapshot read from stored user info at construction, and each method uses it without a null
 * check. Listing results separate "no data" (an empty list) from "failed" (null), and the
 * per-patient calls echo their outcome back as a flag.
 */
package com.solrolin.doctor.ui.patient.list;

import android.content.Context;

import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.message.view.PatientListView2;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PatientListPresenter {
    private Context context;
    private PatientListView2 view;
    private HomeRequestController apiClient;
    /**
     * Set only in the constructor; every request below reads userId and useStatus from it.
     */
    private Doctor doctor;

    public PatientListPresenter(Context context, PatientListView2 view) {
        this.context = context;
        this.view = view;
        apiClient = new HomeRequestController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    public void loadPatientList(String queryType, String orderBy, String servicesId, String teamId) {
        Map<String, Object> params = new HashMap<>();
        // queryType, serviceId and teamId are passed through as given; searchText is sent empty on
        // every call.
        params.put("docId", doctor.userId);
        params.put("useStatus", doctor.useStatus);
        params.put("page", view.getPage());
        params.put("pageSize", view.getPageSize());
        params.put("queryType", queryType);
        params.put("serviceId",servicesId);
        params.put("teamId", teamId);
        params.put("orderBy", orderBy);
        params.put("searchText", "");
        LogUtils.e("getSignPatientList", "getSignPatientList: "+new Gson().toJson(params));
        apiClient.getPatientList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
                // A null response or message becomes an empty list with no next page, while the
                // error path below passes null, so the view can tell empty apart from failed.
                if (result != null && result.getMessage() != null)
                    view.showPatients(result.getMessage().getList(), result.getMessage().isHasNextPage());
                else view.showPatients(new ArrayList(), false);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showPatients(null, false);
            }
        }), ParamUtils.convertParam(params));
    }
    public void loadPatientListByOrder(String orderBy) {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("useStatus", doctor.useStatus);
        params.put("page", view.getPage());
        params.put("pageSize", view.getPageSize());
        params.put("orderBy", orderBy);
        params.put("searchText", "");
        LogUtils.e(params);
        // Sends the same paging and sort fields minus the query filters, but to a different
        // controller call, and handles the result the same way as loadPatientList.
        apiClient.getAppointmentPatientList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
                if(result != null && result.getMessage() != null)
                    view.showPatients(result.getMessage().getList(), result.getMessage().isHasNextPage());
                else view.showPatients(new ArrayList(), false);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showPatients(null, false);
            }
        }), ParamUtils.convertParam(params));
    }

    public void updatePatientRemain(String[] patientIds, final int position){
        Map<String, Object> params = new HashMap<>();
        params.put("docId",doctor.userId);
        params.put("useStatus",doctor.useStatus);
        params.put("remainType","remain_single");
        // The ids are sent as a JSON array string, so {"a", "b"} becomes ["a","b"], all under the
        // single remain type remain_single.
        params.put("remainIdArray", new Gson().toJson(patientIds));
        LogUtils.e(params);
        apiClient.updateAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseEntityV2) {
                // The caller's position is echoed back with the outcome, so the view can update
                // that row without looking it up again.
                view.showPatientCount(true, position);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showPatientCount(false, position);
            }
        }), ParamUtils.convertParam(params));
    }
    public void setPatientTop(String patientId, int top){
        Map<String, Object> params = new HashMap<>();
        params.put("id", patientId);
        params.put("isTop", top);
        // Sends the patient id with the isTop value as given. Success calls setRefreshing(true)
        // and failure calls setRefreshing(false), and no response body is read.
        apiClient.cancelAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                view.setRefreshing(true);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.setRefreshing(false);
            }
        }), ParamUtils.convertParam(params));
    }
}
