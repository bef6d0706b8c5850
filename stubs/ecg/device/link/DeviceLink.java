// Stand-in: the ECG device link of the calnenex SDK. No device is connected anywhere in this build;
// ConnectionState only holds a reference of this type, which stays null.
package ecg.device.link;

public class DeviceLink {
    /** Sets how long the device records; there is no device to tell. */
    public void setRecordInterval(int recordMode) {
    }
}
