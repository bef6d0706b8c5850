package com.calnenex.osdk.ecgbrowser;

/**
 * Ring of samples of one lead; writeIndex is the next slot written.
 */
class ChannelBuffer {
    final int[] samples;
    int writeIndex;
    boolean full;
    boolean inverted;

    ChannelBuffer(int capacity) {
        samples = new int[capacity];
    }
}
