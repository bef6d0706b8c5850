package com.solrolin.doctor.ui.questionmvp.network;

// 问题url集合
public interface QMvpURlConstant {
    // 获取内科专区问题列表
    String GET_A_LIST_OF_PREBLEM = "system/new/question/list";
    // 获取问题的评论列表
    String GET_REPLY = "new/question/answer/list";
    // 提交评论
    String REPLY_OR_COMMENT_QUESTION = "system/new/question/answer/submit";
    // 问题详情
    String GET_QUESTION_DETAIL = "new/question/answer/info";
    // 获取问题历史记录id列表
    String PERSONAL_QUESTION_HISTORY_IDLIST = "system/private/question/histroy";

    /***
     * 个人问题接口
     */
    //获取个人问题列表(新)
    String PERSONAL_QUESTION_LIST = "system/private/question/list/v2";

}
