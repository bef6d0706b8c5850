/*
 * A single callback that reports whether a list has data and whether it is refreshing.
 */
package com.solrolin.doctor.ui.message.view;

public interface ListStateView {

    void onStateChanged(boolean hasData, boolean isRefreshing);

}
