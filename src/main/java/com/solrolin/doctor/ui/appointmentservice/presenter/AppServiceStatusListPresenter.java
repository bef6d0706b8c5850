/*
 * Presenter that loads the doctor's services filtered by the status of a tab, one page at a time.
 * It passes the list, whether more pages exist and the total row count to
 * ServiceListCallback.onServicesLoaded. Nothing reaches the view when the reply, its message or
 * its list is null.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceList;
import com.solrolin.doctor.ui.appointmentservice.callback.ServiceListCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceStatusListPresenter extends BasePresenterV2 {

    private ServiceListCallback view;
    private AppServiceController repository;

    public AppServiceStatusListPresenter(Context context, ServiceListCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 获取指定状态列表
     *
     * @param tabType
     * @param page
     * @param pageSize
     */
    public void loadStatusList(int tabType, int page, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);
        // Tab 0 sends an empty status, tab 1 sends the combined value "1,2", and any other tab
        // sends its own number, so tabType 3 sends 3. page and pageSize are sent without defaults,
        // so the caller chooses both.
        param.put("status", tabType == 0 ? "" : tabType == 1 ? "1,2" : tabType);
        param.put("page", page);
        param.put("pageSize", pageSize);
        repository.getServicesByStatus(new BaseSubscriber<BasePagerListEntityV2<AppServiceList>>(context, new SubscriberOnNextListener<BasePagerListEntityV2<AppServiceList>>() {
            @Override
            public void onNext(BasePagerListEntityV2<AppServiceList> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null && baseObjEntityV2.getMessage().getList() != null) {
                    view.onServicesLoaded(baseObjEntityV2.getMessage().getList(), baseObjEntityV2.getMessage().isHasNextPage(), baseObjEntityV2.getMessage().getAllRow());
                }
            }
        }), param);
    }
}
