/*
 * Screen callback that receives a wrapped list of DAPItem entries.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.DAPItem;
import com.rentaria.base.entityv2.BaseListEntityV2;

public interface DapListView {
    void showDapList(BaseListEntityV2<DAPItem> dapList);
}
