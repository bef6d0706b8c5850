/*
 * View callbacks: one receives a Doctor object, the other carries no data.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.rentaria.base.entityv1.Doctor;

public interface IMDocInfoView {
    void getDocInfo(Doctor doctor);


    void deleteFriend();
}
