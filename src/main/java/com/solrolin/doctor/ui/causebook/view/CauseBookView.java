package com.solrolin.doctor.ui.causebook.view;

import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

/**
 * 作用：CauseBookView
 */
public interface CauseBookView {
    /**
     * 病例信息详情
     */
    void showDetail(BaseObjEntityV2<CaseInfoList> caseInfoList);

    /**
     * 病例日志
     */
    void showLogs(BaseListEntityV2<CaseLog> caseLogList);

    /**
     * APP病例信息详情
     */
    void onAppDetail();

}
