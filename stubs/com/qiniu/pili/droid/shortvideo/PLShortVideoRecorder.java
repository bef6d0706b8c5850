// Stand-in for the Qiniu short-video recorder (its camera capture and encoder are native). Plain Java: it takes
// the settings, reports onReady after resume(), and then refuses to record: beginSection returns false and
// reports an error, so no section and no file is ever made; concatenation reports a failure.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoRecorder {
    public static final int ERROR_NO_ENCODER = -1;
    public static final int ERROR_NO_SECTION = -2;

    private PLRecordStateListener stateListener;
    private PLRecordSetting recordSetting;
    private String musicFile;
    private double recordSpeed = 1.0;
    private boolean flash;
    private boolean prepared;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.recordSetting = recordSetting;
        prepared = true;
    }

    public void setRecordSpeed(double speed) {
        recordSpeed = speed;
    }

    public void setMusicFile(String path) {
        musicFile = path;
    }

    public boolean setFlashEnabled(boolean enabled) {
        flash = enabled;
        return false;
    }

    public void switchCamera() {
    }

    public void resume() {
        if (prepared && stateListener != null) {
            stateListener.onReady();
        }
    }

    public void pause() {
    }

    public void destroy() {
        prepared = false;
    }

    public boolean beginSection() {
        if (stateListener != null) {
            stateListener.onError(ERROR_NO_ENCODER);
        }
        return false;
    }

    public boolean endSection() {
        return false;
    }

    public boolean deleteLastSection() {
        return false;
    }

    public void concatSections(PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_NO_SECTION);
    }

    public void cancelConcat() {
    }
}
