package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;

import java.util.List;

/**
 * Callbacks for paged template loading, saving, selection and loading one template.
 * onTemplateDeleted reports the result code and the deleted row's position.
 */
public interface ECGQuickRespView {
    void onTemplatesLoaded(boolean succeed, List<ECGQuickRespTemplate> list, boolean hasMore);

    void onTemplateSaved(int result, String templateId);

    void onTemplateDeleteClicked(ECGQuickRespTemplate template, int position);

    void onTemplateDeleted(int result, int position);

    void onTemplateClicked(ECGQuickRespTemplate template);
}
