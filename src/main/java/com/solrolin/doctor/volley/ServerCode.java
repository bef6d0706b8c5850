/*
 * Maps the numeric result codes returned by the server to a short Chinese description and an
 * optional message meant for the user. Codes 1001–1027 cover general transport, authorization and
 * data errors, and codes 2001–2018 cover outpatient, appointment and case-record business results.
 * Several constants reuse the shared ToastString messages, while others carry their own text.
 * getToastString scans the constants for a code and prefers the user message, falling back to the
 * description when that message is empty.
 */
package com.solrolin.doctor.volley;

import android.text.TextUtils;

public enum ServerCode {
    /**
     * The empty user message means a lookup of 1001 falls back to the description.
     */
    NORMAL(1001, "正常", ""),

    IO_ANOMALY(1002, "IO异常", ToastString.TOAST_1),

    NETWORK_CONNECTION_EXCEPTION(1003, "网络连接异常", ToastString.TOAST_2),

    NETWORK_CONNECTION_TIMEOUT(1004, "网络连接超时", ToastString.TOAST_2),

    INVALID_PARAMETER(1005, "参数无效", ToastString.TOAST_1),

    NULL_POINTER_EXCEPTION(1006, "空指针异常", ToastString.TOAST_1),

    URL_ANOMALY(1007, "URL异常", ToastString.TOAST_2),

    UNKNOWN_HOST(1008, "未知主机", ToastString.TOAST_2),

    SERVER_CONNECTION_FAILED(1009, "服务器连接失败", ToastString.TOAST_2),

    PROTOCOL_PARSING_FAILED(1010, "协议解析失败", ToastString.TOAST_2),

    ACCESS_TOKEN_AUTHENTICATION_FAILED(1011, "Access_Token鉴权失败", ToastString.TOAST_1),

    /**
     * Uses its own message asking the user to fetch a new verification code instead of a shared
     * one.
     */
    VERIFICATION_CODE_FAILURE(1012, "验证码失效", "请重新获取验证码"),

    UNKNOWN_ERROR(1013, "未知错误", ToastString.TOAST_2),

    PARAMETER_ANALYSIS_EXCEPTION(1014, "参数解析异常", ToastString.TOAST_1),

    FAILED_TO_SAVE_DATA(1015, "保存数据失败", ToastString.TOAST_1),

    FAILED_TO_UPDATE_DATA(1016, "更新数据失败", ToastString.TOAST_1),

    QUERY_DATA_FAILED(1017, "查询数据失败", ToastString.TOAST_1),

    FAILED_TO_DELETE_DATA(1018, "删除数据失败", ToastString.TOAST_1),

    SERVER_EXCEPTION(1019, "服务端异常", ToastString.TOAST_1),

    LOGIN_FAILED(1020, "登录失败", ToastString.TOAST_2),

    REGISTRATION_FAILED(1021, "注册失败", ToastString.TOAST_2),

    ACCOUNT_HAS_BEEN_REGISTERED_OR_HAS_BEEN_BOUND_TO_OTHER_INFORMATION(1022, "账号已经被注册或者已经绑定了其他信息", "账号已经被注册，请您登录"),

    ACCOUNT_NOT_REGISTERED(1023, "账号未注册", "您还未注册，请先注册"),

    DATA_VALIDATION_FAILED(1024, "数据验证失败", ToastString.TOAST_1),

    DATA_PARSING_FAILED(1025, "数据解析失败", ToastString.TOAST_1),

    /**
     * Uses the shared message telling the user that access is pending review.
     */
    INSUFFICIENT_AUTHORITY(1026, "权限不足", ToastString.TOAST_3),

    /**
     * Uses the shared message asking the user to update to the latest version.
     */
    SIGNATURE_ERROR(1027, "签名错误", ToastString.TOAST_4),

    DOCTORS_SET_OUTPATIENT_CONFLICT(2001, "医生设置门诊冲突", "您已设置该时段门诊挂号信息！"),

    FAILED_TO_MODIFY_OUTPATIENT_STATUS(2002, "修改门诊状态失败", "当前业务繁忙，请稍后再试"),

