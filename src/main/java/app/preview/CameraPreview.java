/*
 * Drives a camera preview through a GLSurfaceView and a native preview context. On surface
 * creation the inner renderer makes an external OES texture and SurfaceTexture, gives it to the
 * camera controller and posts preview setup; each camera frame then requests a render. Every
 * surface change releases and rebuilds the native context at a size derived from configuredWidth
 * and the view's aspect ratio. Each draw updates the texture, lets the caller's texture callback
 * substitute a processed texture, draws through the native side and releases any caller blocked in
 * setStartTime. setCameraHelper must be called before the GL surface is created, otherwise
 * onSurfaceCreated sets nothing up.
 */
package app.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.aliyun.common.gl.GLCore;
import com.qu.preview.NativePreview;
import com.qu.preview.callback.OnNativeReady;
import com.qu.preview.callback.OnPictureCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreview {
    CameraController cameraHelper = null;
    /**
     * Width requested by the caller; it becomes the native context width, and the height is
     * derived from it.
     */
    private int configuredWidth;
    /**
     * Fetched from the camera controller on the first draw that has a texture callback, then
     * cached.
     */
    private Camera.Size previewSize;
    OnNativeReady readyCallback;
    PreviewRenderer renderer = null;
    /**
     * Published by setStartTime, then counted down and cleared by the next drawFrame, which
     * unblocks that caller.
     */
    private CountDownLatch readyLatch;
    /**
     * Origin for frameTime; frames are stamped in microseconds relative to it.
     */
    private volatile long startTime;
    private int surfaceHeight;
    private int surfaceWidth;
    private boolean pendingSnapshot;
    private ByteBuffer pixelBuffer;
    private OnPictureCallBack pictureCallback;
    private SurfaceTexture surfaceTexture = null;
    private final SurfaceHolder.Callback surfaceCallback;
    GLSurfaceView glView;
    /**
     * 0 while the camera texture itself is drawn, 1 while a processed texture is; txtProceed is
     * sent only when this flips, and every native release resets it to 0.
     */
    volatile int textureState = 0;
    OnTextureIdCallBack textureCallback;
    /**
     * Stays -1 until the first surface change creates a native context; a release does not reset
     * it.
     */
    long nativeHandle = -1;
    boolean nativeInitialized = false;
    /**
     * Time of the first surface change or draw since the last surface destruction; zero means not
     * yet recorded.
     */
    long firstFrameNanos = 0;
    /**
     * Serializes surface changes, draws and the destroy task's reset of firstFrameNanos.
     */
    Object frameLock = new Object();
    private volatile long frameTime;
    /**
     * Native context size, recomputed on surface creation and change; the height is always a
     * multiple of 16.
     */
    int viewWidth;
    int viewHeight;


    /**
     * GL-thread renderer that also receives camera frame notifications and shares its transform
     * matrix with TextureProcessor.
     */
    class PreviewRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {
        private int cameraTextureId = -1;
        int rotation;
        final CameraPreview owner;
        /**
         * Refreshed from the SurfaceTexture on every draw and read by TextureProcessor for scaled
         * textures.
         */
        float[] transformMatrix = new float[16];

        PreviewRenderer() {
            owner = CameraPreview.this;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
            if (cameraHelper != null) {
                // Height follows the view's aspect ratio, rounded down to a multiple of 16.
                viewWidth = configuredWidth;
                viewHeight = (int) (((float) viewWidth) * (((float) glView.getHeight()) / ((float) glView.getWidth())));
                viewHeight -= viewHeight % 16;
                setupTexture();
                // From here the camera feeds frames into the new SurfaceTexture, whose listener
                // requests renders.
                cameraHelper.setPreviewTexture(surfaceTexture);
                // Preview configuration is posted to the view's thread with the size just
                // computed.
                glView.post(new PreviewSetupTask(this));
            }
        }

        /**
         * Camera frames need the external OES target; linear filtering and edge clamping are set
         * before the SurfaceTexture wraps the id and this renderer listens for frames.
         */
        private void setupTexture() {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            cameraTextureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            surfaceTexture = new SurfaceTexture(cameraTextureId);
            surfaceTexture.setOnFrameAvailableListener(this);
        }


        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            // Holding frameLock keeps a native rebuild from interleaving with a draw or with the
            // destroy task's reset.
            synchronized (frameLock) {
                if (firstFrameNanos == 0) {
                    firstFrameNanos = System.nanoTime();
                }
                initPreview(width, height);
            }
        }

        /**
         * Each call builds a new native context sized viewWidth x viewHeight. The surface size width
         * x height is used for drawing and snapshots.
         */
        private void initPreview(int width, int height) {
            Display defaultDisplay = ((WindowManager) glView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The current display rotation reaches the camera on every surface change.
            cameraHelper.setDisplayRotation(defaultDisplay.getRotation());
            // Release the previous native context before creating a new one.
            if (nativeInitialized) {
                // Release takes the shared GLCore lock that PreviewController holds around its
                // native calls, so those calls do not overlap a release.
                synchronized (GLCore.sReleaseLocker) {
                    NativePreview.release(nativeHandle);
                    if (readyCallback != null) {
                        readyCallback.onNativeDestroy();
                    }
                }
                textureState = 0;
                nativeInitialized = false;
            }
            viewWidth = configuredWidth;
            viewHeight = (int) (((float) viewWidth) * (((float) glView.getHeight()) / ((float) glView.getWidth())));
            // Example: configured width 720 on a 1080x2244 view gives 720 x 2.0778, about 1496,
            // trimmed to 1488.
            viewHeight -= viewHeight % 16;
            nativeHandle = NativePreview.init(viewWidth, viewHeight, Build.VERSION.SDK_INT);
            nativeInitialized = true;
            NativePreview.onCreate(nativeHandle);
            // TextureProcessor lets the caller replace textures the native side produces at view
            // size.
            NativePreview.setTextureCallback(nativeHandle, new TextureProcessor(this));
            // onNativeReady fires after onCreate and the texture callback are set, but before
            // onChange passes the surface size.
            if (readyCallback != null) {
                readyCallback.onNativeReady();
            }
            NativePreview.onChange(nativeHandle, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
            try {
                // One RGBA frame of the surface at 4 bytes per pixel, e.g. 1080x1920 needs
                // 8,294,400 bytes; on OutOfMemoryError the previous buffer is kept.
                pixelBuffer = ByteBuffer.allocate((surfaceWidth * surfaceHeight) * 4);
            } catch (OutOfMemoryError ignored) {
            }
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            synchronized (frameLock) {
                if (firstFrameNanos == 0) {
                    firstFrameNanos = System.nanoTime();
                }
                drawFrame();
                return;
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // In RENDERMODE_WHEN_DIRTY, draws happen only on these requests.
            glView.requestRender();
        }

        /**
         * Synchronized on the renderer, the same monitor setStartTime uses to publish readyLatch.
         */
        private synchronized void drawFrame() {
            surfaceTexture.updateTexImage();
            // Before setStartTime returns, startTime is 0, so frames carry raw nanoTime divided by
            // 1000.
            frameTime = (System.nanoTime() - startTime) / 1000;
            surfaceTexture.getTransformMatrix(transformMatrix);
            float previewScaleFactor = cameraHelper.getPreviewScale();
            // The camera's preview scale and the texture transform are passed to the native side
            // on every frame.
            NativePreview.setPrvWindow(nativeHandle, previewScaleFactor, 0.5f, transformMatrix);
            int textureId = cameraTextureId;
            if (textureCallback != null) {
                if (previewSize == null) {
                    previewSize = cameraHelper.getPreviewSize();
                }
                if (previewSize != null) {
                    Log.d("AliYunLog", "drawFrame Texture id " + cameraTextureId);
                    // The callback may return a replacement texture id; a 0 falls back to the
                    // camera texture below.
                    textureId = textureCallback.onTextureIdBack(cameraTextureId, previewSize.width, previewSize.height, transformMatrix);
                } else {
                    Log.e("AliYunLog", "PreviewSize is null, so onTextureIdBack not be called");
                }
            }
            if (textureId == 0) {
                textureId = cameraTextureId;
            }
            // Tell the native side whether the camera texture or a processed one is drawn.
            if (textureId == cameraTextureId) {
                if (textureState != 0) {
                    NativePreview.txtProceed(nativeHandle, 0);
                }
                textureState = 0;
            } else {
                if (textureState != 1) {
                    NativePreview.txtProceed(nativeHandle, 1);
                }
                textureState = 1;
            }
            NativePreview.draw(nativeHandle, textureId, frameTime);
            // The first draw after setStartTime unblocks its caller, once.
            if (readyLatch != null) {
                readyLatch.countDown();
                readyLatch = null;
            }
            if (pendingSnapshot) {
                pendingSnapshot = false;
                captureFrame();
            }
            // Leaves the external texture target unbound after drawing.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        }

        /**
         * Reads the surface as RGBA into pixelBuffer and hands a duplicate, which shares its
         * content, to the picture callback with the camera rotation.
         */
        private void captureFrame() {
            pixelBuffer.rewind();
            GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            ByteBuffer duplicate = pixelBuffer.duplicate();
            pictureCallback.onPictureBufferBack(surfaceWidth, surfaceHeight, cameraHelper.getCameraRotation(), duplicate);
        }
    }

    /**
     * Only the width is stored; the native height later follows the view's aspect ratio.
     */
    public CameraPreview(GLSurfaceView glSurfaceView, int width, int height) {
        this.glView = glSurfaceView;
        this.glView.setLongClickable(true);
        this.configuredWidth = width;
        this.renderer = new PreviewRenderer();
        // The renderer must exist before setupView passes it to the view.
        setupView();
        // This holder callback queues a native release when the surface is destroyed.
        this.surfaceCallback = new SurfaceCallback(this);
        this.glView.getHolder().addCallback(this.surfaceCallback);
    }

    public void removeSurfaceCallback() {
        glView.getHolder().removeCallback(surfaceCallback);
    }

    public void setupView() {
        this.glView.setEGLContextClientVersion(2);
        this.glView.setRenderer(this.renderer);
        // Frames are drawn only when onFrameAvailable requests a render.
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // View visibility is changed on the main thread; other callers post it there.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            this.glView.setVisibility(View.VISIBLE);
        } else {
            this.glView.post(new ShowViewTask(this));
        }
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void setReadyCallback(OnNativeReady onNativeReady) {
        this.readyCallback = onNativeReady;
    }

    public void setTextureCallback(OnTextureIdCallBack onTextureIdCallBack) {
        this.textureCallback = onTextureIdCallBack;
    }

    public void setPictureCallback(OnPictureCallBack onPictureCallBack) {
        this.pictureCallback = onPictureCallBack;
    }

    // Blocks until the next frame has been drawn, then records the start time.
    public void setStartTime(long startTime) {
        // Must not run on the GL thread, which has to draw the frame this waits for. On interrupt
        // it stops waiting and still stores the time.
        CountDownLatch latch = new CountDownLatch(1);
        // Locking the renderer matches drawFrame's monitor, so the GL thread sees the new latch.
        synchronized (this.renderer) {
            this.readyLatch = latch;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.startTime = startTime;
    }

    public void setCameraHelper(CameraController cameraController) {
        this.cameraHelper = cameraController;
    }

    public void setRotation(int rotation) {
        this.renderer.setRotation(rotation);
    }

    /**
     * Takes effect at the next surface creation or change; the height is derived, not taken from
     * the argument.
     */
    public void setPreviewWidth(int width, int height) {
        this.configuredWidth = width;
    }

    public long getNativeHandle() {
        return this.nativeHandle;
    }
}
