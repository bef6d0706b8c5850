/*
 * Wraps a CameraController and a CameraPreview engine that is built on the first initPreview call.
 * Until then the ready, texture and picture callbacks wait in fields and are handed to the engine
 * when it is built; afterwards the setters pass them straight to it. setSurfaceView and
 * setPreviewSize must come before the first initPreview, since construction reads the view and
 * size. Later initPreview calls resize the engine and rebind the camera to its surface texture
 * instead.
 */
package app.recorder;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.preview.CameraController;
import app.preview.CameraPreview;

import com.aliyun.struct.recorder.FlashType;
import com.qu.preview.NativePreview;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnNativeReady;
import com.qu.preview.callback.OnPictureCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

class PreviewManager {
    private CameraController camera = new CameraController();
    /**
     * Cached camera id used by initPreview; getCameraId refreshes it from the controller and
     * setCameraId overwrites it without touching the camera.
     */
    private int cameraId;
    private OnNativeReady nativeReadyCallback;
    private int previewHeight;
    private int previewWidth;
    private OnTextureIdCallBack textureIdCallback;
    private OnPictureCallBack pictureCallback;
    /**
     * Null until the first initPreview call.
     */
    private CameraPreview engine;
    private GLSurfaceView surfaceView;

    public void setSurfaceView(GLSurfaceView view) {
        this.surfaceView = view;
    }

    public void setExposure(int value) {
        this.camera.setExposure(value);
    }

    public int getCameraId() {
        this.cameraId = this.camera.getCameraId();
        return this.cameraId;
    }

    public int getMaxZoom() {
        return this.camera.getMaxZoom();
    }

    public int getPreviewWidth() {
        return engine != null ? engine.getViewWidth() : 0;
    }

    public int getPreviewHeight() {
        return engine != null ? engine.getViewHeight() : 0;
    }

    public void startCamera() {
        camera.startCamera();
    }

    /**
     * Detaches the callbacks and surface callback from the engine but keeps the engine itself;
     * needs initPreview to have run.
     */
    public void release() {
        engine.setReadyCallback(null);
        engine.setPictureCallback(null);
        engine.setTextureCallback(null);
        engine.removeSurfaceCallback();
    }

    public Camera.CameraInfo getCameraInfo() {
        return camera.getCameraInfo();
    }

    public int getOrientation() {
        return camera.getOrientation();
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    public void initPreview() {
        if (engine == null) {
            engine = new CameraPreview(surfaceView, previewWidth, previewHeight);
            engine.setReadyCallback(nativeReadyCallback);
            engine.setCameraHelper(camera);
            engine.setRotation(cameraId);
            engine.setTextureCallback(textureIdCallback);
            engine.setPictureCallback(pictureCallback);
        } else {
            // On later calls only size and camera binding change; callbacks already set on the
            // engine stay in place.
            engine.setPreviewWidth(previewWidth, previewHeight);
            camera.setSurfaceTexture(engine.getSurfaceTexture());
            camera.setPreviewSize(previewWidth,previewHeight, cameraId);
        }
    }

    public void setZoom(int level) {
        camera.setZoom(level);
    }

    /**
     * Example with forceAlign true: 1080 x 1920 becomes 1072 x 1920, since 1080 % 16 = 8 and 1920
     * % 16 = 0. With forceAlign false, a misaligned side returns the error code and neither stored
     * size changes, because both are written only at the end.
     */
    public int setPreviewSize(int width, int height, boolean forceAlign) {
        int remainder = width % 16;
        if (remainder != 0) {
            if (!forceAlign) {
                Log.e("AliYunLog", "preview width is not 16 multiple");
                // error code for a preview size that is not a multiple of 16
                return 1073754179;
            }
            width -= remainder;
        }
        remainder = height % 16;
        if (remainder != 0) {
            if (!forceAlign) {
                Log.e("AliYunLog", "preview height is not 16 multiple");
                return 1073754179;
            }
            height -= remainder;
        }
        previewWidth = width;
        previewHeight = height;
        return 0;
    }

    public boolean setFlashMode(FlashType type) {
        // The switch has only a default branch, so every flash type is passed to the controller as
        // its toString() name.
        switch (type) {
            default: {
                return camera.setFlashMode(type.toString());
            }
        }
    }

    public void setNativeReadyCallback(OnNativeReady callback) {
        if (engine != null) {
            engine.setReadyCallback(callback);
        } else {
            nativeReadyCallback = callback;
        }
    }

    public void setZoomRatio(float ratio) {
        camera.setZoomRatio(ratio);
    }

    /**
     * getNativeHandle, setStartTime and setFocusPoint all use the engine directly, so they need
     * initPreview to have run.
     */
    public long getNativeHandle() {
        return engine.getNativeHandle();
    }

    public void setStartTime(long startTime) {
        engine.setStartTime(startTime);
    }

    public void setBeautyLevel(float level) {
        camera.setBeautyLevel(level);
    }

    public void setFocusPoint(float x, float y) {
        // The screen point is mapped in place to original preview coordinates by the native
        // preview before the camera focuses on it.
        float[] point = new float[]{x, y};
        NativePreview.mapScreenToOriginalPreview(engine.getNativeHandle(), point);
        camera.setFocusPoint(point[0], point[1]);
    }

    public void setFrameCallback(OnFrameCallBack callback) {
        camera.setFrameCallback(callback);
    }

    public void setFaceDetectCallback(CameraController.FrameCallback callback) {
        camera.setFaceDetectCallback(callback);
    }

    public void setTextureIdCallback(OnTextureIdCallBack callback) {
        if (engine != null) {
            engine.setTextureCallback(callback);
        } else {
            textureIdCallback = callback;
        }
    }

    public void setPictureCallback(OnPictureCallBack callback) {
        if (engine == null) {
            pictureCallback = callback;
        } else {
            engine.setPictureCallback(callback);
        }
    }
}
