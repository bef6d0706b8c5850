// Stand-in for the QuPai still-picture callback.
package com.qu.preview.callback;

import android.hardware.Camera;

import java.nio.ByteBuffer;

public interface OnPictureCallBack {
    void onPictureBufferBack(int width, int height, Camera.CameraInfo cameraInfo, ByteBuffer buffer);
}
