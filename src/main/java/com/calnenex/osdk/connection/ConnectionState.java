/*
 * Keeps static connection state, a connected flag starting false and a device link starting null,
 * readable through two getters.
 */
package com.calnenex.osdk.connection;

import ecg.device.link.DeviceLink;

public class ConnectionState {
    private static boolean connected = false;
    private static DeviceLink device = null;

    public static boolean isConnected() {
        return connected;
    }

    public static DeviceLink getDevice() {
        return device;
    }
}
