package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.GetFansAndAttentionEntity;

import java.util.List;

/** A list of fans or followed doctors. */
public interface FansListView {
    void showUserList(List<GetFansAndAttentionEntity> users);
}
