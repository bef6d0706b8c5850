/*
 * Receives a wrapped ValidCode result, a no-argument error signal, and a phone check outcome
 * passed as a string.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface ValidCodeCallback {
    void onValidCode(BaseObjEntityV2<ValidCode> result);

    void onValidCodeError();

    void onPhoneChecked(String checkOrNot);
}
