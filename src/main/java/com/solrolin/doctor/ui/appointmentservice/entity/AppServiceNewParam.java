/*
 * Carries the settings for one service schedule as plain mutable properties: a service id, begin
 * and end times and a week value as strings, counts and spacing as ints, and morning and afternoon
 * strings. Each accessor reads or writes one field with no checks, except getTimeP, which turns
 * timePart into a display label.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

public class AppServiceNewParam implements Serializable{

    private String serviceId;
    private String beginTime;
    private String endTime;
    private String week;
    /**
     * An unset int is 0, so a fresh object makes getTimeP report the whole-day label.
     */
    private int timePart;
    private int totalNum;
    private int timeSpace;
    private int timeUnitLimit;
    /**
     * morning and afternoon are separate strings that getTimeP never reads; the label comes only
     * from timePart.
     */
    private String morning;
    private String afternoon;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getTimePart() {
        return timePart;
    }

    public void setTimePart(int timePart) {
        this.timePart = timePart;
    }

    /**
     * Maps timePart to a label: 0 gives "全天", 1 gives "上午", and every other value falls through to
     * "下午". So 2, 5 or -1 all read as the afternoon label rather than failing.
     */
    public String getTimeP() {
        if (timePart == 0) {
            return "全天";
        } else if (timePart == 1) {
            return "上午";
        }
        return "下午";
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTimeSpace() {
        return timeSpace;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    public int getTimeUnitLimit() {
        return timeUnitLimit;
    }

    public void setTimeUnitLimit(int timeUnitLimit) {
        this.timeUnitLimit = timeUnitLimit;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    public String getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(String afternoon) {
        this.afternoon = afternoon;
    }
}
