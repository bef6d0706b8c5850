/*
 * Holds relative request path strings; the two with a %s placeholder each need one value
 * substituted before use.
 */
package com.solrolin.doctor.ui.doctorv2.network;

/**
 * Description: URL常量管理类
 */
public class URLConstant {

    public static final String GET_DOCTOR_INFO = "hospital/user/get/%s";
    public static final String GET_REGISTRATION_LIST_BY_STATUS = "hospital/user/index/registration/%s";

    public static final String UPDATE_DOCTOR_INFO = "hospital/user/update";
    public static final String LOGOUT = "hospital/user/logout2";
}
