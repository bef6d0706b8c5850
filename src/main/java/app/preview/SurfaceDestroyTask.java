/*
 * Runs on the GL thread after the surface is destroyed: releases the native context under the
 * shared GLCore lock and notifies the ready callback. It then resets state, so the next surface
 * change builds a fresh context and records a new first-frame time.
 */
package app.preview;

import com.aliyun.common.gl.GLCore;
import com.qu.preview.NativePreview;

class SurfaceDestroyTask implements Runnable {
    final SurfaceCallback callback;

    SurfaceDestroyTask(SurfaceCallback surfaceCallback) {
        this.callback = surfaceCallback;
    }

    @Override
    public void run() {
        synchronized (GLCore.sReleaseLocker) {
            NativePreview.release(this.callback.owner.nativeHandle);
            if (this.callback.owner.readyCallback != null) {
                this.callback.owner.readyCallback.onNativeDestroy();
            }
        }
        this.callback.owner.textureState = 0;
        this.callback.owner.nativeInitialized = false;
        synchronized (this.callback.owner.frameLock) {
            this.callback.owner.firstFrameNanos = 0;
        }
    }
}
