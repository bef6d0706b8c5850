/*
 * Sends case requests through CauseBookModel and forwards each response to one CauseBookView
 * callback. Every method follows the same path: ParamUtils converts the params, a BaseSubscriber
 * on the Utils application context wraps an onNext listener, and that listener calls the view.
 * Method names differ from the calls they make, so loadPage and loadDetail both end in showDetail
 * while loadAppDetail performs a save. The presenter itself keeps no per-request state beyond its
 * view and model.
 */
package com.solrolin.doctor.ui.causebook.presenter;

import com.solrolin.doctor.ui.appointment2.CauseBookModel;
import com.solrolin.doctor.ui.causebook.view.CauseBookView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * 作用：CauseBookPresenter
 */
public class CauseBookPresenter {
    private CauseBookModel api;
    private CauseBookView view;
    public CauseBookPresenter(CauseBookView view){
        this.view = view;
        this.api = new CauseBookModel();
    }
    /**
     * Loads the case of an appointment (the app detail, one case like loadDetail's), which arrives
     * through showDetail, the same callback loadDetail uses.
     */
    public void loadPage(Map<String, Object> params){
        api.loadCaseInfoList(new BaseSubscriber(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2>() {
                    @Override
                    public void onNext(BaseObjEntityV2 baseObjEntityV2) {
                        view.showDetail(baseObjEntityV2);
                    }
                }), ParamUtils.convertParam(params));
    }
    /**
     * Fetches the case detail through loadCaseInfoDetail; the response goes to showDetail
     * unchanged.
     */
    public void loadDetail(Map<String, Object> params){
        api.loadCaseInfoDetail(new BaseSubscriber(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2>() {
                    @Override
                    public void onNext(BaseObjEntityV2 baseObjEntityV2) {
                        view.showDetail(baseObjEntityV2);
                    }
                }), ParamUtils.convertParam(params));
    }

    /**
     * Fetches the case's log list through loadCaseLogs and passes the whole list response to
     * showLogs.
     */
    public void loadLogs(Map<String, Object> params){
        api.loadCaseLogs(new BaseSubscriber(Utils.context,
                new SubscriberOnNextListener<BaseListEntityV2>() {
                    @Override
                    public void onNext(BaseListEntityV2 baseListEntityV2) {
                        view.showLogs(baseListEntityV2);
                    }
                }), ParamUtils.convertParam(params));
    }

    /**
     * Saves the case's added images (the item save). The response body is discarded. The view is
     * only told through onAppDetail that a response arrived.
     */
    public void loadAppDetail(Map<String, Object> params){
        api.submitCase(new BaseSubscriber(Utils.context,
                new SubscriberOnNextListener<BaseListEntityV2>() {
                    @Override
                    public void onNext(BaseListEntityV2 baseListEntityV2) {
                        view.onAppDetail();
                    }
                }), ParamUtils.convertParam(params));
    }
}
