/*
 * Callbacks the setting presenter invokes without arguments, only after a 1001 response.
 */
package com.solrolin.doctor.ui.registersetting.view;

public interface AppointmentSettingView {
    void onSettingPageLoaded();

    void onCurrencySettingSaved();

    void onCurrencyStatusUpdated();

    void onSingleSettingSaved();
}
