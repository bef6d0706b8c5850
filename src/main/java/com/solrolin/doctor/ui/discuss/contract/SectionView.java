/*
 * Single callback that delivers a list of sections to a screen.
 */
package com.solrolin.doctor.ui.discuss.contract;

import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;

import java.util.List;

public interface SectionView {

    void showSections(List<SectionInfo> sectionInfos);
}
