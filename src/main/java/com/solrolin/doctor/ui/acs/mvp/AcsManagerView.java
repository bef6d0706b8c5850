package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;

/**
 * Receives either a manager entity or a notice that none exists.
 */
public interface AcsManagerView {
    void showManager(ACSManagerEntity entity);
    void showManagerEmpty();
}
