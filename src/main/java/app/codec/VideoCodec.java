/*
 * Video encoder choices numbered 0 to 2; getValue returns the number used by the native recorder.
 */
package app.codec;

/** Video encoders of the native recorder. */
public enum VideoCodec {
    ALIVC_CODEC_H264_HARDWARE(0),
    ALIVC_CODEC_H264_OPENH264(1),
    ALIVC_CODEC_H264_FFMPEG(2);

    private final int value;

    VideoCodec(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
