package com.solrolin.doctor.ui.homev2.network;

/**
 * @description 接口地址常量
 */
public class URLConstant {

    //医生信息:个人信息
    public static final String GET_DOCTOR_INFO = "hospital/user/index/user/info";
    //个人资料获取
    public static final String GET_DOCTOR_INFO_SLEF = "hospital/user/self/get/info";
    //预约信息
    public static final String GET_REGISTRATION = "hospital/user/index/registration";
    //系统消息
    public static final String GET_SYS_MESSAGE = "/hospital/user/index/message";
    //统计数据
    public static final String GET_STATISTICS_DATA = "hospital/user/index/statistics/data";
    //获取文本信息
    public static final String GET_TEXT = "hospital/user/index/get/text";

}
