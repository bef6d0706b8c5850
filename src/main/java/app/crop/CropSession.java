/*
 * Holds one video crop: its settings, a main-thread handler for the completion and error log
 * tasks, a metadata retriever, and an Egl helper that builds a display and context on first use
 * and makes off-screen pbuffer surfaces. state is volatile, so a write from one thread is seen by
 * the others. release frees only the current pbuffer surface and can run again safely. close calls
 * release, then tears down EGL and the retriever and drops the listener, so it is the last call on
 * a session.
 */
package app.crop;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;

import app.crop.api.CropEngine;
import app.crop.api.PartCompleteListener;

import java.io.IOException;

/**
 * One crop of a video: its settings, its state (0 idle, 1 cancelling, 2 finishing) and listener,
 * the off-screen GL surface the transcoder renders into, and the logs of its start and end.
 */
class CropSession implements CropEngine {
    final Object lock = new Object();
    final Handler handler = new Handler(Looper.getMainLooper());
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    final Egl egl = new Egl();
    final CropEngine engine = this;
    final CropParam config = new CropParam();
    EGLSurface surface;
    PartCompleteListener listener;
    volatile int state;
    long pendingExitTime;

    CropSession(Context context) {
    }

    /** A cancelled crop ended. */
    static void notifyExit(CropSession session, long time) {
        // Posting to the main looper runs the log task on the main thread, whichever thread ends
        // the crop.
        session.handler.post(new CompletionLogTask(session));
    }

    static void notifyError(CropSession session, int errorCode) {
        session.handler.post(new ErrorCodeLogTask(session, errorCode));
    }

    @Override
    public void release() {
        // Nulling the field after destroying it makes a repeated release do nothing.
        if (surface != null) {
            egl.destroy(surface);
            surface = null;
        }
    }

    void close() {
        // The surface must be destroyed while the display is still initialised, so this has to
        // come before egl.release, which terminates the display.
        release();
        egl.release();
        try {
            retriever.release();
        } catch (IOException ignored) {
            // nothing left to free
        }
        listener = null;
    }

    /** An EGL display and context for off-screen (pbuffer) rendering. */
    static class Egl {
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLConfig config;

        private void init() {
            // Initialises once; later calls return early until release resets display.
            if (display != EGL14.EGL_NO_DISPLAY) {
                return;
            }
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // Major version goes to index 0 and minor to index 1 of the same array.
            EGL14.eglInitialize(display, version, 0, version, 1);
            // Requests RGBA 8888, OpenGL ES 2 rendering and pbuffer support; EGL_NONE ends the
            // attribute list.
            int[] attrs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for at most one config and keeps the first match.
            EGL14.eglChooseConfig(display, attrs, 0, configs, 0, 1, count, 0);
            config = configs[0];
            // Client version 2 matches the OpenGL ES 2 bit requested in the config; the context
            // shares nothing.
            context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }

        EGLSurface createPBufferSurface(int width, int height) {
            init();
            // The pbuffer is width by height pixels, in the config chosen by init.
            return EGL14.eglCreatePbufferSurface(display, config, new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        }

        void makeCurrent(EGLSurface surface) {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }

        void destroy(EGLSurface surface) {
            EGL14.eglDestroySurface(display, surface);
        }

        void release() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds surface and context first, so the context is no longer current when it
                // is destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
                // Resetting display lets a later createPBufferSurface initialise EGL again.
                display = EGL14.EGL_NO_DISPLAY;
            }
        }
    }
}
