/*
 * Declares two callbacks that hand the implementer a RechargeDeal or an ExchangeRuleEntity, each
 * wrapped in a single-object BaseObjEntityV2.
 */
package com.solrolin.doctor.ui.paycallback;

import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface RechargeCallback {
    void showRechargeDeal(BaseObjEntityV2<RechargeDeal> rechargeDeal);

    void showExchangeRule(BaseObjEntityV2<ExchangeRuleEntity> listBaseListEntityV2);
}
