/*
 * Callback that hands a view a paged list of exchange details in the base pager wrapper.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.ExchangeDetailEntity;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface ExchangeDetailCallback {

    void showExchangeDetails(BasePagerListEntityV2<ExchangeDetailEntity> basePagerListEntityV2);
}
