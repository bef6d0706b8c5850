/*
 * Screen callbacks for a consultation: a wrapped IMAIP object, the wrapped consulting patient, a
 * wrapped list of integer consult ids, and a notice that the consult was closed.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.velnezo.doctor_im.entity.IMAIP;

public interface ImConsultView {
    void showImAip(BaseObjEntityV2<IMAIP> baseObjEntityV2);
    void showConsultPatient(BaseObjEntityV2<Patient> patientInfoObjEntity);
    void showConsultIds(BaseListEntityV2<Integer> consultIds);
    void onConsultClosed();
}
