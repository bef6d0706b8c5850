package com.calnenex.osdk.ecgbrowser;

/**
 * Converts millimetres on the screen to pixels from the display's dots per inch.
 */
class ScreenMetrics {
    private static final float MM_PER_INCH = 25.4f;
    private float dpi = 160f;

    void setDpi(float dpi) {
        if (dpi > 0) {
            this.dpi = dpi;
        }
    }

    float getDpi() {
        return dpi;
    }

    float getPixelsPerMm() {
        return dpi / MM_PER_INCH;
    }

    float mmToPx(float mm) {
        return mm * getPixelsPerMm();
    }
}
