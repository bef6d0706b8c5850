/*
 * Public mutable fields describing one appointment record: the ids of the parties, status with its
 * reason, a time range, prices, a registration number and timestamps.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 预约bean
 */
public class AppointmentRegistration {
    public String id;
    public String hospotailId;
    public String hospitalUserRegistrationId;
    public String clientUserId;
    public String registrationerId;
    public String registrationerType;
    public Integer useStatus;
    public String statusReason;
    public String useStartTime;
    public String useEndTime;
    /**
     * price, discountPrice and finalPrice are boxed Integers, so each stays null when the value is
     * absent.
     */
    public Integer price;
    public String hospotailUserId;
    public Integer discountPrice;
    public Integer finalPrice;
    public String illnessDescir;
    public int registrationNumber;
    public String updateTime;
    public String createTime;
    public int timeType;
}
