/*
 * Loads one page of the doctor's orders, filtered by status and source, and hands the rows and the
 * next-page flag to MainListView. The parameter map goes through ParamUtils.convertParam before
 * the request is sent. The other presenters that send their map unconverted do not do this.
 */
package com.solrolin.doctor.ui.familydoctorquestion.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctorquestion.callback.MainListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends BasePresenterV2 {

    private MainListView orderView;
    FamilyDoctorController api;

    public OrderListPresenter(Context context, MainListView fragment) {
        super(context);
        this.orderView = fragment;

        api = new FamilyDoctorController();
    }

    public void loadOrders(String status, String bodySource, int page, int pageSize) {
        Map map = new HashMap();
        map.put("docId", doctor.userId);
        map.put("status", status);
        // The bodySource argument is sent under the key bodyType. The doctor and hospital ids both
        // come from the inherited doctor field.
        map.put("bodyType", bodySource);
        map.put("hospitalId", doctor.hospitalId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        api.getMainList(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 ent) {
                // The view is called only when the list itself is non-null. No total row count is
                // passed, unlike the other paged calls.
                if (ent != null && ent.getMessage() != null && ent.getMessage().getList() != null) {
                    orderView.showMainList(ent.getMessage().getList(), ent.getMessage().isHasNextPage());
                }
            }
        }), ParamUtils.convertParam(map));
    }
}
