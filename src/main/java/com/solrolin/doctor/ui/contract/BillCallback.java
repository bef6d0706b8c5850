/*
 * Callback for bill screens: it receives bill detail, bill payment detail, and the result of
 * paying from an account.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.paymvp.entity.AccountPayResult;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface BillCallback {
    void showBillDetail(BaseObjEntityV2<BillDetailEntity> billDetailEntity);

    void onAccountPaid(AccountPayResult accountPayResult);

    void showBillPayDetail(BaseObjEntityV2<BillDetailEntity> billDetailEntity);
}
