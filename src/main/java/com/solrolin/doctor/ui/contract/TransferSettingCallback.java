/*
 * Callback to display transfer settings and to set whether transfer is enabled.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;

public interface TransferSettingCallback {
    void showTransferSetting(TransferSettingInfo settingInfo);

    void setTransferEnabled(boolean enabled);
}
