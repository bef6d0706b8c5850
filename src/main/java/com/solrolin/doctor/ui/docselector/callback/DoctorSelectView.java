/*
 * Callbacks a doctor picker receives with hospital, section and doctor lists, each with a success
 * flag and an isFirst flag; onDoctorPage also carries a message string.
 */
package com.solrolin.doctor.ui.docselector.callback;

import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;

import java.util.List;

public interface DoctorSelectView {
    void onHospitals(boolean isSuccess, List<HospVo> hospVoList,boolean isFirst);
    void onSections(boolean isSuccess, List<SectionInfo> sectionInfoList,boolean isFirst);
    void onDoctors(boolean isSuccess, List<DoctorInfo> doctorInfoList, boolean isFirst);
    void onDoctorPage( boolean isSuccess, String msg, List<DoctorInfo> doctorInfoList, boolean isFirst);
}
