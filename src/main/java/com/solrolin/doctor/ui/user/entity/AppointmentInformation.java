package com.solrolin.doctor.ui.user.entity;

/**
 * 挂号单信息
 */
public class AppointmentInformation {
    public String createTime;        //  创建日期
    public String hospitalUserRegistrationId;        //  关联的挂号单
    public String hospotailId;        //  开立就诊机构id
    public String hospotailUserId;        //  开立就诊机构授权用户id
    public String id;        //  id
    public String registrationerId;        //  开立人（用户id）
    /**
     * A String, so the patient type compares as the text "6", not as a number.
     */
    public String registrationerType;        //  开立人类型： 6 患者
    public String statusReason;        //  状态原因
    public String updateTime;        //  更新日期
    public String useEndTime;        //  有效期终止
    public String useStartTime;        //  有效期开始
    public String clientUserId;        //开立对象（用户id）
    /**
     * Boxed Integers stay null when unset; unboxing one then throws NullPointerException.
     */
    public Integer registrationNumber;        //注册号码
    public Integer timeType;        //出诊时间类别
    public Integer price;        //挂号原价
    public Integer discountPrice;        //优惠价格
    public Integer finalPrice;        //成交价
    public Integer useStatus;        //状态 0有效  1过期  2近期完成  3失败
    public String illnessDescir;        //病情描述
}
