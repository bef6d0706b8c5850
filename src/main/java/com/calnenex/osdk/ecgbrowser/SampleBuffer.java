package com.calnenex.osdk.ecgbrowser;

/**
 * The samples on screen: one ring per lead, all of the same capacity.
 */
class SampleBuffer {
    final ChannelBuffer[] channels;
    final int capacity;

    SampleBuffer(int leadCount, int capacity) {
        this.capacity = capacity;
        channels = new ChannelBuffer[leadCount];
        for (int i = 0; i < leadCount; i++) {
            channels[i] = new ChannelBuffer(capacity);
        }
    }

    void clear() {
        for (ChannelBuffer channel : channels) {
            java.util.Arrays.fill(channel.samples, 0);
            channel.writeIndex = 0;
            channel.full = false;
        }
    }
}
