/*
 * Receives an unwrapped ValidCode, an int countdown value, and a plain base result.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.rentaria.base.entityv1.BaseEntity;

public interface VerifyCodeCallback {
    void onValidCode(ValidCode result);

    void onCountdown(int countDown);

    void onBaseResult(BaseEntity result);
}
