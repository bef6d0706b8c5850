/*
 * Callbacks through which DiaryPresenter delivers results: the type list unwrapped from its
 * response, and the note response as a whole paged entity.
 */
package com.solrolin.doctor.ui.diary.view;

import com.solrolin.doctor.ui.healthdiary.entity.DiaryTypeEntity;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import java.util.List;

public interface DiaryView {
    void showDiaryTypes(List<DiaryTypeEntity> diaryTypeEntities);

    void showDiaryNotes(BasePagerListEntityV2<HealthDiaryEntity> diaryEntities);
}
