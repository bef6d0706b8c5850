/*
 * A single callback that asks the screen to redraw its current data.
 */
package com.solrolin.doctor.ui.familydoctor.view;

public interface TeamPickerView {
    void refreshUI();
}
