/*
 * Callback delivering a list of bank cards, wrapped in the base list response.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;

public interface BankCardListCallback {
    void showBankCardList(BaseListEntityV2<BankCardEntity> baseListEntityV2);
}
