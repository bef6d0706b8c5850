package com.solrolin.doctor.jpush;

/**
 * 推送消息类型
 */

public class JPushActions {
    //系统消息跳转
    public static final String ACTION_SYS_MSG = "action_sys_msg";
    //问题
    public static final String ACTION_QUESTION = "action_question";
    //健康数据
    public static final String ACTION_HEALTH_DATA_CHANGE = "action_health_data_change";
    //预约
    public static final String ACTION_APPOINTMENT = "action_appointment";

    //本地通知
    public static final String ACTION_LOCAL_ALARM = "action_local_alarm";

}
