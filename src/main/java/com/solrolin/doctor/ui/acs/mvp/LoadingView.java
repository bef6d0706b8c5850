package com.solrolin.doctor.ui.acs.mvp;

/**
 * Screen told whether a medical record save succeeded or failed.
 */
public interface LoadingView {
    void onRecordSaved();
    void onRecordSaveFailed();
}
