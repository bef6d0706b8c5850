/*
 * Connects DiaryView to DiaryModel. Each load method wraps a result callback in a BaseSubscriber
 * built on Utils.context and passes it to the model with the request params. The callbacks forward
 * usable results to the view. Type params are sent as given, while note params first pass through
 * ParamUtils.convertParam.
 */
package com.solrolin.doctor.ui.diary.presenter;

import com.solrolin.doctor.ui.diary.DiaryModel;
import com.solrolin.doctor.ui.diary.view.DiaryView;
import com.solrolin.doctor.ui.healthdiary.entity.DiaryTypeEntity;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;

public class DiaryPresenter {
    DiaryView view;
    DiaryModel model;

    public DiaryPresenter(DiaryView view) {
        this.view = view;
        // The presenter creates its own model, so each presenter has its own DiaryModel instance.
        this.model = new DiaryModel();
    }


    public void loadDiaryTypes(HashMap<String, Object> params) {

        model.loadDiaryTypes(new BaseSubscriber<BaseListEntityV2<DiaryTypeEntity>>(Utils.context, new SubscriberOnNextListener<BaseListEntityV2<DiaryTypeEntity>>() {

            @Override
            public void onNext(BaseListEntityV2<DiaryTypeEntity> DiaryTypeEntityBaseListEntityV2) {
                // A response whose message is null leaves the view unchanged instead of passing it
                // a null list.
                if (DiaryTypeEntityBaseListEntityV2.getMessage() != null) {
                    view.showDiaryTypes(DiaryTypeEntityBaseListEntityV2.getMessage());
                }
            }

        }), params);
    }

    public void loadDiaryNotes(HashMap<String, Object> params) {

        model.loadDiaryNotes(new BaseSubscriber<BasePagerListEntityV2<HealthDiaryEntity>>(Utils.context, new SubscriberOnNextListener<BasePagerListEntityV2<HealthDiaryEntity>>() {

            @Override
            public void onNext(BasePagerListEntityV2<HealthDiaryEntity> diaryEntityBaseListEntityV2) {
                // A null inner list ends the callback without touching the view. Otherwise the
                // whole pager entity is passed on, not just its list.
                if (diaryEntityBaseListEntityV2.getMessage().getList() == null) return;
                view.showDiaryNotes(diaryEntityBaseListEntityV2);
            }

        }), ParamUtils.convertParam(params));
    }


}
