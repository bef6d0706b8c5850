package app.recorder;

import android.hardware.Camera;
import android.util.Log;

import app.preview.CameraController;

import com.aliyun.struct.recorder.FaceDetectInfo;

import component.alivc.com.facearengine.FaceAREngine;
import component.alivc.com.facearengine.a_2;
import component.alivc.com.facearengine.b_2;

import java.lang.reflect.Array;

/**
 * Runs on every camera frame. It skips the frame unless tracking is wanted, detection is on, a
 * face context exists and faces are tracked.
 */
class FaceTrackingFrameHandler implements CameraController.FrameCallback {
    final RecorderImpl owner;

    FaceTrackingFrameHandler(RecorderImpl recorderImpl) {
        super();
        this.owner = recorderImpl;
    }

    @Override
    public void onFrame(byte[] data, int width, int height, Camera.CameraInfo cameraInfo) {
        int screenOrientation;
        if (!this.owner.needTrack) {
            Log.d("AliYunLog", "needTrackInternal false, so return");
            return;
        }
        if (this.owner.faceDetectEnabled) {
            if (this.owner.faceContext != null) {
                if (this.owner.faceDetectPaused) {
                    return;
                }
                if (this.owner.trackedFaces.size() == 0) {
                    // Reset so that the next detection with faces counts as a change and notifies
                    // the listener.
                    this.owner.lastFaceCount = 0;
                    return;
                }
                // The engine is only created here when debugEnabled is set. Otherwise a missing
                // engine drops the frame under the lock.
                if (this.owner.faceEngine == null && PreviewConstants.debugEnabled.booleanValue()) {
                    this.owner.faceEngine = new FaceAREngine();
                    this.owner.faceEngine.a(this.owner.faceContext, width, height, 0);
                    this.owner.faceEngine.a(true);
                }
                synchronized (this.owner.faceLock) {
                    if (this.owner.faceEngine == null) {
                        return;
                    }
                    // Adding 360 keeps the value non-negative before the %. Back camera, rotation
                    // 90, orientation 90: (0+90+360)%360 = 90. Front camera, rotation 90,
                    // orientation 0: 180, flipped to 0.
                    if (1 == cameraInfo.facing) {
                        int delta = Math.abs(270 - cameraInfo.orientation);
                        screenOrientation = (((this.owner.cameraRotation - 270) + cameraInfo.orientation) + 360) % 360;
                        if ((delta == 90 || delta == 270) && (this.owner.cameraRotation == 90 || this.owner.cameraRotation == 270)) {
                            screenOrientation = (screenOrientation + 180) % 360;
                        }
                    } else {
                        screenOrientation = (((this.owner.cameraRotation - 90) + cameraInfo.orientation) + 360) % 360;
                    }
                    // Orientation and tracking mode are pushed to the engine only when they
                    // change.
                    if (this.owner.lastOrientation != screenOrientation) {
                        this.owner.faceEngine.a(screenOrientation, width, height);
                    }
                    if (this.owner.lastTrackingMode != this.owner.trackingMode) {
                        this.owner.faceEngine.a(this.owner.trackingMode);
                    }
                    this.owner.lastOrientation = screenOrientation;
                    this.owner.lastTrackingMode = this.owner.trackingMode;
                    this.owner.faceEngine.a(data, width, height);
                    b_2 detectResult = this.owner.faceEngine.a();
                    int faceCount = detectResult.a();
                    Log.d("AliYunLog", "face detect result " + faceCount);
                    // One row of six values per face, and faces without landmarks keep a zero row.
                    // Slots 0, 2 and 4 are divided by width, slots 1, 3 and 5 by height.
                    float[][] locations = (float[][]) Array.newInstance(Float.TYPE, new int[]{faceCount, 6});
                    int i = 0;
                    while (i < faceCount) {
                        a_2 face = detectResult.a.get(i);
                        if (!(face.a == null || face.a.size() == 0)) {
                            locations[i][0] = ((face.a.get(6).a + face.a.get(7).a) / 2.0f) / ((float) width);
                            locations[i][1] = (face.a.get(8).b + face.a.get(9).b) / 2.0f;
                            locations[i][1] = locations[i][1] / ((float) height);
                            locations[i][2] = (face.a.get(14).a + face.a.get(15).a) / 2.0f;
                            locations[i][2] = locations[i][2] / ((float) width);
                            locations[i][3] = face.a.get(16).b + face.a.get(17).b;
                            locations[i][3] = (locations[i][3] / 2.0f) / ((float) height);
                            locations[i][4] = face.a.get(37).a / ((float) width);
                            locations[i][5] = face.a.get(37).b / ((float) height);
                        }
                        i++;
                    }
                    this.owner.setFaceLandmarks(locations);
                    // The listener fires only when the count changes. With no listener, the new
                    // count is not recorded.
                    if (!(this.owner.lastFaceCount == faceCount || this.owner.faceListener == null)) {
                        this.owner.lastFaceCount = faceCount;
                        this.owner.faceListener.onFaceDetected(new FaceDetectInfo(this.owner.lastFaceCount));
                    }
                }
                return;
            }
        }
        Log.d("AliYunLog", "FaceDetector not initialized, so return");
    }
}
