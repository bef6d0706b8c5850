package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.view.contract.AccountPayView;
import com.rentaria.base.rx.BasePresenterV2;

/**
 * Built by the meeting page for its pay view; it sends no requests of its own.
 */
public class LearningStubPresenter extends BasePresenterV2 {

    public LearningStubPresenter(Context context, AccountPayView view) {
        super(context);
    }
}
