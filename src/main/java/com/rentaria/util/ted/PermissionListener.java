/*
 * Callback pair that receives the outcome of a runtime permission request.
 */
package com.rentaria.util.ted;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();
    void onPermissionDenied(List<String> deniedPermissions);
}
