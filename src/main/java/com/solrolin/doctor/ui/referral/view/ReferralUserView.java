/*
 * Callbacks delivering one referral user's information and signalling that shown data should
 * refresh.
 */
package com.solrolin.doctor.ui.referral.view;

import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface ReferralUserView {
    void onDataRefresh();

    void showUserInfo(BaseObjEntityV2<ReferralUserEntity> referralUser);
}
