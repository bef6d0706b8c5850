package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;

/**
 * Receives the loaded ACS manager setting, or a notice that a setting was saved.
 */
public interface AcsManagerView {
    void showManager(ACSManagerEntity entity);
    void onAcsSettingSaved();
}
