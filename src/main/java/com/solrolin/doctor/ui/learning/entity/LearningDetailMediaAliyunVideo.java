/*
 * Holds five Aliyun video metadata values, a cover URL, a duration, a file name and two video ids,
 * as a serializable bean with plain getters and setters and no logic.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningDetailMediaAliyunVideo implements Serializable{

    private String aliyunCoverUrl;
    /**
     * Duration is a primitive double, so an unset value reads as 0.0 and looks the same as a
     * zero-length video. This class does not fix its unit.
     */
    private double aliyunDuration;
    private String aliyunFileName;
    /**
     * Two ids are kept, aliyunResVideoId and aliyunVideoId; this class neither relates nor checks
     * them.
     */
    private String aliyunResVideoId;
    private String aliyunVideoId;

    public String getAliyunCoverUrl() {
        return aliyunCoverUrl;
    }

    public double getAliyunDuration() {
        return aliyunDuration;
    }

    public String getAliyunFileName() {
        return aliyunFileName;
    }

    public String getAliyunResVideoId() {
        return aliyunResVideoId;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunCoverUrl(String aliyunCoverUrl) {
        this.aliyunCoverUrl = aliyunCoverUrl;
    }

    public void setAliyunDuration(double aliyunDuration) {
        this.aliyunDuration = aliyunDuration;
    }

    public void setAliyunFileName(String aliyunFileName) {
        this.aliyunFileName = aliyunFileName;
    }

    public void setAliyunResVideoId(String aliyunResVideoId) {
        this.aliyunResVideoId = aliyunResVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }
}
