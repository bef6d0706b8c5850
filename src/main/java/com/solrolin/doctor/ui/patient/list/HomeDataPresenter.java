/*
 * Fetches the doctor home screen's data (banners, title list, counters, account, family-doctor
 * status and the first waiting appointments) and passes each result to HomeView. Every load method
 * builds a parameter map, converts it with ParamUtils.convertParam, and hands the request to
 * HomeRequestController with a BaseSubscriber. The success listener unwraps getMessage and casts
 * it. The error listener sends null or false to the same view method, so the view must accept null
 * for every result. The loads are independent and may be called in any order after construction.
 */
package com.solrolin.doctor.ui.patient.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.CountEntity;
import com.solrolin.doctor.ui.homemvp.entity.FDQStatus;
import com.solrolin.doctor.ui.message.view.HomeView;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDataPresenter {
    private Context context;
    private HomeView view;
    private HomeRequestController apiClient;
    /**
     * Read once from stored user info in the constructor, so later changes to that stored profile
     * are not seen by this presenter.
     */
    private Doctor doctor;
    private Gson gson;

    public HomeDataPresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
        apiClient = new HomeRequestController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
        gson = new Gson();
        // The view is told loading is complete as soon as the presenter exists, before any request
        // has been sent.
        view.onLoadComplete();
    }

    /**
     * Requests up to 5 banners for appType app_doc and passes the list to showBanners, or null on
     * failure.
     */
    public void loadDoctorList() {
        final Map<String, Object> params = new HashMap<>();
        params.put("limit", 5);
        params.put("appType", "app_doc");
        apiClient.getBannerList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 data = (BaseListEntityV2) o;
                view.showBanners(data.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showBanners((List) null);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadDoctorTypeList() {
        final Map<String, Object> params = new HashMap<>();
        params.put("appType", "type_doc");
        // Closes any loading dialog already open before this request begins. An empty title list
        // is sent as null, so the view receives the same null for "no titles" as for a failed
        // request.
        BaseSubscriber.closeCurrentLoadingDialog();
        apiClient.getNoteList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseObjEntityV2 listBaseEntity = (BaseObjEntityV2) o;
                        if (((List) listBaseEntity.getMessage()).size() == 0)
                            view.showTitles(null);
                        else
                            view.showTitles((List) listBaseEntity.getMessage());
                    }
                },
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object throwable) {
                        view.showTitles(null);
                    }
                }
        ), ParamUtils.convertParam(params));
    }

    /**
     * Requires a non-null doctor. common_status is read from the utils.SPUtils profile at call
     * time rather than from the doctor snapshot, so the two sources can give different values.
     */
    public void loadCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("common_status", utils.SPUtils.getUserInfo(context).useStatus);

        apiClient.getCountInfo(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                view.showCount((CountEntity) ((BaseObjEntityV2) o).getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showCount((CountEntity) null);
            }
        }), ParamUtils.convertParam(params));
    }
    /**
     * Requires a non-null doctor and always queries as user type type_doc.
     */
    public void loadAccountData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");
        apiClient.getAccountData(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 data = (BaseObjEntityV2) o;
                view.showAccount((AccountDataEntity) data.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showAccount((AccountDataEntity) null);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadFamilyDoctorStatus() {
        // Without a doctor, hospital or user id no request is sent, and the view gets false at
        // once.
        if(doctor == null || TextUtils.isEmpty(doctor.hospitalId) ||TextUtils.isEmpty(doctor.userId)){
            view.showLoading(false);
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        apiClient.getFdqStatus(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 data = (BaseObjEntityV2) o;
                if(data == null || data.getMessage() == null){
                    view.showLoading(false);
                } else{
                    // True is passed only when fdStatus is exactly 1, so 0, 2 or any other value
                    // shows the same as a missing response.
                    view.showLoading(((FDQStatus) data.getMessage()).getFdStatus() == 1);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showLoading(false);
            }
        }), ParamUtils.convertParam(params));
    }
    public void loadWaitingAppointments() {
        Map<String, Object> params = new HashMap<>();
        // Asks for page 1 with 3 rows in ascending order. jsonArray is the appointment_wait_status
        // int array serialised by Gson, so an array {1, 2} is sent as the text "[1,2]". Requires a
        // non-null doctor.
        params.put("pageSize", 3);
        params.put("page", 1);
        params.put("docId", doctor.userId);
        params.put("roleType", doctor.roleType);
        params.put("orderBy", "asc");
        params.put("jsonArray", gson.toJson(context.getResources().getIntArray(R.array.appointment_wait_status)));
        apiClient.getAppointmentList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 appointmentInfoBasePagerListEntityV2 = (BasePagerListEntityV2) o;
                view.showAppointments(appointmentInfoBasePagerListEntityV2.getMessage().getList(), appointmentInfoBasePagerListEntityV2.getMessage().isHasNextPage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                // A failure looks like an empty result with no next page, with the list passed as
                // null.
                view.showAppointments(null, false);
            }
        }), ParamUtils.convertParam(params));
    }
}
