/*
 * Sends drug requests to the "medical" API model. Each public method builds its request from the
 * caller's parameter map and hands it, with the subscriber, to apiExecutor, which delivers the
 * result to that subscriber.
 */
package com.solrolin.doctor.ui.drugapi;

import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.entity.DrugVo;
import com.solrolin.doctor.ui.drug.api.DrugApi;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BaseController;

import java.util.Map;

public class DrugController extends BaseController {

    private DrugApi getMedicalApi() {
        // Looked up again on every request rather than kept in a field.
        return getApiManagerByModel("medical", DrugApi.class);
    }


    public void searchDrugs(BaseSubscriber<BasePagerListEntityV2<DrugBySearch>> subscriber, Map<String, Object> paramMap) {
        apiExecutor.toSubscribe(getMedicalApi().searchDrugs(paramMap), subscriber);
    }

    public void getDrugDetail(BaseSubscriber<BaseObjEntityV2<DrugVo>> subscriber, Map<String, Object> paramMap) {
        apiExecutor.toSubscribe(getMedicalApi().getDrug(paramMap), subscriber);
    }

}
