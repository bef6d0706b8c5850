package com.calnenex.osdk.ecgbrowser;

/**
 * Zoom steps of the trace along time (X), amplitude (Y) or both.
 */
interface ZoomAction {
    void zoomInX();

    void zoomInY();

    void zoomInXY();

    void zoomOutX();

    void zoomOutY();

    void zoomOutXY();
}
