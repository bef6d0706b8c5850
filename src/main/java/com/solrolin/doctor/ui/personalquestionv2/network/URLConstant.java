/*
 * Relative request paths for the question and answer endpoints. The entries containing %s are
 * format patterns that need an id supplied, for example through String.format.
 */
package com.solrolin.doctor.ui.personalquestionv2.network;

public class URLConstant {
    //获取问题详情
    public static final String QUESTION_INFOR="/hospital/user/question/%s";
    //获取问题回答列表
    public static final String ANSTURE_LIST = "/hospital/user/answer/list/%s";
    //获取关注的人的问题列表（广场问题）
    public static final String SQUARE_QUESTION = "/hospital/user/question/list";
    //获取关注的人的问题列表（个人问题）
    public static final String PERSONAL_QUESTION = "/hospital/user/question/my";
    //发送坐诊问题回答
    public static final String SEND_ANSWER="/hospital/user/answer/send";
}
