// Stand-in for the QuPai native preview engine (native code in the vendor SDK). Plain Java: handles are
// counters, effect/overlay calls hand out ids and keep the state they set; nothing is drawn.
package com.qu.preview;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class NativePreview {
    public interface OnMvPlayStarted {
        void onMvPlayStarted(String musicPath, long duration);
    }

    public interface TextureCallback {
        int processTexture(int textureId);
    }

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final AtomicInteger VIEW_IDS = new AtomicInteger(1);
    private static final Map<Long, Integer> BEAUTY = new ConcurrentHashMap<>();
    private static final Map<Long, TextureCallback> TEXTURE_CALLBACKS = new ConcurrentHashMap<>();
    private static volatile float rate = 1f;

    public static long init(int width, int height, int sdkInt) {
        return HANDLES.getAndIncrement();
    }

    public static void onCreate(long handle) {
    }

    public static void onChange(long handle, int width, int height) {
    }

    public static void setTextureCallback(long handle, TextureCallback callback) {
        if (callback == null) {
            TEXTURE_CALLBACKS.remove(handle);
        } else {
            TEXTURE_CALLBACKS.put(handle, callback);
        }
    }

    public static void setPrvWindow(long handle, float scale, float center, float[] matrix) {
    }

    public static void txtProceed(long handle, int enable) {
    }

    /** Runs the app's texture hook on the frame's texture, as the engine does before drawing. */
    public static void draw(long handle, int textureId, long frameTime) {
        TextureCallback callback = TEXTURE_CALLBACKS.get(handle);
        if (callback != null) {
            callback.processTexture(textureId);
        }
    }

    public static void release(long handle) {
        TEXTURE_CALLBACKS.remove(handle);
        BEAUTY.remove(handle);
    }

    /** Screen to preview coordinates: the stand-in preview fills the screen, so the point is kept. */
    public static void mapScreenToOriginalPreview(long handle, float[] point) {
    }

    public static void setRate(long startTime, float playbackRate) {
        rate = playbackRate;
    }

    public static int switchEff(long handle, String effectPath) {
        return effectPath == null ? -1 : VIEW_IDS.getAndIncrement();
    }

    public static void deleteView(long handle, int viewId) {
    }

    public static void toggleBeauty(long handle, int level) {
        BEAUTY.put(handle, level);
    }

    public static int addGifView(long handle, int viewId, String path, float x, float y, float w, float h, float rotation,
                                 boolean mirror, long duration) {
        return path == null ? -1 : VIEW_IDS.getAndIncrement();
    }

    public static int addImgView(long handle, int viewId, String path, float x, float y, float w, float h, float rotation) {
        return path == null ? -1 : VIEW_IDS.getAndIncrement();
    }

    public static int addImgViewWithBm(long handle, int viewId, Bitmap bitmap, float x, float y, float w, float h, float rotation) {
        return bitmap == null ? -1 : VIEW_IDS.getAndIncrement();
    }

    public static void setFace(long handle, int faceCount, float[] landmarks) {
    }

    public static void setMVCallback(long handle, OnMvPlayStarted callback) {
    }

    public static void pauseMV(long handle) {
    }
}
