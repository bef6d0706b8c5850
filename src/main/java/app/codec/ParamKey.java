/*
 * Numbered keys for the native recorder's encoder parameters; getValue returns each key's number,
 * 1 to 8, in declaration order.
 */
package app.codec;

/** Keys of the native recorder's encoder parameters. */
public enum ParamKey {
    AudioCodecIdKey(1),
    VideoCodecIdKey(2),
    VideoCrfKey(3),
    VideoGopSizeKey(4),
    VideoBpsKey(5),
    VideoQualityKey(6),
    VideoRotateKey(7),
    VideoFpsKey(8);

    private final int value;

    ParamKey(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
