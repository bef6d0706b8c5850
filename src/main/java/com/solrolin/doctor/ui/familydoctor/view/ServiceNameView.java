/*
 * One callback that receives the chosen service names to display.
 */
package com.solrolin.doctor.ui.familydoctor.view;

import java.util.List;

public interface ServiceNameView {
    void showSelectedNames(List<String> names);
}
