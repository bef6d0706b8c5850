/*
 * Callback that receives the loaded quota tabs for display.
 */
package com.solrolin.doctor.ui.bodydata.view;

import com.solrolin.doctor.ui.healthdata.entity.BodyDataListTitle;

import java.util.List;

public interface BodyDataView {
    void showTabs(List<BodyDataListTitle> list);
}
