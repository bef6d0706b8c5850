/*
 * Receives a loaded service template or one of its DocTemplates entries, and reports changes in
 * saving state.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTemplate;

public interface TemplateCallback {
    void onTemplateLoaded(AppServiceTemplate entity);

    void onDocTemplateLoaded(AppServiceTemplate.DocTemplates entity);

    void onSavingChanged(boolean isSave);
}
