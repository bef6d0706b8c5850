// Stand-in for the Aliyun recorder encoder settings.
package com.aliyun.struct.recorder;

public class MediaInfo {
    public enum VideoCodecs {
        H264_HARDWARE, H264_SOFT_OPENH264, H264_SOFT_FFMPEG
    }

    private int videoWidth;
    private int videoHeight;
    private int crf;
    private int encoderFps = 30;
    private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getCrf() {
        return crf;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public int getEncoderFps() {
        return encoderFps;
    }

    public void setEncoderFps(int encoderFps) {
        this.encoderFps = encoderFps;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }
}
