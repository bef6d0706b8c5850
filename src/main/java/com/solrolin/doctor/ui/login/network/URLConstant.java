/*
 * Holds the request paths for the login, reset-validation-code and reset-password calls, plus a
 * registration page address.
 */
package com.solrolin.doctor.ui.login.network;

public class URLConstant {

    public static final String GET_REST_PWD_VALIDATE_CODE = "hospital/user/get/validate/code";
    public static final String RESET_PWD = "hospital/user/reset/password";
    public static final String DOCTOR_LOGIN = "hospital/user/login";
    public static final String REGISTER_NOW = "http://register.example/static/register.html";
}
