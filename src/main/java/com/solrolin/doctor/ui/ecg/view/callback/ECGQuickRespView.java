package com.solrolin.doctor.ui.ecg.view.callback;

import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;

import java.util.List;

/**
 * Callbacks for paged template loading, saving, selection and loading one template.
 * onTemplateMoved reports the from and to positions.
 */
public interface ECGQuickRespView {
    void onTemplatesLoaded(boolean succeed, List<ECGQuickRespTemplate> list, boolean hasMore);

    void onTemplateSaved(int result, String templateId);

    void onTemplateSelected(ECGQuickRespTemplate template, int position);

    void onTemplateMoved(int from, int to);

    void onTemplateLoaded(ECGQuickRespTemplate template);
}
