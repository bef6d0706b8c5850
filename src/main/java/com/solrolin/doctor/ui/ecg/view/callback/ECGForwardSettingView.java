package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGForwardSetting;

/**
 * Callbacks for loading, saving and removing the forward setting. Save and remove report an int
 * result code.
 */
public interface ECGForwardSettingView {
    void onForwardSettingLoaded(ECGForwardSetting forwardSetting);

    void onForwardSaved(int result);

    void onForwardRemoved(int result);
}
