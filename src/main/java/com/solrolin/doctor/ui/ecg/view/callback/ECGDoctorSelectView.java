/*
 * Callbacks for a paged doctor load, with success and more-pages flags, and for a chosen doctor.
 */
package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;

import java.util.List;

public interface ECGDoctorSelectView {
    void onDoctorsLoaded(boolean succeed, List<DoctorInfo> doctors, boolean hasMore);

    void onDoctorSelected(DoctorInfo doctorInfo);
}
