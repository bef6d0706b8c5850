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
        // -1 marks that no native preview is attached, and the record manager is reset right
        // after.
        this.owner.nativePreview.setHandle(-1L);
        this.owner.recordManager.stop();
    }

    @Override
    public void onNativeReady() {
        this.owner.nativePreview.setHandle(this.owner.cameraPreview.getNativeHandle());
        this.owner.previewManager.setVideoStartTime(this.owner.cameraPreview.getNativeHandle());
        this.owner.previewManager.setVideoWidth(this.owner.cameraPreview.getPreviewWidth());
        this.owner.previewManager.setVideoHeight(this.owner.cameraPreview.getPreviewHeight());
        // The handle and size are set first, so onRecordReady sees a configured preview manager.
        if (this.owner.drawReadyListener != null) {
            this.owner.drawReadyListener.onRecordReady();
        }
        // From here on, ready events go to a ProgressForwarder wrapping this holder.
        this.owner.previewManager.setPositionListener(new ProgressForwarder(this));
    }
}
