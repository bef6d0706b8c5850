/*
 * Drives one android.hardware.Camera, front-facing unless another id is passed to setPreviewSize.
 * startCamera opens it and registers this object for preview frames. setPreviewSize switches
 * cameras when the id differs, picks the supported preview size whose area is nearest the request,
 * attaches the stored texture, sets the display orientation and starts the preview. Zoom, flash,
 * exposure and focus each read the current Parameters, clamp or check the value against what the
 * camera supports, and write them back; they do nothing while no camera is open. Every preview
 * frame goes to the frame callback, then the face callback.
 */
package app.preview;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.qu.preview.callback.OnFrameCallBack;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The recorder's camera (android.hardware.Camera): opens it, sizes its preview into a texture,
 * and controls zoom, flash, exposure and focus; preview frames go to the frame and face callbacks.
 */
public class CameraController implements Camera.PreviewCallback {

    /** Receives each preview frame (NV21) for face tracking. */
    public interface FrameCallback {
        void onFrame(byte[] data, int width, int height, Camera.CameraInfo cameraInfo);
    }

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private SurfaceTexture texture;
    private Camera.Size previewSize;
    private int displayRotation;
    private float zoomRatio = 1f;
    private OnFrameCallBack frameCallback;
    private FrameCallback faceCallback;

    public void startCamera() {
        // Does nothing while a camera is open; another camera can be opened only after release.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, cameraInfo);
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            Log.e("AliYunLog", "open camera failed", e);
            camera = null;
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Camera.CameraInfo getCameraRotation() {
        return cameraInfo;
    }

    /** Degrees the preview must turn to stand upright on the display. */
    public int getOrientation() {
        // displayRotation is counted in quarter turns, so 0..3 becomes 0..270 degrees.
        int degrees = displayRotation * 90;
        // Front cameras are mirrored, so rotation is subtracted the other way. Front at 270 with
        // display rotation 1: (270+90)%360=0, giving 0. Back at 90 with rotation 0: 90.
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (cameraInfo.orientation + degrees) % 360) % 360
                : (cameraInfo.orientation - degrees + 360) % 360;
    }

    public void setDisplayRotation(int rotation) {
        displayRotation = rotation;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        setPreviewTexture(texture);
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        // Kept even with no camera open, so setPreviewSize can attach it once the camera opens.
        this.texture = texture;
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                Log.e("AliYunLog", "preview texture failed", e);
            }
        }
    }

    /** The supported preview size closest to width x height, then starts the preview. */
    public void setPreviewSize(int width, int height, int id) {
        // A different id releases the current camera first; startCamera below then opens the new
        // one.
        if (id != cameraId) {
            release();
            cameraId = id;
        }
        startCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size s : params.getSupportedPreviewSizes()) {
            // Compares pixel areas only, not aspect ratio, and the first of equal candidates wins.
            // For 1280x720 (921600), 960x720 (off by 230400) beats 1440x1080 (off by 633600).
            if (best == null || Math.abs(s.width * s.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                best = s;
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            camera.setParameters(params);
            previewSize = best;
        }
        // Re-attached because the camera may have just been reopened above.
        setPreviewTexture(texture);
        camera.setDisplayOrientation(getOrientation());
        camera.startPreview();
    }

    public void configurePreview(int width, int height, int rotation) {
        // Keeps the current camera id, so no camera switch happens.
        setPreviewSize(width, height, cameraId);
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public float getPreviewScale() {
        return zoomRatio;
    }

    public int getMaxZoom() {
        // 0 when no camera is open or zoom is unsupported, which makes setZoomRatio request level
        // 0.
        return camera == null || !camera.getParameters().isZoomSupported() ? 0 : camera.getParameters().getMaxZoom();
    }

    public void setZoom(int level) {
        if (camera != null && camera.getParameters().isZoomSupported()) {
            Camera.Parameters params = camera.getParameters();
            // Clamped to the camera's range 0..maxZoom.
            params.setZoom(Math.max(0, Math.min(level, params.getMaxZoom())));
            camera.setParameters(params);
        }
    }

    /** Zooms by a factor of the current zoom (pinch). */
    public void setZoomRatio(float ratio) {
        // Ratios below 1 count as 1. Level = (ratio − 1) × maxZoom: 1.5 with a maximum of 60 gives
        // 30, and any ratio of 2 or more is clamped to the maximum by setZoom.
        zoomRatio = Math.max(1f, ratio);
        setZoom((int) ((zoomRatio - 1f) * getMaxZoom()));
    }

    public boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // The platform's flash mode constants are lower case ("torch", "off"). Returns false when
        // the camera reports no flash modes (null list) or lacks this one.
        String wanted = mode.toLowerCase();
        if (modes == null || !modes.contains(wanted)) {
            return false;
        }
        params.setFlashMode(wanted);
        camera.setParameters(params);
        return true;
    }

    public void setExposure(int value) {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            // Clamped between the camera's minimum and maximum compensation steps.
            params.setExposureCompensation(Math.max(params.getMinExposureCompensation(),
                    Math.min(value, params.getMaxExposureCompensation())));
            camera.setParameters(params);
        }
    }

    /** The camera has no beauty filter of its own: the preview renderer applies it. */
    public void setBeautyLevel(float level) {
    }

    /** Focuses and meters on a point given in -1000..1000 preview coordinates. */
    public void setFocusPoint(float x, float y) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() > 0) {
            // The centre is kept within ±900 so the 200-wide box stays inside the −1000..1000 area
            // space, e.g. x = 980 gives cx 900 and 800..1000; 1000 is the highest area weight.
            int cx = (int) Math.max(-900, Math.min(900, x));
            int cy = (int) Math.max(-900, Math.min(900, y));
            params.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(cx - 100, cy - 100, cx + 100, cy + 100), 1000)));
            camera.setParameters(params);
            // A null callback still starts focusing, but the result is not reported.
            camera.autoFocus(null);
        }
    }

    public void setFrameCallback(OnFrameCallBack callback) {
        frameCallback = callback;
    }

    public void setFaceDetectCallback(FrameCallback callback) {
        faceCallback = callback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames arriving before a preview size is chosen are dropped, since their size is
        // unknown.
        if (previewSize == null) {
            return;
        }
        if (frameCallback != null) {
            frameCallback.onFrameBack(data, previewSize.width, previewSize.height, cameraInfo);
        }
        if (faceCallback != null) {
            faceCallback.onFrame(data, previewSize.width, previewSize.height, cameraInfo);
        }
    }

    public void release() {
        if (camera != null) {
            // The callback is cleared first, so no frame arrives during teardown.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
