/*
 * Callbacks that deliver section data to a screen: a list of section-list entries, a list of
 * sections, or an empty state.
 */
package com.solrolin.doctor.ui.discuss.contract;

import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionListInfo;

import java.util.List;

public interface SectionListView {
    void showSectionListInfo(List<SectionListInfo> sectionListInfos);

    void showSectionsEmpty();

    void showSectionList(List<SectionInfo> sectionListInfos);
}
