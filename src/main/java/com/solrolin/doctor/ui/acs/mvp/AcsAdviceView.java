/*
 * Callback a screen implements so it can be told to redraw its contents.
 */
package com.solrolin.doctor.ui.acs.mvp;

public interface AcsAdviceView {
    void refresh();
}
