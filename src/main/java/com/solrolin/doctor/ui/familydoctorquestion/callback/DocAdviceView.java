/*
 * Callback contract for a doctor-advice screen: paged advice lists with a clear-first flag, one
 * advice entity, advice detail info, and notice of a removed entity.
 */
package com.solrolin.doctor.ui.familydoctorquestion.callback;

import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;

import java.util.List;

public interface DocAdviceView {

    void showAdviceList(Integer pageIndex, List<DocAdviceEntity> list, boolean autoClearDatas);

    void showAdviceEntity(DocAdviceEntity entity);

    void showAdviceInfo(DocAdviceInfo info);

    void onAdviceRemoved(DocAdviceEntity entity);
}
