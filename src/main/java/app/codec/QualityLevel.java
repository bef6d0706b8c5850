/*
 * Quality levels numbered 0, the best, to 5, the poorest, read through getValue.
 */
package app.codec;

/** Encoding quality, best first. */
public enum QualityLevel {
    Super(0), High(1), Meidan(2), Low(3), Poor(4), ExtraPoor(5);

    private final int value;

    QualityLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
