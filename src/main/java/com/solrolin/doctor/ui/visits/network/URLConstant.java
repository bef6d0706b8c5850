/*
 * Adds the appointment list, detail and status-update paths to the inherited outpatient-setting
 * constants; each path is relative, with no leading slash.
 */
package com.solrolin.doctor.ui.visits.network;

public class URLConstant extends com.solrolin.doctor.ui.outpatientsetting.network.URLConstant {
    //APP端获取预约列表
    public static final String GET_APPOINTMENT_LIST = "system/appointment/doc/page";
    /**
     * 获取预约详情（新）
     */
    public static final String APPOINTMENT_DETAIL = "system/appointment/detail";
    /**
     * 变更预约状态
     */
    public static final String CHANGE_STATUS = "system/appointment/status/update";
}
