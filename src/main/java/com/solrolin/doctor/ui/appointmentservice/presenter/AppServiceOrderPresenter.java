/*
 * Presenter for an order's contact screen. loadOrder fetches the user to call for an order,
 * records in shared preferences when this happened, and passes the user to OrderDetailCallback.
 * updateOrderStatus sends a status change on the doctor's behalf and passes the returned order to
 * onOrderDetailLoaded. Both methods forward nothing when the reply or its message is null.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.CallUserEntity;
import com.solrolin.doctor.ui.appointmentservice.callback.OrderDetailCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class AppServiceOrderPresenter extends BasePresenterV2 {

    private OrderDetailCallback view;
    private AppServiceController repository;

    public AppServiceOrderPresenter(Context context, OrderDetailCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 获取用户资料
     *
     * @param orderNo
     */
    public void loadOrder(String orderNo) {
        Map<String, Object> param = new HashMap<>();
        // The request pairs the inherited doctor's id with the order number.
        param.put("docId", doctor.userId);
        param.put("orderNo", orderNo);
        repository.getCallUser(new BaseSubscriber<BaseObjEntityV2<CallUserEntity>>(context, new SubscriberOnNextListener<BaseObjEntityV2<CallUserEntity>>() {

            @Override
            public void onNext(BaseObjEntityV2<CallUserEntity> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    // Before the view is told, the current time in milliseconds is stored as a
                    // string in the private preferences file "other_file". The key is "appservice"
                    // followed by the order number taken from the reply, so order "A1" is stored
                    // under "appserviceA1".
                    Map<String, String> map = new HashMap<>(1);
                    map.put("appservice" + baseObjEntityV2.getMessage().getOrderNo(), System.currentTimeMillis() + "");
                    SPUtils.saveDatas(context, "other_file", Context.MODE_PRIVATE, map);
                    view.onCallUserLoaded(baseObjEntityV2.getMessage());
                }
            }
        }), param);
    }

    /**
     * # 订单状态变更
     *
     * @param orderNo
     * @param status
     * @param reason
     */
    public void updateOrderStatus(String orderNo, int status, String reason) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("status", status);
        // The reason is sent as failReason for any status, and userType is fixed to "type_doc".
        // The request is the same as in the order detail presenter, but here the result goes to
        // onOrderDetailLoaded.
        param.put("failReason", reason);
        param.put("userId", doctor.userId);
        param.put("userType", "type_doc");
        repository.updateOrderStatus(new BaseSubscriber<BaseObjEntityV2<AppServiceOrderDetail>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceOrderDetail>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceOrderDetail> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    view.onOrderDetailLoaded(baseObjEntityV2.getMessage());
                }
            }
        }), param);
    }
}
