/*
 * Receives a loaded drug, or null when loading failed or returned nothing.
 */
package com.solrolin.doctor.ui.drug.view;

import com.solrolin.doctor.ui.drug.entity.DrugVo;

public interface DrugDetailView {

    void showDrug(DrugVo drugVo);
}
