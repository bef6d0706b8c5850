/*
 * Singleton that carries a main-looper Handler and three atomic flags, and offers two static
 * helpers over the shared ConnectionState: one reports whether a device is connected, the other
 * hands a record interval to the current device link.
 */
package com.calnenex.osdk;

import android.os.Handler;
import android.os.Looper;

import com.calnenex.osdk.connection.ConnectionState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备管理类（单例）
 */
public class DeviceManager {
    private static final RecordMode RECORD_INTERVAL_DEFAULT = RecordMode.RECORD_MODE_30;
    private static DeviceManager instance = null;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private AtomicBoolean mPowerOffOnReceiving = new AtomicBoolean(false);
    private AtomicBoolean mPowerChanged = new AtomicBoolean(false);
    private AtomicBoolean mCanTransparentSwitch = new AtomicBoolean(false);

    private DeviceManager() {
    }

    /**
     * Builds the instance lazily; the second null check inside the class lock stops a thread that
     * was waiting on the lock from creating another one.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设备连接状态
     *
     * @return true:设备已连接   false 设备未连接
     */
    protected static boolean isDeviceConnected() {
        return ConnectionState.isConnected();
    }

    /**
     * 设置设备记录的时间
     *
     * @param recordMode 记录时长
     */
    protected static void setRecordInterval(int recordMode) {
        ConnectionState.getDevice().setRecordInterval(
                recordMode);
    }


}
