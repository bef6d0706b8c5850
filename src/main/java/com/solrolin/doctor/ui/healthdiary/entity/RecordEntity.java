/*
 * Bundles the properties of one recording (codec, format, two paths, sampling and bit rates, size
 * and total duration) as a serializable bean with a getter and setter per field and no validation.
 */
package com.solrolin.doctor.ui.healthdiary.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable {
    private int bitRate;
    private int channels;
    private String decoder;
    private long duration;//录音总时长
    private String format;
    /**
     * realPath and visualPath are separate strings with nothing tying them together, so setting
     * one leaves the other unchanged.
     */
    private String realPath;
    /**
     * samplingRate is kept as a String while bitRate and channels are ints, so callers must
     * convert it before doing arithmetic.
     */
    private String samplingRate;
    /**
     * size and duration are longs here, unlike the int size and voiceLength on HealthDiaryEntity,
     * so copying values from this class to that one narrows them.
     */
    private long size;
    private String type;
    private String visualPath;

    public int getBitRate() {
        return bitRate;
    }

    public int getChannels() {
        return channels;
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

    public String getRealPath() {
        return realPath;
    }

    public String getSamplingRate() {
        return samplingRate;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getVisualPath() {
        return visualPath;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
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

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setSamplingRate(String samplingRate) {
        this.samplingRate = samplingRate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisualPath(String visualPath) {
        this.visualPath = visualPath;
    }
}
