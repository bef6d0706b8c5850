/*
 * Callback receiving version info, and a notice when an update is dismissed.
 */
package com.solrolin.doctor.ui.contract;

import com.rentaria.softwareupdate.bean.VersionInfoV2;

public interface VersionCallback {
    void showVersionInfo(VersionInfoV2 version);

    void onUpdateDismissed();
}
