package com.solrolin.doctor.ui.learning.util;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

/**
 * The choices of the short-video recorder's settings, picked by position from the intent.
 */
public class RecordLevelTables {
    /** Record speeds: slowest to fastest; 1 is normal. */
    public static final double[] DURATION_RATIOS = {0.5, 0.75, 1, 1.5, 2};

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVELS = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P};

    public static final int[] AUDIO_CHANNEL_NUMS = {1, 2};

    /** Video bitrates in bit/s. */
    public static final int[] ENCODING_BITRATE_LEVELS = {1000 * 1024, 2000 * 1024, 4000 * 1024};
}
