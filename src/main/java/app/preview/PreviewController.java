/*
 * Forwards effect, beauty, face and overlay-view settings to a native preview context identified
 * by a handle, where -1 means no context yet. Calls made without a handle are either dropped,
 * reported with -600006, or remembered: the beauty level and enabled flag, the MV callback and GIF
 * views are stored and replayed by setHandle. Most native calls run under the shared GLCore lock,
 * with the handle checked again inside it.
 */
package app.preview;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.common.gl.GLCore;
import com.qu.preview.NativePreview;

import java.util.HashMap;
import java.util.Map;

public class PreviewController {
    private NativePreview.OnMvPlayStarted mvCallback;
    /**
     * Keyed by view id, so adding an id again before a handle exists replaces the earlier entry.
     */
    private Map<Integer, GifEntry> gifViews = new HashMap<>();
    /**
     * Values are path Strings or Bitmaps; setHandle replays each according to its type.
     */
    private Map<Integer, Object> imgViews = new HashMap<>();
    private long handle = -1;
    /**
     * 0 means no level chosen; enabling beauty then sends level 3.
     */
    private int beautyLevel = 0;
    private boolean beautyEnabled = true;

    class GifEntry {
        long duration;
        String path;

        GifEntry() {
        }
    }

    /**
     * Returns -600006 without a handle, otherwise the native result; nothing is queued.
     */
    public int switchEffect(String effectPath) {
        int result;
        synchronized (GLCore.sReleaseLocker) {
            Log.d("AliYunLog", "Native Preview switchEff, handleID = " + handle);
            if (handle == -1) {
                result = -600006;
            } else {
                result = NativePreview.switchEff(handle, effectPath);
            }
        }
        return result;
    }

    public void deleteView(int viewId) {
        synchronized (GLCore.sReleaseLocker) {
            Log.d("AliYunLog", "Native Preview deleteView, handleID = " + handle);
            if (handle == -1) {
                return;
            }
            NativePreview.deleteView(handle, viewId);
        }
    }

    /**
     * The level is stored even without a handle or while beauty is disabled, so a later enable or
     * setHandle applies it. The handle is checked again under the lock in case it changed
     * meanwhile.
     */
    public void setBeautyLevel(int level) {
        this.beautyLevel = level;
        if (this.handle == -1) {
            return;
        }
        if (this.beautyEnabled) {
            synchronized (GLCore.sReleaseLocker) {
                Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + handle);
                if (handle == -1) {
                    return;
                }
                NativePreview.toggleBeauty(handle, level);
            }
        }
    }

    /**
     * Disabling sends level 0; enabling sends the stored level, e.g. stored 0 sends 3 and stored 5
     * sends 5.
     */
    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
        if (this.handle == -1) {
            return;
        }
        synchronized (GLCore.sReleaseLocker) {
            if (!enabled) {
                Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + handle);
                if (handle == -1) {
                    return;
                }
                NativePreview.toggleBeauty(handle, 0);
            } else {
                Log.d("AliYunLog", "Native Preview toggleBeauty, handleID = " + handle);
                if (handle == -1) {
                    return;
                }
                // Falls back to level 3 when no level has been set.
                NativePreview.toggleBeauty(handle, this.beautyLevel == 0 ? 3 : this.beautyLevel);
            }
        }
    }

    /**
     * Queued entries keep only path and duration; the float and boolean arguments are not stored,
     * and setHandle replays with 0.0f and false.
     */
    public int addGifView(int viewId, String path, long duration, float f, float f2, float f3, float f4, float f5, boolean z) {
        int result;
        // Without a native handle the view is queued and added once the handle is set.
        if (this.handle == -1) {
            GifEntry gifEntry = new GifEntry();
            gifEntry.path = path;
            gifEntry.duration = duration;
            this.gifViews.put(Integer.valueOf(viewId), gifEntry);
            // A queued add reports 0 although nothing native has run yet.
            return 0;
        }
        synchronized (GLCore.sReleaseLocker) {
            Log.d("AliYunLog", "Native Preview addGifView, handleID = " + handle);
            if (this.handle == -1) {
                result = -600006;
            } else {
                result = NativePreview.addGifView(this.handle, viewId, path, f, f2, f3, f4, f5, z, duration);
            }
        }
        return result;
    }

    /**
     * Dropped without a handle; faces are not queued.
     */
    public void setFace(float[] landmarks, int faceIndex) {
        if (this.handle == -1) {
            return;
        }
        synchronized (GLCore.sReleaseLocker) {
            if (this.handle == -1) {
                return;
            }
            NativePreview.setFace(this.handle, faceIndex, landmarks);
        }
    }

    /**
     * Passing -1 only clears the handle. The maps are never emptied, so every later handle replays
     * all queued views again.
     */
    public void setHandle(long nativeHandle) {
        this.handle = nativeHandle;
        if (this.handle == -1) {
            return;
        }
        // Apply the settings and views recorded before the handle was available.
        if (this.beautyLevel != 0) {
            // setBeautyLevel sends the level only when enabled, and setBeautyEnabled below resends
            // it or 0, so the enabled flag decides the final state.
            setBeautyLevel(this.beautyLevel);
        }
        if (this.mvCallback != null) {
            setMvCallback(this.mvCallback);
        }
        setBeautyEnabled(this.beautyEnabled);
        // Each queued GIF is added with zero geometry, taking the lock separately per entry.
        for (Map.Entry<Integer, GifEntry> entry : this.gifViews.entrySet()) {
            GifEntry gifEntry = entry.getValue();
            synchronized (GLCore.sReleaseLocker) {
                NativePreview.addGifView(nativeHandle, entry.getKey().intValue(), gifEntry.path, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, false, gifEntry.duration);
            }
        }
        for (Map.Entry<Integer, Object> entry2 : this.imgViews.entrySet()) {
            Object value = entry2.getValue();
            synchronized (GLCore.sReleaseLocker) {
                if (value instanceof String) {
                    Log.d("AliYunLog", "Native Preview addImgView, handleID = " + handle);
                    NativePreview.addImgView(nativeHandle, entry2.getKey().intValue(), (String) value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
                } else if (value instanceof Bitmap) {
                    Log.d("AliYunLog", "Native Preview switchEff, handleID = " + handle);
                    NativePreview.addImgViewWithBm(nativeHandle, entry2.getKey().intValue(), (Bitmap) value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
                }
            }
        }
    }

    /**
     * The callback is always stored, so setHandle passes the latest one on later. Without a handle
     * it is only stored.
     */
    public void setMvCallback(NativePreview.OnMvPlayStarted onMvPlayStarted) {
        this.mvCallback = onMvPlayStarted;
        if (this.handle != -1) {
            NativePreview.setMVCallback(this.handle, onMvPlayStarted);
        }
    }

    /**
     * Returns -600006 without a handle, otherwise 0 whatever the native call does.
     */
    public int pauseMv() {
        if (this.handle == -1) {
            return -600006;
        }
        NativePreview.pauseMV(this.handle);
        return 0;
    }
}
