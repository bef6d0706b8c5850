/*
 * Receives sections as a plain list of SectionListInfo, with no wrapper.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.loginmvp.entity.SectionListInfo;

import java.util.List;

public interface SectionListCallback {
    void onSections(List<SectionListInfo> result);
}
