/*
 * View callbacks: one receives a list of MemberInfo, the other signals without data.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;

import java.util.List;

public interface TeamMemberView {
    void getMemberList( List<MemberInfo> memberList);

    void upDataMember();
}
