/*
 * Screen callbacks that receive wrapped RateData lists; one form also passes a statisticsType
 * string.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.RateData;
import com.rentaria.base.entityv2.BaseListEntityV2;

public interface RateDataView {
    void showRateData(BaseListEntityV2<RateData> rateData, String statisticsType);
    void showRateList(BaseListEntityV2<RateData> rateList);
}
