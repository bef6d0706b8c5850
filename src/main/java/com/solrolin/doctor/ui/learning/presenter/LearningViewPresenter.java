/*
 * Presenter built on BasePresenterV2: its constructor passes the context to the base class and
 * creates a LearningController.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.view.contract.LearningSearchView;
import com.rentaria.base.rx.BasePresenterV2;

public class LearningViewPresenter extends BasePresenterV2 {

    public LearningViewPresenter(Context context, LearningSearchView view) {
        super(context);
        new LearningController();
    }
}
