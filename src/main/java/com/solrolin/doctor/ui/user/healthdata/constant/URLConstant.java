package com.solrolin.doctor.ui.user.healthdata.constant;

/** @描述:与健康数据相关的URL地址
 */
public class URLConstant {
//    体检数据的接口
    public static final String GET_HEALTH_DATA = "hospital/user/client/check/find/%s";
//    血压数据的接口
    public static final String GET_BP_DATA_FOR_GET = "hospital/user/client/find/bloodpressure/%s";
//    血糖数据接口
    public static final String GET_BS_DATA_FOR_GET = "/hospital/user/client/find/bloodsugars/%s";
//    血脂数据接口
    public static final String GET_BF_DATA_FOR_GET = "/hospital/user/client/find/lipids/%s";
}
