/*
 * Single callback through which a presenter delivers a referral setting object.
 */
package com.solrolin.doctor.ui.referral.view;

import com.solrolin.doctor.ui.referralservicemvp.entity.RefealSettingInfo;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface ReferralSettingView {
    void showSettingInfo(BaseObjEntityV2<RefealSettingInfo> entity);
}
