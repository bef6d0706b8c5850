/*
 * Receives captured picture buffers from the preview layer and hands each to a new
 * PictureProcessTask on AsyncTask's shared thread pool, so processing leaves the calling thread.
 */
package app.recorder;

import android.hardware.Camera;
import android.os.AsyncTask;

import com.qu.preview.callback.OnPictureCallBack;

import java.nio.ByteBuffer;

class PictureCallbackAdapter implements OnPictureCallBack {
    final RecorderImpl owner;

    PictureCallbackAdapter(RecorderImpl recorderImpl) {
        owner = recorderImpl;
    }

    @Override
    public void onPictureBufferBack(int width, int height, Camera.CameraInfo cameraInfo, ByteBuffer buffer) {
        (new PictureProcessTask(this, buffer, width, height, cameraInfo)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
