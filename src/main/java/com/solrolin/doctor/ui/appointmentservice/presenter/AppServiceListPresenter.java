/*
 * Presenter that loads the doctor's service list into DocListCallback. getServiceList fills in
 * defaults, partly from the inherited doctor record, and sends one paged request.
 * loadServicesByHospital and searchServiceList are shortcuts that call it with fixed arguments.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDoc;
import com.solrolin.doctor.ui.appointmentservice.callback.DocListCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceListPresenter extends BasePresenterV2 {

    private DocListCallback view;
    private AppServiceController repository;

    public AppServiceListPresenter(Context context, DocListCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 获取医生服务列表
     */
    public void getServiceList(String hospitalId,String searchText,int page,int pageSize) {
        Map<String, Object> param = new HashMap<>();
        // A page or pageSize of zero means the default: page 1 and size 1000. Example:
        // loadServicesByHospital("h1") passes 0 and 0, so it asks for page 1 with up to 1000 rows,
        // while searchServiceList("x", 2, 20) sends 2 and 20 unchanged.
        param.put("page", page==0?1:page);
        param.put("pageSize", pageSize==0?1000:pageSize);
        param.put("searchText",searchText);
        // An empty or null hospitalId falls back to doctor.hospitalId. searchServiceList passes
        // null, so its searches always use the doctor's own hospital.
        param.put("hospId", TextUtils.isEmpty(hospitalId)?doctor.hospitalId:hospitalId);
        param.put("common_status", doctor.useStatus);
        param.put("userId", doctor.userId);
        repository.getServiceList(new BaseSubscriber<BasePagerListEntityV2<AppServiceDoc>>(context, new SubscriberOnNextListener<BasePagerListEntityV2<AppServiceDoc>>() {

            @Override
            public void onNext(BasePagerListEntityV2<AppServiceDoc> entity) {
                if (entity != null && entity.getMessage() != null) {
                    // The list inside the message is not checked for null before it reaches
                    // onDocsLoaded.
                    view.onDocsLoaded(entity.getMessage().getAllRow(), entity.getMessage().getList(),entity.getMessage().isHasNextPage());
                }
            }
        }), param);
    }

    public void loadServicesByHospital(String hospitalId) {
        getServiceList(hospitalId,"",0,0);
    }

    public void searchServiceList(String searchText,int page,int pageSize){
        getServiceList(null,searchText,page,pageSize);
    }
}
