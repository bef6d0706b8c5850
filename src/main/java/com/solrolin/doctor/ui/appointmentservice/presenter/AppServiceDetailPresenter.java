/*
 * Presenter for a single service's detail screen. loadDetail fetches one service by id and hands
 * it to DetailCallback.onDetailLoaded. updateServiceStatus either changes the service's status or
 * flags it as deleted, using the same editService request in both cases, and setServiceStatus is
 * its non-deleting shortcut. All three methods share the one AppServiceController built in the
 * constructor.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;
import com.solrolin.doctor.ui.appointmentservice.callback.DetailCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceDetailPresenter extends BasePresenterV2 {

    private DetailCallback view;
    private AppServiceController repository;

    public AppServiceDetailPresenter(Context context, DetailCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }


    /**
     * # 删除服务 下架
     *
     * @param id
     * @param status
     * @param delete
     */
    public void updateServiceStatus(final String id, final int status, final boolean delete) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // The delete flag decides which field carries the change. Example:
        // updateServiceStatus("7", 3, false) sends status 3 and an empty delFlag, while passing
        // true sends an empty status and delFlag 1, so the status argument is ignored. failReason
        // is always sent empty.
        param.put("status", delete ? "" : status);
        param.put("failReason", "");
        param.put("delFlag", delete ? 1 : "");
        repository.editService(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null) {
                    // The outcome is reported together with the same delete value. The false
                    // branch runs only when onNext receives null.
                    view.onFlagsChanged(true, delete);
                } else {
                    view.onFlagsChanged(false, delete);
                }
            }
        }), param);
    }

    public void setServiceStatus(String id, int status) {
        updateServiceStatus(id, status, false);
    }

    /**
     * # 查看服务详情
     *
     * @param id
     */
    public void loadDetail(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        repository.getServiceDetail(new BaseSubscriber<BaseObjEntityV2<AppServiceDetail>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceDetail>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceDetail> baseObjEntityV2) {
                // A reply whose message is null is dropped without calling the view.
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    view.onDetailLoaded(baseObjEntityV2.getMessage());
                }
            }
        }), param);
    }
}
