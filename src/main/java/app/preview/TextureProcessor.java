/*
 * Native texture callback through which the caller's texture callback may replace a texture the
 * native side produced. It passes the view width and height and the renderer's current transform
 * matrix, and returns the input id when no callback is set.
 */
package app.preview;

import android.util.Log;

import com.qu.preview.NativePreview;

class TextureProcessor implements NativePreview.TextureCallback {
    final CameraPreview.PreviewRenderer renderer;

    TextureProcessor(CameraPreview.PreviewRenderer previewRenderer) {
        this.renderer = previewRenderer;
    }

    @Override
    public int processTexture(int textureId) {
        Log.d("AliYunLog", "CameraView process Texture textureId " + textureId);
        int result = 0;
        if (this.renderer.owner.textureCallback != null) {
            result = this.renderer.owner.textureCallback.onScaledIdBack(textureId, this.renderer.owner.viewWidth, this.renderer.owner.viewHeight, this.renderer.transformMatrix);
        }
        // A zero result means the input texture is used unchanged.
        if (result == 0) {
            return textureId;
        }
        return result;
    }
}
