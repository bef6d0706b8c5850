package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGPatient;

import java.util.List;

/**
 * Callbacks for paged patient loading, loading one patient, group changes and patient removal.
 */
public interface ECGPatientView {
    void onPatientsLoaded(boolean succeed, List<ECGPatient> patients, boolean hasMore);

    void onPatientLoaded(ECGPatient patient);

    void onPatientGroupChanged(int groupId, int patientId);

    void onPatientRemoved(int result);
}
