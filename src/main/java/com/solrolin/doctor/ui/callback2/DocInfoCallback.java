/*
 * Declares the receiver for doctor info results: a doctor-info object, a wrapped check result, and
 * a no-argument completion signal.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.CheckSimple;
import com.rentaria.base.entityv2.BaseObjEntityV2;

public interface DocInfoCallback {
    void onDocInfo(BaseDocInfo docInfo);

    void onCheckSimple(BaseObjEntityV2<CheckSimple> result);

    void onDocInfoDone();
}
