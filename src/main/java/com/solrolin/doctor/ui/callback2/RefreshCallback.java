/*
 * Single no-argument signal that a refresh has finished.
 */
package com.solrolin.doctor.ui.callback2;

public interface RefreshCallback {

    void onRefreshFinished();
}
