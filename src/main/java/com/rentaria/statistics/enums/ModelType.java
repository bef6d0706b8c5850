/*
 * Defines the string codes the statistics code sends: handle types kept in StatisticVo, module
 * codes and the two client-type values. HeaderUtil treats TYPE_APP_TIME_H specially by switching
 * client-type to type_all, and it uses TYPE_TYPE_HANDLER_H as the default type when no statistic
 * is stored. Statistics creates records of TYPE_APP_TIME_H and TYPE_TYPE_APP_FREQUENCY_H.
 */
package com.rentaria.statistics.enums;

//定义统计类型
public interface ModelType {
    //App
    String TYPE_APP_TIME_H = "type_app_time"; //类型-->时间统计

    String TYPE_QUESTION_PUBLIC_ANSWER_H = "type_question_public_answer"; //类型-->公共问题回答次数统计
    String TYPE_QUESTION_PRIVATE_ANSWER_H = "type_question_private_answer"; //类型-->私人问题回答次数统计

    String TYPE_MEDICAL_H = "type_medical"; //医院名称
    String TYPE_APP_H = "type_app"; //类型-->App名称

    String TYPE_CASE_BOOK_H = "type_case_book"; //类型-->协助会诊次数统计（病例库） 代替类型
    String TYPE_TYPE_HANDLER_H = "type_handler";              //类型-->协助会诊次数统计
    String TYPE_TYPE_APP_FREQUENCY_H = "type_app_frequency";        //类型-->启动次数
    //Module
    String MODULE_TYPE_QUESTION = "type_question"; //模块-->问答
    String MODULE_TYPE_PATIENT = "type_patient"; //模块-->病例库
    String MODULE_TYPE_CIRCLE = "type_circle"; //模块-->圈子
    String MODULE_TYPE_CLOUD = "type_cloud"; //模块-->云库
    String MODULE_TYPE_CALCULATION = "type_calculation"; //模块-->计算器
    String MODULE_TYPE_REFERRAL = "type_referral"; //模块-->会诊转诊
    String MODULE_TYPE_MY_ACCOUNT = "type_my_account"; //模块-->我的
    String MODULE_TYPE_JOB_CONSOLE = "type_job_console"; //模块-->工作台

    /**
     * client-type区分：医生端或全量统计
     */
    String CLIENT_TYPE_USER_H = "type_doc";
    String CLIENT_TYPE_USER_ALL_H = "type_all";

}
