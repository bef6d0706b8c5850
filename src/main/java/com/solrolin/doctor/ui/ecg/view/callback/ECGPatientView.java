package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGPatient;

import java.util.List;

/**
 * Callbacks for paged patient loading, a tapped patient, the unread count and the patient count.
 */
public interface ECGPatientView {
    void onPatientsLoaded(boolean succeed, List<ECGPatient> patients, boolean hasMore);

    void onPatientClicked(ECGPatient patient);

    void onUnreadCountLoaded(int result, int unreadCount);

    void onPatientCountLoaded(int count);
}
