// Stand-in for the BGAQRCode scanner view. There is no camera or decoder behind it: it keeps the camera and
// scanning state the app sets, and hands any result passed to onScanResult to the delegate while scanning.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean rectShown;

    public QRCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QRCodeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraOpen = false;
    }

    public void startSpot() {
        spotting = cameraOpen;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
        rectShown = true;
    }

    public void hiddenScanRect() {
        rectShown = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isScanRectShown() {
        return rectShown;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** A decoded code: reported once, scanning then stops until started again. */
    public void onScanResult(String result) {
        if (spotting && mDelegate != null) {
            spotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }
}
