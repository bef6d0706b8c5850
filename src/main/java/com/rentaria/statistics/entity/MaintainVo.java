package com.rentaria.statistics.entity;

import java.io.Serializable;

/**
 * The maintenance notice the statistics upload answers with: "status_ing" while a maintenance is
 * on (from startTime), with its time span and text.
 */
public class MaintainVo implements Serializable {
    private String status;
    private String startTime;
    private String endTime;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }
}
