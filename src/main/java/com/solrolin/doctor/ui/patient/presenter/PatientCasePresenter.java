/*
 * Requests a page of patient cases through PatientController and hands the response, cast to
 * BasePagerListEntityV2, to a PatientCaseView with no code or null check, so the view itself must
 * handle empty or failed pages.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.PatientCaseView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class PatientCasePresenter {

  private Context context;
  private PatientController api;
  private PatientCaseView view;

  public PatientCasePresenter(Context context, PatientCaseView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  /**
   * The map passes through ParamUtils.convertParam before the request is sent.
   */
  public void loadPatientCases(Map<String, Object> param) {
    api.getPatientCaseList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        view.showPatientCases((BasePagerListEntityV2) o);
      }
    }), ParamUtils.convertParam(param));
  }
}
