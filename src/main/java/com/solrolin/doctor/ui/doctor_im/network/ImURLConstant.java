/*
 * Constant relative endpoint paths for contact lists, friend search and adding, member info,
 * health data and group-chat management; the class holds no state and only supplies strings read
 * by name.
 */
package com.solrolin.doctor.ui.doctor_im.network;

public class ImURLConstant {
    // 我的联系人
    public static final String GET_MY_PATIENT_PAGER = "system/hosp/circle/patient/page";  // 大家诊(非同科其他医生的患者)
    public static final String GET_MY_PATIENT_OTHER_DOCTOR_PAGER = "system/hosp/circle/patient/doc/page";  //小家诊(同科其他医生)
    public static final String GET_RECOMMEND_FRIEND = "system/medcare/circle/recommend";  // 系统推荐朋友
    public static final String GET_DOCTOR_BY_CONTACT_LIST = "system/hosp/circle/contact"; //通讯录

    // 添加好友
    public static final String SEARCH_DOCTOR = "system/hosp/circle/search";  // 搜索医院，科室，患者
    /**
     * GET_HOSP_LIST and GET_DOCTOR_INFO sit under system/hospital, while the neighbouring search,
     * section and section-page paths sit under system/hosp/circle.
     */
    public static final String GET_HOSP_LIST   = "system/hospital/page"; // 获取医院列表
    public static final String GET_SECTION_BY_HOSPID   = "system/hosp/circle/sections"; // 根据医院id获取科室列表
    public static final String GET_DOCTOR_PAGER_BY_SECTIONID   = "system/hosp/circle/section/page"; // 获取科室下的医生列表
    public static final String GET_DOCTOR_INFO  = "system/hospital/user/detail"; // 获取医生信息
    public static final String SAVE_FRIEND_SINGLE  = "system/medcare/circle/single"; // 添加单个好友
    public static final String SAVE_FRIEND_MULTI   = "system/medcare/circle/multi"; // 批量添加好友
    /**
     * The wait-to-add count and page share the system/circle/friend prefix, while single save,
     * batch save and the status update use system/medcare/circle.
     */
    public static final String GET_WAIT_ADD_FRIEND_COUNT   = "system/circle/friend/count"; // 待添加好友数量
    public static final String GET_WAIT_ADD_FRIENDD        = "system/circle/friend/page"; // 待添加好友
    public static final String UPDATE_FRIEND_STATUS        = "system/medcare/circle/status/update"; // 更新联系人状态


    /**
     * The IM member-info path sits under system/medcare with the group paths, while the
     * health-data path uses its own system/healthData prefix.
     */
    public static final String GET_DOCTOR_IM_INFO  = "system/medcare/member/info";
    public static final String GET_PATIENT_H_DATA  = "system/healthData/user/lastData"; // 获取患者健康主数据

    // 创建群聊,修改群聊，删除群，添加成员，移除成员，更改管理员
    public static final String CREATE_TEAM  = "system/medcare/group/create";
    public static final String UPDATE_TEAM  = "system/medcare/group/update";
    public static final String DELETE_TEAM  = "system/medcare/group/deleteGroup";
    public static final String TEAM_MEMBERS_ADD  = "system/medcare/group/add";
    public static final String TEAM_MEMBERS_REMOVE  = "system/medcare/group/delete";
    /**
     * CHANGE_TEAM_OWNER uses the system/illness/discuss/group prefix, unlike the other five team
     * paths under system/medcare/group.
     */
    public static final String CHANGE_TEAM_OWNER  = "system/illness/discuss/group/changeOwner";
}
