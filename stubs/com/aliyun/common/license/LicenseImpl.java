// Stand-in for the Aliyun short-video licence check. The stand-in always refuses: the check never completes,
// so the recorder reports -600002 when asked to record.
package com.aliyun.common.license;

import android.content.Context;

public class LicenseImpl {
    private static LicenseImpl instance;

    public static synchronized LicenseImpl getInstance(Context context) {
        if (instance == null) {
            instance = new LicenseImpl();
        }
        return instance;
    }

    public void checkLicense(Context context) {
    }

    public boolean isLicenseCompletion() {
        return false;
    }
}
