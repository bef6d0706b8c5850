/*
 * View callbacks: getShareInfo delivers a MemberInfo, and setShareInfo signals without data.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;

public interface SharePatientSettingView {
    void getShareInfo(MemberInfo memberInfo);

    void setShareInfo();
}
