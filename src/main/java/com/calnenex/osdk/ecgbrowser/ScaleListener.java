package com.calnenex.osdk.ecgbrowser;

/**
 * 提供给特别提供给外部的缩放功能
 *
 */
public interface ScaleListener {
    /**
     * 缩放功能
     */
    void onScaleChanged(int Gain, int Speed);
}
