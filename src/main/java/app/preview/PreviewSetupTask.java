/*
 * Posted by onSurfaceCreated, it configures the camera preview with the owner's computed view size
 * and the renderer's current rotation.
 */
package app.preview;

class PreviewSetupTask implements Runnable {
    final CameraPreview.PreviewRenderer renderer;

    PreviewSetupTask(CameraPreview.PreviewRenderer previewRenderer) {
        this.renderer = previewRenderer;
    }

    @Override
    public void run() {
        this.renderer.owner.cameraHelper.configurePreview(this.renderer.owner.viewWidth, this.renderer.owner.viewHeight, this.renderer.rotation);
    }
}
