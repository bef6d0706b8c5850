/*
 * Single no-argument signal that a loading step has finished.
 */
package com.solrolin.doctor.ui.callback2;

public interface LoadingCallback {

    void onLoadingFinished();
}
