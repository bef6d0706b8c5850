package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGForwardSetting;

/**
 * Callbacks for loading and saving the forward setting and for switching it on or off. Save and
 * switch report an int result code.
 */
public interface ECGForwardSettingView {
    void onForwardSettingLoaded(ECGForwardSetting forwardSetting);

    void onForwardSaved(int result);

    void onForwardStatusUpdated(int result);
}
