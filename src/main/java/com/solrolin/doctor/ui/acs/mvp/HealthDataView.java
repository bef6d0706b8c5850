/*
 * Screen callback that receives a list of HelthData entries.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.HelthData;

import java.util.List;

public interface HealthDataView {
    void showHealthData(List<HelthData> healthData);
}
