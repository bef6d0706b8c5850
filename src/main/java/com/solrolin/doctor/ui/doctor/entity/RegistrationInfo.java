/*
 * Registration slot data returned by the server: ids, a time range, price, counts and status, with
 * a second set of type and count fields.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 获取到的挂号信息
 */
public class RegistrationInfo {
    public String id; //挂号id
    public String hospitalUserId; //医生id
    public String hospitalId;
    public Integer type;
    public String useStartTime; //医生挂号开始时间
    public String useEndTime; //医生挂号结束时间
    public Integer price;
    public Integer currentRegistrationNumber;
    public String createTime; //挂号创建时间
    public String updateTime; //挂号更新时间
    public Integer registrationStatus;
    public Integer registrationCount;
    public Integer registrationEdCount;
    /**
     * The Two-suffixed fields hold a second type with its own total and booked counts next to the
     * first set.
     */
    public Integer typeTwo;
    public Integer registrationCountTwo;
    public Integer registrationEdCountTwo;
}
