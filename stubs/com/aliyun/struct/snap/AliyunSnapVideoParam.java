// Stand-in for the Aliyun recorder screen settings (durations, camera, quality...).
package com.aliyun.struct.snap;

import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

import java.io.Serializable;

public class AliyunSnapVideoParam implements Serializable {
    private int resulutionMode;
    private int ratioMode;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType = CameraType.BACK;
    private FlashType flashType = FlashType.OFF;
    private boolean needClip;
    private int minDuration = 2000;
    private int maxDuration = 30000;
    private VideoQuality videoQuality = VideoQuality.HD;
    private int gop = 5;
    private int videoBitrate;
    private int sortMode;

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public FlashType getFlashType() {
        return flashType;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int mode) {
            p.resulutionMode = mode;
            return this;
        }

        public Builder setRatioMode(int mode) {
            p.ratioMode = mode;
            return this;
        }

        public Builder setRecordMode(int mode) {
            p.recordMode = mode;
            return this;
        }

        public Builder setBeautyLevel(int level) {
            p.beautyLevel = level;
            return this;
        }

        public Builder setBeautyStatus(boolean status) {
            p.beautyStatus = status;
            return this;
        }

        public Builder setCameraType(CameraType type) {
            p.cameraType = type;
            return this;
        }

        public Builder setFlashType(FlashType type) {
            p.flashType = type;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            p.needClip = needClip;
            return this;
        }

        public Builder setMinDuration(int millis) {
            p.minDuration = millis;
            return this;
        }

        public Builder setMaxDuration(int millis) {
            p.maxDuration = millis;
            return this;
        }

        public Builder setVideQuality(VideoQuality quality) {
            p.videoQuality = quality;
            return this;
        }

        public Builder setGop(int gop) {
            p.gop = gop;
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            p.videoBitrate = bitrate;
            return this;
        }

        public Builder setSortMode(int sortMode) {
            p.sortMode = sortMode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return p;
        }
    }
}
