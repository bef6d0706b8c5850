/*
 * Listens to the GL view's surface holder and acts only on destruction, queuing the native release
 * onto the GL thread, where the native context is created and drawn.
 */
package app.preview;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final CameraPreview owner;

    SurfaceCallback(CameraPreview cameraPreview) {
        this.owner = cameraPreview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.owner.glView.queueEvent(new SurfaceDestroyTask(this));
    }
}
