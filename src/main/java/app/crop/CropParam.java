package app.crop;

import android.graphics.Rect;

import com.aliyun.struct.common.VideoQuality;

/**
 * What to crop: the input and output files, the part (start to end, in ms), the output size and
 * how the picture fills it, the region of the input, and the encoder settings.
 */
public class CropParam {
    /** LB: fit with bars; PS: fill and cut. */
    public enum ScaleMode {
        LB, PS
    }

    private String inputPath;
    private String outputPath;
    private int width = 540;
    private int height = 960;
    private long startTime;
    private long endTime;
    private ScaleMode mode = ScaleMode.PS;
    private Rect cropRect;
    private VideoQuality quality = VideoQuality.HD;
    private int frameRate = 25;
    private int gop = 125;
    private int bitrate;

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ScaleMode getMode() {
        return mode;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public VideoQuality getQuality() {
        return quality;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getGop() {
        return gop;
    }

    public int getBitrate() {
        return bitrate;
    }
}
