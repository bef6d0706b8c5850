// Stand-in for the Aliyun face tracking engine (native code in the vendor SDK). Plain Java: it takes the
// frames and settings but has no detector, so every result holds no faces.
package component.alivc.com.facearengine;

import android.content.Context;

public class FaceAREngine {
    private int width;
    private int height;
    private int orientation;
    private int trackingMode;
    private boolean debug;

    public int create(Context context, int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.trackingMode = mode;
        return 0;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public void setOrientation(int orientation, int width, int height) {
        this.orientation = orientation;
        this.width = width;
        this.height = height;
    }

    public void setTrackingMode(int mode) {
        trackingMode = mode;
    }

    public void feedFrame(byte[] data, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public FaceResult detect() {
        return new FaceResult();
    }
}
