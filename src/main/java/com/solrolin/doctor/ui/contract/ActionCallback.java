/*
 * Callback a view implements to learn that a refresh has finished.
 */
package com.solrolin.doctor.ui.contract;

public interface ActionCallback {

    void onRefreshComplete();
}
