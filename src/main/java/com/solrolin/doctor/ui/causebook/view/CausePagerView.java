package com.solrolin.doctor.ui.causebook.view;

import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

/**
 * 作用：CausePagerView
 */
public interface CausePagerView {
    /**
     * Receives the response of CaseItemPresenter.loadPage.
     */
    void showPage(BasePagerListEntityV2<CaseInfoList> pagerListEntityV2);
}
