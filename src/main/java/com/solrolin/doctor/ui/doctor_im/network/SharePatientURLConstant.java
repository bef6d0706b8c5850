/*
 * Relative endpoint paths for reading and setting share settings and for listing team members and
 * changing their role type; each is a constant string with no logic.
 */
package com.solrolin.doctor.ui.doctor_im.network;

public class SharePatientURLConstant {

    // 分享患者
    public static final String GET_MY_ACS_SETTING = " system/share/patients/detail";// 获取我的特定医生分享设置
    public static final String CHANGE_MEMBER_TYPE = "system/share/patients/member/update";// 团队改变成员角色类型
    public static final String GET_TEAM_MEMBERS = "system/share/patients/member/list";// 获取群成员医生信息
    public static final String SETTING_ACS = " system/share/patients/set";// 设置ACS
}
