package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGDetailAndRead;

/**
 * Callbacks for the loaded detail, detail errors, a sent reply and the loaded reply options.
 */
public interface ECGDetailView {
    void onDetailLoaded(ECGDetailAndRead detailAndRead);

    void onDetailError(int result);

    void onReadSucceeded(String reply);

    void onOptionsLoaded(boolean succeed, String[] options);
}
