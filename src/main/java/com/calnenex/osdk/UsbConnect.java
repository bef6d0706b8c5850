package com.calnenex.osdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.calnenex.osdk.connection.ConnectionState;

/**
 * Closes itself at once. When a device is already connected, it logs the refusal first.
 */
public class UsbConnect extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            // Without a device link there is nothing to configure.
            if (ConnectionState.getDevice() != null) {
                DeviceManager.getInstance().setRecordInterval(400000);
            }
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        Log.e("UsbConnect", "usb设备连接失败，当前已有连接！");
        // Zero animations, so the activity closes with no visible transition.
        overridePendingTransition(0, 0);
        finish();

        super.onCreate(savedInstanceState);
    }
}
