/*
 * Receives search results with a has-next flag, and search history; the presenter passes null for
 * either list when loading fails.
 */
package com.solrolin.doctor.ui.drug.view;

import com.solrolin.doctor.ui.drug.entity.DrugBySearch;

import java.util.List;

import utils.drug_ormlite.entity.DrugSearchHistory;

public interface DrugSearchView {

    void showSearchResult(List<DrugBySearch> list, boolean hasNext);

    void showSearchHistory(List<DrugSearchHistory> list);

}
