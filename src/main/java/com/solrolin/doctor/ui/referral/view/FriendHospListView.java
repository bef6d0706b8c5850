/*
 * Callbacks for a screen that receives paged friend lists (a first page and further pages), paged
 * hospital lists and a plain section list.
 */
package com.solrolin.doctor.ui.referral.view;

import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface FriendHospListView {
    void showFriendList(BasePagerListEntityV2<FriendVo> entity);

    void showMoreFriends(BasePagerListEntityV2<FriendVo> entity);

    void showHospitals(BasePagerListEntityV2<HospVo> entity);

    void showSections(BaseListEntityV2<SectionInfo> entity);
}
