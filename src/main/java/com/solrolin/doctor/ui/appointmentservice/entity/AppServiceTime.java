/*
 * Represents one service time entry with an int time, an int position, a boolean flag and an
 * optional string id, all changeable through setters.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

/**
 * @类描述： 服务时间实体
 */

public class AppServiceTime {

    private int time;
    private int position;
    private boolean timeFlag;
    private String id;

    /**
     * Leaves id null, so getId returns null unless the four-argument form or setId supplies an id.
     */
    public AppServiceTime(int time, int position, boolean timeFlag) {
        this.time = time;
        this.position = position;
        this.timeFlag = timeFlag;
    }

    public AppServiceTime(int time, int position, boolean timeFlag, String id) {
        this.time = time;
        this.position = position;
        this.timeFlag = timeFlag;
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }
}
