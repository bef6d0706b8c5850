package com.calnenex.osdk;

/**
 * 记录
 */
public enum RecordMode {
    /**
     * 记录每秒时长为30秒
     */
    RECORD_MODE_30,
    /**
     * 记录每秒时长为60秒
     */
    RECORD_MODE_60,
    /**
     * 记录每秒时长为10分钟600秒
     */
    RECORD_MODE_600,
    /**
     * 记录每秒时长为30分钟1800秒
     */
    RECORD_MODE_1800,
    /**
     * 记录每秒时长为60分钟3600秒
     */
    RECORD_MODE_3600,
    /**
     * 手动模式
     */
    RECORD_MODE_MANUAL
}
