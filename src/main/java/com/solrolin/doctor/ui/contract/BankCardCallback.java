/*
 * Callback through which bank card results reach a view, either as a list or as a single card.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface BankCardCallback {
    void showBankCards(BaseListEntityV2<BankCardEntity> baseListEntityV2);

    void showBankCard(BaseObjEntityV2<BankCardEntity> baseObjEntityV2);
}
