package app.codec;

/** Audio encoders of the native recorder. */
public enum AudioCodec {
    SoftAAC(1);

    private final int value;

    AudioCodec(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
