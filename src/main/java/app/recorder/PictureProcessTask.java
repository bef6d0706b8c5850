/*
 * Delivers a captured picture to the recorder's picture callback in the background: first the raw
 * bytes, then, when needBitmap is set, an ARGB_8888 bitmap built from the same buffer and rotated
 * by the camera-dependent angle.
 */
package app.recorder;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;

import java.nio.ByteBuffer;

class PictureProcessTask extends AsyncTask {
    final ByteBuffer buffer;
    final int width;
    final int height;
    final Camera.CameraInfo cameraInfo;
    final PictureCallbackAdapter owner;

    PictureProcessTask(PictureCallbackAdapter adapter, ByteBuffer buffer, int width, int height, Camera.CameraInfo cameraInfo) {
        super();
        owner = adapter;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.cameraInfo = cameraInfo;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        if (owner.owner.pictureCallback != null) {
            // buffer.array() needs a buffer with an accessible backing array.
            owner.owner.pictureCallback.onPictureData(buffer.array());
            if (owner.owner.needBitmap) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
                // Rewinds so the pixel copy starts at position 0; copyPixelsFromBuffer needs
                // width*height*4 bytes, e.g. 1280x720 needs 3,686,400.
                buffer.rewind();
                bitmap.copyPixelsFromBuffer(buffer);
                Bitmap upright = owner.owner.rotateBitmap(bitmap, owner.owner.getPictureRotation(cameraInfo));
                owner.owner.pictureCallback.onPicture(upright);
            }
        }

        return null;
    }

}
