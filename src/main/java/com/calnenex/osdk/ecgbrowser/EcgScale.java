package com.calnenex.osdk.ecgbrowser;

/**
 * Paper scale of the trace: speed in mm/s, gain in mm/mV, and the sample rate of the data, which
 * together give how many pixels one sample and one millivolt take.
 */
class EcgScale {
    /** Sample values per millivolt in the ECG files. */
    private static final float UNITS_PER_MV = 1000f;

    private float pixelsPerMm;
    private float speed = 25f;
    private float gain = 10f;
    private int sampleRate = 200;

    EcgScale(float pixelsPerMm) {
        this.pixelsPerMm = pixelsPerMm;
    }

    void setPixelsPerMm(float pixelsPerMm) {
        this.pixelsPerMm = pixelsPerMm;
    }

    /** Samples per second of the data shown. */
    void setSampleMs(int sampleRate) {
        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
        }
    }

    void setScale(float speed, float gain) {
        this.speed = speed;
        this.gain = gain;
    }

    float getSpeed() {
        return speed;
    }

    float getGain() {
        return gain;
    }

    /** The gain shown beside the calibration mark, in mm/mV. */
    float getGainValue() {
        return gain;
    }

    float getPixelsPerSample() {
        return speed * pixelsPerMm / sampleRate;
    }

    float getSamplesPerPixel() {
        return 1f / getPixelsPerSample();
    }

    /** Height of one millivolt in pixels. */
    float getMvHeight() {
        return gain * pixelsPerMm;
    }

    /** Pixels per sample unit in the vertical direction. */
    double getDrawStep() {
        return getMvHeight() / UNITS_PER_MV;
    }
}
