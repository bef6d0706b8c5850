package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.MedicalAdviceView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * Loads medical advice into the view.
 */
public class PatientDetailPresenter {

  private Context context;
  private PatientController api;
  private MedicalAdviceView view;

  public PatientDetailPresenter(Context context, MedicalAdviceView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  public void loadMedicalAdvice(Map<String, Object> param) {
    api.getMedicalAdviceList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BaseListEntityV2 result = (BaseListEntityV2) o;
        // Only a non-empty list reaches the view. A null or empty list makes no call. getMessage()
        // is checked for null before size() is called on it.
        if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
          view.showMedicalAdvice(result.getMessage());
        }
      }
    }), ParamUtils.convertParam(param));
  }
}
