package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGDetailAndRead;

/**
 * Callbacks for the loaded detail, a sent reply, the downloaded file and the generated report
 * images.
 */
public interface ECGDetailView {
    void onDetailLoaded(ECGDetailAndRead detailAndRead);

    void onReplySent(int result);

    void onFileDownloaded(String filePath);

    void onReportImagesGenerated(boolean succeed, String[] imagePaths);
}
