// Stand-in for the Aliyun short-video media helper: the frame rate of a video file's first video track.
package com.aliyun.common.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class MediaUtil {
    /** Frames per second, or 0 when the file has no readable video track. */
    public static int getFrameRate(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
        } catch (Exception e) {
            return 0;
        } finally {
            extractor.release();
        }
        return 0;
    }
}
