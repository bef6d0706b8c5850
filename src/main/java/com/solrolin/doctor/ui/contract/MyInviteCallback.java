/*
 * Callback delivering invite data, wrapped in the base object response entity.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.MyInviteEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface MyInviteCallback {
    void showMyInvite(BaseObjEntityV2<MyInviteEntity> baseListEntityV2);
}
