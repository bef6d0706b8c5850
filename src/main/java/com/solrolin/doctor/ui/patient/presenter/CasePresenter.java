/*
 * Fetches rate data and treatment lists through PatientController and passes each response, cast
 * to BaseListEntityV2, straight to a RateDataView without checking its code or content.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.RateDataView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;

import java.util.Map;

public class CasePresenter {

  private Context context;
  private PatientController api;
  private RateDataView view;

  public CasePresenter(Context context, RateDataView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  /**
   * key is handed back unchanged with the result. The map goes to the controller as given, without
   * ParamUtils.convertParam.
   */
  public void loadRateData(Map<String, Object> param, final String key) {
    api.getRateDataList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        view.showRateData((BaseListEntityV2) o, key);
      }
    }), param);
  }

  public void loadRateList(Map<String, Object> param) {
    api.getTreatmentList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        view.showRateList((BaseListEntityV2) o);
      }
    }), param);
  }
}
