/*
 * Presenter behind the service editing screen. editService flattens an AppServiceEditParam into a
 * map, turning prices, contacts, pics and the optional time-limit and custom settings into JSON
 * strings with the inherited gson. It logs the map and sends it through editService, and the
 * AreaCallback receives onLoadingChanged(true) on a non-null reply and onLoadingChanged(false)
 * from the error listener. getAreaInfo looks up areas by id and either hands a non-empty list to
 * onAreasLoaded or shows a toast on error.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceEditParam;
import com.solrolin.doctor.ui.appointmentservice.entity.Area;
import com.solrolin.doctor.ui.appointmentservice.callback.AreaCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AppServiceEditPresenter extends BasePresenterV2 {

    private AreaCallback view;
    private AppServiceController repository;

    public AppServiceEditPresenter(Context context, AreaCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 编辑服务
     *
     * @param param
     */
    public void editService(AppServiceEditParam param) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", param.getId());
        map.put("area", param.getArea());
        // These three values are passed to gson without the null check that serviceTimeLimitSet
        // and customJson get further down.
        map.put("prices", gson.toJson(param.getPrices()));
        map.put("serviceMethod", param.getServiceMethod());
        map.put("address", param.getAddress());
        map.put("appLimitFlag", param.getAppLimitFlag());
        map.put("totalNumLimit", param.getTotalNumLimit());
        map.put("dayNumLimit", param.getDayNumLimit());
        map.put("serviceTimeText", param.getServiceTimeText());
        map.put("serviceDetail", param.getServiceDetail());
        map.put("appointmentRule", param.getAppointmentRule());
        map.put("suitablePeople", param.getSuitablePeople());
        map.put("contacts", gson.toJson(param.getContacts()));
        map.put("pics", gson.toJson(param.getPics()));
        map.put("status", param.getStatus());
        map.put("needConfirmFlag", param.getNeedConfirmFlag());
        map.put("chargeType", param.getChargeType());
        map.put("timeLimitFlag", param.getTimeLimitFlag());
        // A null time-limit set or a null custom JSON is sent as an empty string instead of being
        // serialized. Every other value goes into the HashMap exactly as its getter returns it,
        // nulls included.
        map.put("serviceTimeLimitSet", param.getServiceTimeLimitSet() == null ? "" : gson.toJson(param.getServiceTimeLimitSet()));
        map.put("customJson", param.getCustomJson() != null ? gson.toJson(param.getCustomJson()) : "");
        map.put("hospitalId", param.getHospitalId());
        map.put("hospitalName", param.getHospitalName());
        map.put("bodyType", param.getBodyType());
        map.put("bodyId", param.getBodyId());
        map.put("bodyName", param.getBodyName());
        map.put("serviceName", param.getServiceName());
        map.put("serviceTypeId", param.getServiceTypeId());
        map.put("serviceType", param.getServiceType());
        map.put("serviceLogo", param.getServiceLogo());
        map.put("createUserId", param.getCreateUserId());
        map.put("createUserRoleType", param.getCreateUserRoleType());
        map.put("createUserName", param.getCreateUserName());
        map.put("createUserAccount", param.getCreateUserAccount());
        map.put("currentDayService", param.getCurrentDayService());
        map.put("customJsonFlag", param.getCustomJsonFlag());
        map.put("contactFdServices",param.getContactFdServices());
        map.put("cancelLimitTime",param.getCancelLimitTime());
        // The map is logged before the request is made, so the full payload appears in the log
        // even when the request later fails.
        LogUtils.e("AppServiceEditActivity", "editService: " + gson.toJson(map));
        repository.editService(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null) {
                    // Only a non-null reply reports true. Failures reach the error listener below,
                    // which reports false, so the loading state is ended on both paths.
                    view.onLoadingChanged(true);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.onLoadingChanged(false);
            }
        }), map);
    }

    /**
     * # 获取地址信息
     *
     * @param areaId
     */
    public void getAreaInfo(int areaId) {
        Map<String, Object> param = new HashMap<>();
        param.put("areaId", areaId);
        // This subscriber is built with the static Utils.context instead of the presenter's own
        // context, and the error toast uses the same context.
        repository.listAreas(new BaseSubscriber<BaseListEntityV2<Area>>(Utils.context, new SubscriberOnNextListener<BaseListEntityV2<Area>>() {
            @Override
            public void onNext(BaseListEntityV2<Area> entity) {
                // A missing or empty list is dropped silently: the view is not called and no toast
                // is shown, because the toast appears only on the error path.
                if (entity != null && entity.getMessage() != null && entity.getMessage().size() > 0) {
                    view.onAreasLoaded(entity.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                ToastUtils.getInstance(Utils.context).shortToast(R.string.tv_there_are_no_address_info);
            }
        }), param);
    }
}
