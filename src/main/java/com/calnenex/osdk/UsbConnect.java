package com.calnenex.osdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Closes itself at once when a device is already connected, logging the refusal first.
 */
public class UsbConnect extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            DeviceManager.getInstance().setRecordInterval(400000);
            throw null;
        }
        Log.e("UsbConnect", "usb设备连接失败，当前已有连接！");
        // Zero animations, so the activity closes with no visible transition.
        overridePendingTransition(0, 0);
        finish();

        super.onCreate(savedInstanceState);
    }
}
