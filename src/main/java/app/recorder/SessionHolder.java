package app.recorder;

import com.qu.preview.callback.OnNativeReady;

class SessionHolder implements OnNativeReady {
    final RecorderImpl owner;

    SessionHolder(RecorderImpl impl) {
        super();
        this.owner = impl;
    }

    @Override
    public void onDrawReady() {
        if (this.owner.drawReadyListener != null) {
            this.owner.drawReadyListener.onDrawReady();
        }
    }

    @Override
    public void onNativeDestroy() {
        // -1 marks that no native preview is attached, and the music player is stopped right
        // after.
        this.owner.nativePreview.setHandle(-1L);
        this.owner.musicPlayer.stop();
    }

    @Override
    public void onNativeReady() {
        this.owner.nativePreview.setHandle(this.owner.cameraPreview.getNativeHandle());
        this.owner.recorderCore.setVideoStartTime(this.owner.cameraPreview.getNativeHandle());
        this.owner.recorderCore.setVideoWidth(this.owner.cameraPreview.getPreviewWidth());
        this.owner.recorderCore.setVideoHeight(this.owner.cameraPreview.getPreviewHeight());
        // The handle and size are set first, so onRecordReady sees a configured recorder core.
        if (this.owner.drawReadyListener != null) {
            this.owner.drawReadyListener.onRecordReady();
        }
        // From here on, ready events go to a ProgressForwarder wrapping this holder.
        this.owner.recorderCore.setPositionListener(new ProgressForwarder(this));
    }
}
