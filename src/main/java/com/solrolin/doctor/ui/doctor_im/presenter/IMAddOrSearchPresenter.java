/*
 * Runs three paged lookups through a DoctorImCdmnController made in the constructor: hospitals,
 * the doctor's patients, and doctors filtered by hospital scope. Each method fills pageSize, page,
 * the doctor's id under userId or docId, and common_status from the inherited doctor, converts the
 * map with ParamUtils.convertParam and, in onNext, returns early on a null reply or message;
 * otherwise it passes the page list and hasNextPage to IMAddOrSelectView. The error listeners are
 * empty, so failures reach the view through no callback.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMAddOrSelectView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class IMAddOrSearchPresenter extends BasePresenterV2 {
    private IMAddOrSelectView view;
    private DoctorImCdmnController mController;

    public IMAddOrSearchPresenter(Context context, IMAddOrSelectView view) {
        super(context);
        this.view = view;
        mController = new DoctorImCdmnController();
    }

    /**
     * 获取医院列表
     */
    public void getHospList(int pageSize, int currPage) {
        Map<String, Object> param = new HashMap<>();

        // currPage is sent under the key page; the user is identified by userId with a fixed
        // userType of type_doc, where the other two methods use docId instead.
        param.put("pageSize", pageSize);
        param.put("page", currPage);
        param.put("userId", doctor.userId);
        param.put("userType", "type_doc");
        // common_status takes doctor.useStatus exactly as the inherited doctor holds it.
        param.put("common_status", doctor.useStatus);
        mController.getHospList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                // The reply is cast to BasePagerListEntityV2, whose message supplies both the list
                // and the hasNextPage flag.
                BasePagerListEntityV2 object = (BasePagerListEntityV2) baseObjEntityV2;
                if (object == null || object.getMessage() == null) {
                    return;
                }

                view.getHospList(object.getMessage().getList(), object.getMessage().isHasNextPage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 获取我的患者列表
     */
    public void getPatients(int pageSize, int currPage, String searchText) {
        Map<String, Object> param = new HashMap<>();

        param.put("pageSize", pageSize);
        param.put("page", currPage);
        param.put("docId", doctor.userId);
        // searchText is both sent and handed back to view.getPatient with the results, so the view
        // receives the query that produced each page.
        param.put("searchText", searchText);
        param.put("common_status", doctor.useStatus);
        mController.getDocPatList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                BasePagerListEntityV2 object = (BasePagerListEntityV2 ) baseObjEntityV2;
                if (object == null || object.getMessage() == null) {
                    return;
                }

                view.getPatient(object.getMessage().getList(), object.getMessage().isHasNextPage(), searchText);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 根据type获取医生列表(科室同事、搜索)
     */
    public void searchDocList(int pageSize, int currPage, int hopsType, String searchText) {
        Map<String, Object> param = new HashMap<>();

        param.put("pageSize", pageSize);
        param.put("page", currPage);
        // hopsType picks the scope: 1 gives type_native_hosp, 2 gives type_join_hosp, and any
        // other value, such as 0 or 3, gives type_all_hosp.
        param.put("type", hopsType == 1 ? "type_native_hosp" : (hopsType == 2 ? "type_join_hosp" : "type_all_hosp"));
        param.put("docId", doctor.userId);
        param.put("searchText", searchText);
        param.put("common_status", doctor.useStatus);
        mController.searchDocs(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                BasePagerListEntityV2 object = (BasePagerListEntityV2) baseObjEntityV2;
                if (object == null || object.getMessage() == null) {
                    return;
                }

                view.searchDocList(object.getMessage().getList(), object.getMessage().isHasNextPage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }
}
