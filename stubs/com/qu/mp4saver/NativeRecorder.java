// Stand-in for the QuPai native recorder (native code in the vendor SDK). Plain Java: handles are counters
// and parameters are kept, but there is no encoder, so prepareVideo reports an error and nothing is recorded.
package com.qu.mp4saver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NativeRecorder {
    public interface CallBack {
        void onProgress(long position);

        void onComplete(boolean finished);

        void onError(int code);
    }

    /** Returned by prepareVideo: no encoder in the stand-in. */
    public static final int ERROR_NO_ENCODER = -1;

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final Map<Long, CallBack> CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> PARAMS = new ConcurrentHashMap<>();

    public static long init() {
        return HANDLES.getAndIncrement();
    }

    public static void setCallBack(long handle, CallBack callBack) {
        if (callBack == null) {
            CALLBACKS.remove(handle);
        } else {
            CALLBACKS.put(handle, callBack);
        }
    }

    public static void setMaxFrameDiff(long handle, long diff) {
    }

    public static void aSource(long handle, long audioHandle) {
    }

    public static void vSource(long handle, long startTime) {
    }

    public static void setParam(long handle, int key, int value) {
        PARAMS.put(handle + ":" + key, value);
    }

    public static int prepareVideo(long handle, int width, int height, String outputFile) {
        return ERROR_NO_ENCODER;
    }

    public static void start(long handle) {
    }

    public static void stop(long handle) {
        CallBack callBack = CALLBACKS.get(handle);
        if (callBack != null) {
            callBack.onComplete(false);
        }
    }

    public static void cancel(long handle) {
    }

    public static void quietAudioStream(long handle) {
    }

    public static void release(long handle) {
        CALLBACKS.remove(handle);
    }
}
