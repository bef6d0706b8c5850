/*
 * Relative request paths for the registration steps and the hospital list, kept as shared string
 * constants. GET_HOSPITAL_LIST starts with a slash, while the other paths do not.
 */
package com.solrolin.doctor.ui.loginv2.network;

public class URLConstant {

    public static final String GET_VALIDATE_CODE = "hospital/user/register/get/code";
    public static final String REGISTER = "hospital/user/register/valid/code";
    public static final String SAVE_BASE_INFO = "hospital/user/register/save/info";
    public static final String SAVE_CERTIFICATION = "hospital/user/register/save/certification";

    public static final String SAVE_BASE_INFO_2 = "hospital/user/register/self/save";
    public static final String SAVE_CERTIFICATION_2 = "hospital/user/register/self/update";
    public static final String GET_HOSPITAL_LIST = "/base/inform/find";


}
