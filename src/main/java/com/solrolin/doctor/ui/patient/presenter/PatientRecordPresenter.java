/*
 * Requests a page of appointments through PatientController and hands the response, cast to
 * BasePagerListEntityV2, to an AppointmentView with no code or null check.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.AppointmentView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class PatientRecordPresenter {

  private Context context;
  private PatientController api;
  private AppointmentView view;

  public PatientRecordPresenter(Context context, AppointmentView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  /**
   * The map passes through ParamUtils.convertParam. No error listener is set, so onNext is the
   * only place this presenter calls the view.
   */
  public void loadPatientRecords(Map<String, Object> param) {
    api.getAppointmentList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        view.showAppointments((BasePagerListEntityV2) o);
      }
    }), ParamUtils.convertParam(param));
  }
}
