/*
 * Wraps the case endpoints of CauseBookApi as one-call loaders and submitters. Each method builds
 * an Observable from its map of request parameters and passes it, with the caller's subscriber, to
 * the inherited apiExecutor, so the result reaches the caller through that subscriber. No state is
 * kept between calls, and each call looks the API up again through getApi.
 */
package com.solrolin.doctor.ui.appointment2;

import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;
import com.solrolin.doctor.ui.causebook.api.CauseBookApi;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.HashMap;

public class CauseBookModel extends BaseController {
    /**
     * Looks up the CauseBookApi proxy registered under the "appointment" model key each time it is
     * called. Every loader below depends on it.
     */
    public CauseBookApi getApi() {
        return getApiManagerByModel("appointment", CauseBookApi.class);
    }

    public void loadCaseInfoList( BaseSubscriber<BaseObjEntityV2<CaseInfoList>> mSubscriber, HashMap<String,Object> map) {
        // The map goes to the endpoint unchanged, so the caller must already have put in every
        // parameter the endpoint expects.
        Observable call= getApi().getAppDetail(map);
        apiExecutor.toSubscribe(call, mSubscriber);
    }

    public void loadCaseInfoDetail(BaseSubscriber<BaseObjEntityV2<CaseInfoList>> mSubscriber, HashMap<String, Object> map) {
        Observable call= getApi().getDetail(map);
        apiExecutor.toSubscribe(call,mSubscriber);
    }

    public void loadPagedCaseInfoList(BaseSubscriber<BasePagerListEntityV2<CaseInfoList>> mSubscriber, HashMap<String, Object> map) {
        Observable call= getApi().getPage(map);
        apiExecutor.toSubscribe(call,mSubscriber);
    }

    public void loadCaseLogs(BaseSubscriber<BaseListEntityV2<CaseLog>> mSubscriber, HashMap<String,Object> map) {
        Observable call= getApi().getLogs(map);
        apiExecutor.toSubscribe(call,mSubscriber);
    }
    public void submitCase(BaseSubscriber<BaseEntityV2> mSubscriber, HashMap<String, Object> map){
        Observable call= getApi().saveItem(map);
        apiExecutor.toSubscribe(call, mSubscriber);
    }
    public void loadCaseObject(BaseSubscriber<BaseObjEntityV2> mSubscriber, HashMap<String, Object> map){
        // Despite the load name, this sends the map to the save endpoint, while submitCase uses
        // saveItem.
        Observable call= getApi().save(map);
        apiExecutor.toSubscribe(call, mSubscriber);
    }
}
