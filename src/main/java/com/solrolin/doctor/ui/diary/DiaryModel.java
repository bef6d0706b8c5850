/*
 * Runs the two diary list requests. Each public method builds an RxJava Observable from a DiaryApi
 * instance and passes it, with the caller's subscriber, to apiExecutor inherited from
 * BaseController, which runs it and delivers the result. Types and notes use separate DiaryApi
 * instances, resolved by the model keys "dictionary" and "note".
 */
package com.solrolin.doctor.ui.diary;

import com.solrolin.doctor.ui.diary.api.DiaryApi;
import com.solrolin.doctor.ui.healthdiary.entity.DiaryTypeEntity;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.HashMap;

public class DiaryModel extends BaseController {


    /**
     * Resolved on each call, so every request asks the base controller again for the API instance
     * bound to the "dictionary" key.
     */
    private DiaryApi getDictionaryApi() {
        return getApiManagerByModel("dictionary", DiaryApi.class);
    }

    private DiaryApi getNoteApi() {
        return getApiManagerByModel("note", DiaryApi.class);
    }


    public void loadDiaryTypes(BaseSubscriber<BaseListEntityV2<DiaryTypeEntity>> subscriber, HashMap<String, Object> params) {
        Observable<BaseListEntityV2<DiaryTypeEntity>> dictionary = getDictionaryApi().queryDiaryTypes(params);
        apiExecutor.toSubscribe(dictionary, subscriber);
    }


    public void loadDiaryNotes(BaseSubscriber<BasePagerListEntityV2<HealthDiaryEntity>> subscriber, HashMap<String, Object> params) {
        Observable<BasePagerListEntityV2<HealthDiaryEntity>> dictionary = getNoteApi().queryDiaryNotes(params);
        apiExecutor.toSubscribe(dictionary, subscriber);
    }


}
