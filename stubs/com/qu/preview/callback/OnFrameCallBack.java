// Stand-in for the QuPai camera frame callback (raw preview frames).
package com.qu.preview.callback;

import android.hardware.Camera;

public interface OnFrameCallBack {
    void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info);
}
