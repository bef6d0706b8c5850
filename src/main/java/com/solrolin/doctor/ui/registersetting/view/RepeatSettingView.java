/*
 * Callbacks RepeatSettingPresenter uses. The list methods receive whole response wrappers, and the
 * paged method receives every page unchecked. The int methods receive a raw response code, or 2002
 * in one case for an error.
 */
package com.solrolin.doctor.ui.registersetting.view;

import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface RepeatSettingView {
    void showCurrencyRegisterList(BaseListEntityV2<RepeatSetting> settingBaseListEntityV2);

    void showSingleRegisterList(BaseListEntityV2<RepeatSetting> settingBaseListEntityV2);

    void showAppointmentTimerPage(BasePagerListEntityV2<AppointmentTimer> appointmentTimerPage);

    void onCurrencyCountUpdated(int code);

    void onSingleRegisterListResult(int code);

    void onCurrencyRegisterListResult(int code);
}
