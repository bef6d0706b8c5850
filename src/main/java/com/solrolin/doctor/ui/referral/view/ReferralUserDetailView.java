/*
 * Single callback through which a presenter delivers one referral user's detail.
 */
package com.solrolin.doctor.ui.referral.view;

import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface ReferralUserDetailView {
    void showUserDetail(BaseObjEntityV2<ReferralUserEntity> referralUser);
}
