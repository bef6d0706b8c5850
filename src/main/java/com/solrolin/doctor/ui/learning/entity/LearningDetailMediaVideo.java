/*
 * Holds technical properties of one video as a serializable bean with plain getters and setters:
 * bitrate, decoder, duration, format, frame rate, dimensions, size, type, and image and path
 * strings. Every numeric field is a primitive, so an unset value reads as 0 or 0.0 rather than
 * null.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningDetailMediaVideo implements Serializable{
    private int bitRate;
    private String decoder;
    /**
     * duration is a long and frameRate a double; the class fixes neither unit. The code that fills
     * the bean and the code that reads it must agree on them.
     */
    private long duration;
    private String format;
    private double frameRate;
    /**
     * height and width read 0 when unknown. Check that both are positive before dividing one by
     * the other.
     */
    private int height;
    private String imgUrl;
    private String realPath;
    /**
     * size is an int, so it holds at most 2,147,483,647. Unlike the long fileSize in
     * LearningDetailMediaImage, larger values cannot be stored here.
     */
    private int size;
    private String type;
    private String visualPath;
    private int width;

    public int getBitRate() {
        return bitRate;
    }

    public String getDecoder() {
        return decoder;
    }

    public long getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public double getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getVisualPath() {
        return visualPath;
    }

    public int getWidth() {
        return width;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDecoder(String decoder) {
        this.decoder = decoder;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisualPath(String visualPath) {
        this.visualPath = visualPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
