/*
 * Turns each zoom step into a pair of factors on the browser's current gain and speed, then resets
 * its buffers; X steps change speed only, Y steps gain only, XY both.
 */
package com.calnenex.osdk.ecgbrowser;

/**
 * Doubles or halves the paper speed (X) and the gain (Y) of the browser.
 */
class ZoomGestureHandler implements ZoomAction {
    private final RealTimeEcgBrowser browser;

    ZoomGestureHandler(RealTimeEcgBrowser browser) {
        this.browser = browser;
    }

    /**
     * Factors compound on the current values, e.g. speed 25 becomes 50 after one zoomInX and 12.5
     * after one zoomOutX; no limit is applied here.
     */
    private void scale(float speedFactor, float gainFactor) {
        EcgScale scale = browser.getEcgScale();
        browser.setGainAndSpeed(scale.getGain() * gainFactor, scale.getSpeed() * speedFactor);
        browser.resetBuffers();
    }

    @Override
    public void zoomInX() {
        scale(2f, 1f);
    }

    @Override
    public void zoomInY() {
        scale(1f, 2f);
    }

    @Override
    public void zoomInXY() {
        scale(2f, 2f);
    }

    @Override
    public void zoomOutX() {
        scale(0.5f, 1f);
    }

    @Override
    public void zoomOutY() {
        scale(1f, 0.5f);
    }

    @Override
    public void zoomOutXY() {
        scale(0.5f, 0.5f);
    }
}
