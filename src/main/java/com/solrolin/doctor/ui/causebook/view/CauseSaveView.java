/*
 * Callback that CauseSavePresenter.save calls once the save response arrives.
 */
package com.solrolin.doctor.ui.causebook.view;

/**
 * 作用：CauseSaveView
 */
public interface CauseSaveView {
    void onSaved();
}