    FAILED_TO_MODIFY_OUTPATIENT_INFORMATION(2003, "修改门诊信息失败", "当前业务繁忙，请稍后再试"),

    THE_TOTAL_NUMBER_OF_REGISTERED_LESS_THAN_REGISTERED(2004, "当前挂号总数小于已挂号数量", "您设置的可挂号总数小于当前已挂号总数，请您重新设置"),

    DID_NOT_GET_THE_RELEVANT_OUTPATIENT_SETTINGS_INFORMATION(2005, "未获取到相关门诊设置信息", "当前业务繁忙，请稍后再试"),

    OUTPATIENT_REGISTRATION_IS_FULL(2006, "门诊挂号已满", "该医生当前预约已满，请预约下次或预约其他医生"),

    CURRENT_MEDICAL_INFORMATION_IS_UNAVAILABLE(2007, "当前就诊信息不可用", "您预约的医生因故取消了当次门诊，请预约下次或预约其他医生"),

    APPOINTMENT_FAILED(2008, "预约失败", "当前业务繁忙，请稍后再试"),

    PICTURE_UPLOAD_FAILED(2009, "图片上传失败", "当前业务繁忙，请稍后再试"),

    SAVE_CASE_FAILED(2010, "保存病例失败", "当前业务繁忙，请稍后再试"),

    UPDATE_CASE_FAILURE(2011, "更新病例失败", "当前业务繁忙，请稍后再试"),

    SERVER_DID_NOT_RECEIVE_PICTURES(2012, "服务端未接收到图片", "当前业务繁忙，请稍后再试"),

    SERVER_DOES_NOT_RECEIVE_DATA(2013, "服务端未接收到数据", "当前业务繁忙，请稍后再试"),

    /**
     * This and the following constants have empty user messages, so getToastString returns their
     * description instead.
     */
    CURRENT_TREATMENT_HAS_BEEN_UPLOADED_CASES(2014, "当前就诊已上传过病例", ""),

    CURRENT_DOCTOR_HAS_ADDED_TO_MY_DOCTOR_LIST(2015, "当前医生已添加到我的医生列表", ""),

    REGISTRATION_TIME_SHALL_NOT_BE_EARLIER_THAN_THE_CURRENT_TIME(2016, "挂号时间不得早于当前时间", ""),

    THE_USER_HAS_BOOKED_THE_CLINIC(2017, "用户已预约过此次门诊", ""),

    THE_CURRENT_TIME_HAS_EXCEEDED_THE_REGISTRATION_RANGE(2018, "当前时间已超过挂号时间范围", "");

    /**
     * Every code across the constants is distinct, so a lookup matches at most one constant.
     */
    public int code;
    public String codeString;
    public String toastString;

    ServerCode(int code, String codeString, String toastString) {
        this.code = code;
        this.codeString = codeString;
        this.toastString = toastString;
    }

    /**
     * Scans values() linearly; for example, 1002 returns TOAST_1, 2014 returns its description
     * because its message is empty, and a code not listed, such as 500, returns null.
     */
    public static String getToastString(int code) {
        for (ServerCode values : values()) {
            if (code == values.code) {
                // TextUtils.isEmpty treats both null and "" as empty, so either one selects
                // codeString.
                return TextUtils.isEmpty(values.toastString) ? values.codeString : values.toastString;
            }

        }
        return null;
    }

    /**
     * Holds the messages shared by many constants: TOAST_1 and TOAST_2 concern network
     * connectivity, TOAST_3 pending permission and TOAST_4 an outdated version.
     */
    class ToastString {
        public static final String TOAST_1 = "请检查您所连接的wi-fi热点是否已经接入互联网，或该热点是否允许您访问互联网";
        public static final String TOAST_2 = "当前网络不可用，请检查您的网络设置重新尝试连接再重新加载";
        public static final String TOAST_3 = "您暂时没有权限访问此功能，请等待审核";
        public static final String TOAST_4 = "您当前使用的版本过旧，请更新到最新版本";
    }
}
