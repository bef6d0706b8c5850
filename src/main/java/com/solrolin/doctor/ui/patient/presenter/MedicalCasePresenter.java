/*
 * Requests a health data list through PatientController and passes its message list to a
 * HealthDataView, passing null instead when the response has no message or the request fails.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.HealthDataView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * Every outcome of loadHealthData ends in exactly one showHealthData call.
 */
public class MedicalCasePresenter {

  private Context context;
  private PatientController api;
  private HealthDataView view;

  public MedicalCasePresenter(Context context, HealthDataView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  /**
   * The view must read null as "no data", because it gets null both for a response with a null
   * message and for an error reported through the error listener.
   */
  public void loadHealthData(Map<String, Object> param) {
    api.getHealthDataList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BaseListEntityV2 result = (BaseListEntityV2) o;
        // The message list is passed on as it is, even when empty; only a null message is turned
        // into the null argument.
        if (result.getMessage() != null) {
          view.showHealthData(result.getMessage());
        } else {
          view.showHealthData(null);
        }
      }
    }, new SubscriberOnErrorListener() {
      @Override
      public void onError(Object o) {
        view.showHealthData(null);
      }
    }), ParamUtils.convertParam(param));
  }
}
