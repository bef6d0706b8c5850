/*
 * Relative endpoint paths for the visit-history list and for a detail path filled in with
 * String.format.
 */
package com.solrolin.doctor.ui.user.doctorhistory.network;

public class URLConstant {
    public static final String GET_DOCTOR_HISTORY_LIST = "hospital/user/client/history/diagnosis/list";  //获取就诊历史列表

    public static final String GET_DOCTOR_HISTORY_INFO = "hospital/user/client/history/diagnosis/%s";  //获取就诊历史详情
}
