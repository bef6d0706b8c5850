/*
 * Declares the receiver for illness data. Illness types and illness type bases arrive as separate
 * plain lists, and a bare base entity carries results with no payload.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.rentaria.base.entityv2.BaseEntityV2;

import java.util.List;

public interface IllnessCallback {
    void onIllnessTypes(List<IllnessType> result);

    void onIllnessTypeBases(List<IllnessTypeBase> result);

    void onBaseResult(BaseEntityV2 result);
}
