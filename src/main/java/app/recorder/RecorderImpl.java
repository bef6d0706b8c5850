package app.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import app.preview.PreviewController;
import app.recorder.api.RecorderApi;
import app.recorder.listener.RecorderListener;
import app.recorder.player.ClipManager;

import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.recorder.FaceDetectInfo;
import com.aliyun.struct.recorder.FlashType;

import component.alivc.com.facearengine.FaceAREngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video recorder: the camera preview (cameraPreview), the effects drawn on it
 * (nativePreview), the recording itself (recorderCore) and its dub music player
 * (musicPlayer), plus face tracking for face effects and snapshots of the preview.
 */
public class RecorderImpl implements RecorderApi {

    /** The preview can be drawn / recorded. */
    public interface DrawReadyListener {
        void onDrawReady();

        void onRecordReady();
    }

    /** A snapshot of the preview: its pixels, and as a bitmap when asked for. */
    public interface PictureCallback {
        void onPictureData(byte[] data);

        void onPicture(Bitmap bitmap);
    }

    /** The number of faces in the preview changed. */
    public interface FaceListener {
        void onFaceDetected(FaceDetectInfo info);
    }

    final ClipManager musicPlayer = new ClipManager();
    final RecorderCore recorderCore;
    final PreviewManager cameraPreview = new PreviewManager();
    final PreviewController nativePreview = new PreviewController();
    final Handler uiHandler = new Handler(Looper.getMainLooper(), new MvMusicHandler(this));

    RecorderListener callback;
    DrawReadyListener drawReadyListener;
    PictureCallback pictureCallback;
    boolean needBitmap;
    FlashType flashType;

    EffectBean musicEffect;
    boolean isNewMusic;
    boolean musicLoading;

    final Object faceLock = new Object();
    final Context faceContext;
    /** Face effects in the preview; faces are only tracked while there is one. */
    final List<Object> trackedFaces = new ArrayList<>();
    FaceAREngine faceEngine;
    FaceListener faceListener;
    boolean needTrack;
    boolean faceDetectEnabled;
    boolean faceDetectPaused;
    int lastFaceCount;
    int cameraRotation;
    int trackingMode;
    int lastTrackingMode = -1;
    int lastOrientation = -1;

    public RecorderImpl(Context context) {
        faceContext = context.getApplicationContext();
        recorderCore = new RecorderCore(faceContext, musicPlayer);
        recorderCore.setListener(new RecorderListener() {
            @Override
            public void onProgress(long duration) {
                if (callback != null) callback.onProgress(duration);
            }

            @Override
            public void onComplete(boolean validClip, long clipDuration) {
                if (callback != null) callback.onComplete(validClip, clipDuration);
            }

            @Override
            public void onMaxDurationReached() {
                if (callback != null) callback.onMaxDurationReached();
            }

            @Override
            public void onOutputReady(String path) {
                if (callback != null) callback.onOutputReady(path);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
        cameraPreview.setNativeReadyCallback(new SessionHolder(this));
        cameraPreview.setPictureCallback(new PictureCallbackAdapter(this));
        cameraPreview.setFaceDetectCallback(new FaceTrackingFrameHandler(this));
        nativePreview.setMvCallback(new MvPlayListener(this));
    }

    @Override
    public void setRecordCallback(RecorderListener callback) {
        this.callback = callback;
    }

    @Override
    public void startRecording() {
        recorderCore.start();
    }

    /** Dubs the recording with the current music. */
    void playMusicFile() {
        recorderCore.setDubAudio(musicEffect.getPath(), musicEffect.getStartTime(), musicEffect.getDuration(), true);
    }

    /** Records the microphone again instead of music. */
    void pauseMusic() {
        recorderCore.setDubAudio(null, 0L, 0L, false);
    }

    /** Face positions (normalised eye, mouth and nose points) to the face effects. */
    void setFaceLandmarks(float[][] faces) {
        for (int i = 0; i < faces.length; i++) {
            nativePreview.setFace(faces[i], i);
        }
    }

    Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The snapshot is read bottom-up from GL: turn it upright for the camera's mounting. */
    int getPictureRotation(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (180 + cameraRotation) % 360 : (180 - cameraRotation + 360) % 360;
    }
}
