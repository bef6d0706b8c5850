/*
 * Builds request parameter maps for the selector screen, sends them through a
 * DocSelectorController wrapped in a BaseSubscriber and reports each result to the
 * DoctorSelectView. The logged-in Doctor is read once from SPUtils at construction and supplies
 * userId and useStatus for three of the four requests. In every request a null response or an
 * error becomes a failure callback with null lists and hasNext false. A non-null response becomes
 * a success callback carrying its list and, for paged calls, its has-next flag.
 */
package com.solrolin.doctor.ui.docselector.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.controller.DocSelectorController;
import com.solrolin.doctor.ui.docselector.callback.DoctorSelectView;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class DocSelectorPresenter {
    private Context context;
    private DocSelectorController api;
    private DoctorSelectView view;
    /**
     * Stored once, so later reads in this instance use the values from construction.
     */
    private Doctor doctor;

    public DocSelectorPresenter(Context context, DoctorSelectView view) {
        this.context = context;
        this.view = view;
        api = new DocSelectorController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * 查询所有医院的医生
     */
    public void searchHospitals(String searchText, int pageNum) {
        Map<String, Object> params = new HashMap<>();
        // The page is passed through from the caller and the size is 1000, so one response holds
        // up to 1000 matching doctors.
        params.put("pageSize", 1000);
        params.put("page", pageNum);
        // Fixed type value marking a search across all hospitals.
        params.put("type", "type_all_hosp");//查询所有
        params.put("docId", doctor.userId);
        params.put("searchText", searchText);
        params.put("common_status", doctor.useStatus);
        api.getCircleDoctors(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2<DoctorInfo>>() {
            @Override
            public void onNext(BasePagerListEntityV2<DoctorInfo> basePagerListEntity) {
                // Only the wrapper is null-checked; a non-null wrapper is assumed to carry a
                // message with a list.
                if (basePagerListEntity == null) {
                    view.onDoctors(false, null, false);
                    return;
                }
                view.onDoctors(true, basePagerListEntity.getMessage().getList(), basePagerListEntity.getMessage().isHasNextPage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.onDoctors(false, null, false);
            }
        }), ParamUtils.convertParam(params));
    }


    /**
     * Sends only the hospital id, with no user fields.
     */
    public void loadSections(String hospId) {
        Map<String, Object> params = new HashMap<>();
        params.put("hospId", hospId);
        api.getCircleSections(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseListEntityV2<SectionInfo>>() {
            @Override
            public void onNext(BaseListEntityV2<SectionInfo> entity) {
                if (entity == null) {
                    view.onSections(false, null, false);
                    return;
                }
                // The list wrapper's message is the list itself; the has-next flag is always false
                // because this response has no paging.
                view.onSections(true, entity.getMessage(), false);

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.onSections(false, null, false);
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * @param sectionId 科室id
     */
    public void loadDoctors(String hospId, final String sectionId) {
        // Page 1 with size 10000 is meant to return a section's doctors in one response. sectionId
        // is final so the callback can report which section the doctors belong to.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10000);
        params.put("page", 1);
        params.put("docId", doctor.userId);
        params.put("hospId", hospId);
        params.put("secId", sectionId);
        params.put("common_status", doctor.useStatus);
        api.getRecentDoctors(new BaseSubscriber<BasePagerListEntityV2<DoctorInfo>>(context, new SubscriberOnNextListener<BasePagerListEntityV2<DoctorInfo>>() {
            @Override
            public void onNext(BasePagerListEntityV2<DoctorInfo> entity) {
                if (entity == null) {
                    // Failure reports a null section id, so the view cannot tell which section
                    // failed.
                    view.onDoctorPage(false, null, null, false);
                    return;
                }
                view.onDoctorPage(true, sectionId, entity.getMessage().getList(), entity.getMessage().isHasNextPage());

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.onDoctorPage(false, null, null, false);

            }
        }), ParamUtils.convertParam(params));
    }

    //加载所有医院
    public void loadHospitals(int page) {
        Map<String, Object> params = new HashMap<>();
        // Twenty hospitals per page; the fragment only ever passes page 1.
        params.put("pageSize", 20);
        params.put("page", page);
        params.put("userId", doctor.userId);
        // Fixed value identifying the requester as a doctor.
        params.put("userType", "type_doc");
        params.put("common_status", doctor.useStatus);
        api.getHospList(new BaseSubscriber<>(context, new SubscriberOnNextListener<BasePagerListEntityV2<HospVo>>() {
            @Override
            public void onNext(BasePagerListEntityV2<HospVo> basePagerListEntity) {
                if (basePagerListEntity == null) {
                    view.onHospitals(false, null, false);
                    return;
                }
                view.onHospitals(true, basePagerListEntity.getMessage().getList(), basePagerListEntity.getMessage().isHasNextPage());


            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.onHospitals(false, null, false);

            }
        }), ParamUtils.convertParam(params));
    }

}
