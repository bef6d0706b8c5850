/*
 * Camera frame callback that runs face detection for RecorderImpl and writes the results back into
 * it. Each frame first passes a chain of state checks on the owner. Then, under the owner's
 * faceLock, the engine gets the screen orientation and tracking mode, is fed the frame and runs
 * detection. Landmarks become six normalized coordinates per face, stored with setFaceLandmarks,
 * and the face listener hears only about changes in face count.
 */
package app.recorder;

import android.hardware.Camera;
import android.util.Log;

import app.preview.CameraController;

import com.aliyun.struct.recorder.FaceDetectInfo;

import component.alivc.com.facearengine.FaceAREngine;
import component.alivc.com.facearengine.Face;
import component.alivc.com.facearengine.FaceResult;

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
        // Detection needs both the enabled flag and a face context; otherwise control falls
        // through to the log line at the end.
        if (this.owner.faceDetectEnabled) {
            if (this.owner.faceContext != null) {
                if (this.owner.faceDetectPaused) {
                    return;
                }
                // With nothing to track, lastFaceCount is reset to 0, so the next non-zero
                // detection result is reported to the listener again.
                if (this.owner.trackedFaces.size() == 0) {
                    this.owner.lastFaceCount = 0;
                    return;
                }
                // Lazy creation here happens only while PreviewConstants.debugEnabled is true;
                // otherwise a null engine leads to the early return inside the lock.
                if (this.owner.faceEngine == null && PreviewConstants.debugEnabled.booleanValue()) {
                    this.owner.faceEngine = new FaceAREngine();
                    this.owner.faceEngine.create(this.owner.faceContext, width, height, 0);
                    this.owner.faceEngine.enableDebug(true);
                }
                synchronized (this.owner.faceLock) {
                    if (this.owner.faceEngine == null) {
                        return;
                    }
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        // Worked example for a front camera: orientation 180 and cameraRotation 90
                        // give delta 90 and (90 - 270 + 180 + 360) % 360 = 0, which the flip below
                        // turns into 180; the added 360 keeps the sum non-negative before the
                        // modulo.
                        int delta = Math.abs(270 - cameraInfo.orientation);
                        screenOrientation = (((this.owner.cameraRotation - 270) + cameraInfo.orientation) + 360) % 360;
                        if ((delta == 90 || delta == 270) && (this.owner.cameraRotation == 90 || this.owner.cameraRotation == 270)) {
                            screenOrientation = (screenOrientation + 180) % 360;
                        }
                    } else {
                        screenOrientation = (((this.owner.cameraRotation - 90) + cameraInfo.orientation) + 360) % 360;
                    }
                    // setOrientation and setTrackingMode are only called when the value differs
                    // from the one stored after the previous frame.
                    if (this.owner.lastOrientation != screenOrientation) {
                        this.owner.faceEngine.setOrientation(screenOrientation, width, height);
                    }
                    if (this.owner.lastTrackingMode != this.owner.trackingMode) {
                        this.owner.faceEngine.setTrackingMode(this.owner.trackingMode);
                    }
                    this.owner.lastOrientation = screenOrientation;
                    this.owner.lastTrackingMode = this.owner.trackingMode;
                    this.owner.faceEngine.feedFrame(data, width, height);
                    FaceResult detectResult = this.owner.faceEngine.detect();
                    int faceCount = detectResult.getFaceCount();
                    Log.d("AliYunLog", "face detect result " + faceCount);
                    // Rows for faces without landmarks stay all zeros, since Java fills new float
                    // arrays with 0.
                    float[][] locations = new float[faceCount][6];
                    int i = 0;
                    while (i < faceCount) {
                        Face face = detectResult.faces.get(i);
                        if (!(face.landmarks == null || face.landmarks.size() == 0)) {
                            // Each column averages a pair of landmark coordinates, or takes one
                            // landmark, and divides x by width and y by height; for width 720, x
                            // values 300 and 340 give 320 / 720 ≈ 0.444.
                            locations[i][0] = ((face.landmarks.get(6).x + face.landmarks.get(7).x) / 2.0f) / ((float) width);
                            locations[i][1] = (face.landmarks.get(8).y + face.landmarks.get(9).y) / 2.0f;
                            locations[i][1] = locations[i][1] / ((float) height);
                            locations[i][2] = (face.landmarks.get(14).x + face.landmarks.get(15).x) / 2.0f;
                            locations[i][2] = locations[i][2] / ((float) width);
                            locations[i][3] = face.landmarks.get(16).y + face.landmarks.get(17).y;
                            locations[i][3] = (locations[i][3] / 2.0f) / ((float) height);
                            locations[i][4] = face.landmarks.get(37).x / ((float) width);
                            locations[i][5] = face.landmarks.get(37).y / ((float) height);
                        }
                        i++;
                    }
                    this.owner.setFaceLandmarks(locations);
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
