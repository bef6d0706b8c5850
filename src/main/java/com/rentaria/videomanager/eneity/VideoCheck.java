/*
 * Holds one video's check result, as the message of the wrapped response from
 * VideoManagerApi.downLoadVideo. Each field has a plain getter and setter with no validation or
 * logic, and it is Serializable so it can be passed wherever Java serialization is needed.
 */
package com.rentaria.videomanager.eneity;

import java.io.Serializable;

/**
 * Fields that are never set keep Java defaults: null for the strings, and 0 for fileSize,
 * lastModifide and versionNo.
 */
public class VideoCheck implements Serializable{
    private String description;

    private long fileSize;

    /**
     * The accessors use the same spelling, so renaming this field also renames getLastModifide and
     * setLastModifide for callers.
     */
    private long lastModifide;

    private String name;

    private String playType;

    private String remark;

    private String type;

    private int versionNo;

    private String videoPath;

    /**
     * Has its own field, separate from videoPath; neither is derived from the other here.
     */
    private String videoUrl;

    public String getDescription() {
        return description;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getLastModifide() {
        return lastModifide;
    }

    public String getName() {
        return name;
    }

    public String getPlayType() {
        return playType;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLastModifide(long lastModifide) {
        this.lastModifide = lastModifide;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
