package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;

/** Follow a doctor, show a doctor's info, delete collections. */
public interface FollowView {
    default void onFollowResult(boolean success) {
    }

    void onDeleteResult(boolean success);

    void setDocInfo(BaseDocInfo info);

    default void onLoadingChanged(boolean isLoading) {
    }
}
