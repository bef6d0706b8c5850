/*
 * Callbacks that let a presenter deliver a paged referral list and ask the screen to reload it.
 */
package com.solrolin.doctor.ui.referral.view;

import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralListInfo;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface ReferralListView {
    void showList(BasePagerListEntityV2<ReferralListInfo> entity);

    void reloadList();
}
