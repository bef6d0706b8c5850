// Stand-in for one recorded Aliyun short-video clip (file and encoding facts).
package com.aliyun.svideo.sdk.internal.common.project;

import com.aliyun.struct.common.VideoQuality;

public class Clip {
    private String path;
    private long durationMilli;
    private int mediaWidth;
    private int mediaHeight;
    private int gop;
    private int bitrate;
    private VideoQuality quality;

    public Clip() {
    }

    public Clip(String path, long durationMilli, int mediaWidth, int mediaHeight, int gop, int bitrate, VideoQuality quality) {
        this.path = path;
        this.durationMilli = durationMilli;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.gop = gop;
        this.bitrate = bitrate;
        this.quality = quality;
    }

    public String getPath() {
        return path;
    }

    public long getDurationMilli() {
        return durationMilli;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public int getGop() {
        return gop;
    }

    public int getBitrate() {
        return bitrate;
    }

    public VideoQuality getQuality() {
        return quality;
    }
}
