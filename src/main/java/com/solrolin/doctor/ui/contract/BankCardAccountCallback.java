/*
 * Callback through which bank card accounts, an account list and account data reach a view, each
 * in a base response wrapper.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface BankCardAccountCallback {

    void showBankCardAccounts(BaseListEntityV2<BankCardEntity> baseListEntityV2);

    void showAccountList(BaseListEntityV2 baseListEntityV2);

    void showAccountData(BaseObjEntityV2<AccountDataEntity> baseListEntityV2);

}
