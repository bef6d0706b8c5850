/*
 * Callback delivering an exchange rule's details and a bill detail for payment, each wrapped in
 * the base object response entity.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface ExchangeRuleBillCallback {

    void showExchangeRuleDetail(BaseObjEntityV2<ExchangeRuleEntity> exchangeRuleEntityBaseEntity);

    void showBillDetailPay(BaseObjEntityV2<BillDetailEntity> exchangeRuleEntityBaseEntity);
}
