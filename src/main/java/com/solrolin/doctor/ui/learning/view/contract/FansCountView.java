package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;

/** Shows a doctor's fan, follow and article counts. */
public interface FansCountView {
    void setFansCount(FansAndAttentionNumEntity entity);
}
