package com.solrolin.doctor.ui.questionmvp.type;

/**
 *  公用的接口数据类
 */

public interface QuestionStatus {
    // 问题和个人问题的
    String TYPE_MINE = "type_mine";  //个人问题
    /**
     * These strings match those in QuesType and must stay equal to them.
     */
    String TYPE_NEW = "type_new";  //公共问题
    String TYPE_IMG = "type_img"; // 图片问题
    String TYPE_VOICE = "type_voice"; // 语音问题
    String TYPE_VEDIO = "type_vedio"; // 视频问题
    String TYPE_MEDCARE = "type_medcare"; // 在线问诊问题
    String TYPE_NETEASE = "type_netease"; // 网易云消息问题
    String PRIVATE_QUESTION = "private_question";  //私密问题
    String PUBLIC_QUESTION = "public_question";   //公开问题


    // 多条接单/拒绝的状态值
    int ACCEPT = 1;  // 接单
    int NOT_ACCEPT = 0;   // 拒绝

    // 单条接单/未接单的状态值
    int ANSWER_YES = 2;  // 已接单
    /**
     * The same numbers mean different things in each group. 1 is ANSWER_NO here but ACCEPT and
     * READ_YES above, so compare a value only with its own group.
     */
    int ANSWER_NO = 1; // 未接单

    // 已阅读、未阅读的状态值
    int READ_YES = 1;   // 已阅读
    /**
     * Unread is 2, not 0.
     */
    int READ_NO = 2;    // 未阅读

    // 审核的状态值
    int AUDIT_FAILURE = 3; // 审核失败
    int AUDIT_SUCCESS = 2;  // 审核成功
    int AUDIT_ING = 1;  // 审核中

    // 网易云消息类型值
    int NETEASE_MSG_TYPE_TEXT = 0; // 文本类型
    int NETEASE_MSG_TYPE_IMG = 1; // 图片类型
    int NETEASE_MSG_TYPE_VOICE = 2; // 语音类型
    int NETEASE_MSG_TYPE_VEDIO = 3; // 视频类型
    int NETEASE_MSG_TYPE_TIP = 10; // 提示类型
    int NETEASE_MSG_TYPE_CUSTOM = 100; // 自定义消息类型
    int NETEASE_MSG_TYPE_MY_PIC = 99; // 患者头像加载自己的头像


    // 已结束的问题状态值:
    int ANSWER_FINISH = 3; // 已结束
}
