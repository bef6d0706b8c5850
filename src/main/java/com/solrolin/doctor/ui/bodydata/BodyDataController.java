/*
 * Fetches the quota tab list for the body-data screen. loadQuotaTabs takes a BodyDataApi proxy for
 * the "cause" model, gets the request Observable from it, and passes that Observable with the
 * caller's subscriber to the inherited apiExecutor.
 */
package com.solrolin.doctor.ui.bodydata;

import com.solrolin.doctor.ui.bodydata.api.BodyDataApi;
import com.solrolin.doctor.ui.healthdata.entity.BodyDataListTitle;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class BodyDataController extends BaseController {

    private BodyDataApi getApi() {
        return getApiManagerByModel("cause", BodyDataApi.class);
    }


    /*获取所有指标列表*/
    public void loadQuotaTabs(BaseSubscriber<BaseListEntityV2<BodyDataListTitle>> subscriber, Map<String, Object> param) {
        Observable<BaseListEntityV2<BodyDataListTitle>> one = getApi().fetchQuotaTabs(param);
        apiExecutor.toSubscribe(one, subscriber);
    }
}
