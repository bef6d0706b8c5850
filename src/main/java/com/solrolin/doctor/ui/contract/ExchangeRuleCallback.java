/*
 * Callback for a view showing an exchange rule and a bill detail, each inside the base object
 * response wrapper.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface ExchangeRuleCallback {

    void showExchangeRule(BaseObjEntityV2<ExchangeRuleEntity> exchangeRuleEntityBaseEntity);

    void showExchangeBill(BaseObjEntityV2<BillDetailEntity> billDetailEntity);
}
