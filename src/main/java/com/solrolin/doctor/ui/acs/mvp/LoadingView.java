package com.solrolin.doctor.ui.acs.mvp;

/**
 * Screen that can show and hide a loading indicator on request.
 */
public interface LoadingView {
    void showLoading();
    void hideLoading();
}
