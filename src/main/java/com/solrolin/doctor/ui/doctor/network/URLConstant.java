/*
 * Holds request path constants for the doctor screens. Most are relative paths. Some are
 * String.format templates whose %s slots must be filled before use, and two are complete http
 * URLs.
 */
package com.solrolin.doctor.ui.doctor.network;

public class URLConstant {
    //首页
    public static final String GET_REGISTRATION_LIST = "hospital/user/registration/find";//获取预约列表
    public static final String GET_DOCTOR_BY_ID = "hospital/user/find";//根据id获取医生信息
    public static final String GET_MY_QUESTION = "hospital/user/question/my";//我的问题
    public static final String GET_PUBLIC_QUESTION = "hospital/user/question/list";//公共问题
    /**
     * The %s slot takes the question id, so formatting it with the id 42 gives
     * hospital/user/answer/list/42.
     */
    public static final String GET_QUESTION_ANSWER = "hospital/user/answer/list/%s";//获取某个问题下的答案  %s问题 id
    public static final String SEND_ANSWER = "hospital/user/answer/send";//发送答案
    public static final String GET_HADREGISTRATION = "hospital/user/client/hadregistration";//已挂医生
    public static final String RECOMMEND_DOCTOR = "doctor/referral/save";//推荐医生

    /**
     * Takes two arguments in order: the first fills the path segment and the second the
     * clientUserId query value.
     */
    public static final String GET_RECOMMEND_DOCTOR = "hospital/user/referral/get/%s?clientUserId=%s";
    public static final String GET_HADREGISTRATION_INFORMATION = "hospital/user/client/registration/get/%s";
    /**
     * Unlike the relative paths above, this one and the next are complete http URLs.
     */
    public static final String ABOUT_ME = "http://medcare.example/about.html";
    public static final String GOOD_REPUTATION = "http://android.myapp.com/myapp/detail.htm?apkName=com.solrolin.doctor";

    //个人信息
    public static final String UPDATE_DOCTOR_INFO = "hospital/user/update";//更新医生信息
    public static final String LOGOUT = "hospital/user/logout";//退出登录
    public static final String UPDATE_PWD = "hospital/user/update/password";//修改密码
    public static final String SUBMIT_COMPLAIN = "base/feedback/save";//提交意见
    //医生出诊时间保存
    public static final String SAVE_REGISTRATION = "hospital/user/registration/save/mod";//医生出诊预约
    /**
     * LOCK_QUESTION and GET_QUESTION_INFO each need one value formatted into their %s slot.
     */
    public static final String LOCK_QUESTION = "hospital/user/question/lock/%s";
    public static final String GET_QUESTION_INFO = "hospital/user/question/%s";

    public static final String GET_ALL_ILLNESS = "base/chronic/illness/getAll";//获取所有疾病列表
    public static final String GET_COMMENT_LIST = "doctor/client/comment/list";//获取评价列表
}
