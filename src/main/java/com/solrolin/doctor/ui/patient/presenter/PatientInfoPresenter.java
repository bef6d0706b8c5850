/*
 * Runs four consult-related requests through one PatientController and reports to an
 * ImConsultView. loadImAip and loadPatientDetail pass the object response straight on, and
 * checkJoin passes its list response on. saveJoin only signals the view, and only on code 1001.
 * The calls share nothing but the controller and view set in the constructor.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.ImConsultView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class PatientInfoPresenter {

  private Context context;
  private PatientController api;
  private ImConsultView view;

  /**
   * Each presenter builds its own PatientController, and every method here sends its request
   * through it.
   */
  public PatientInfoPresenter(Context context, ImConsultView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  /**
   * Calls getIMAIP and passes the object result to showImAip with no code check.
   */
  public void loadImAip(Map<String, Object> param) {
    api.getIMAIP(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object result) {
        view.showImAip((BaseObjEntityV2) result);
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Like loadImAip, this casts the getPatientInfo response to BaseObjEntityV2 and hands it to
   * showConsultPatient with no code or null check.
   */
  public void loadPatientDetail(Map<String, Object> param) {
    api.getPatientInfo(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object result) {
        view.showConsultPatient((BaseObjEntityV2) result);
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Calls saveJoin. Only code 1001 triggers onConsultClosed; other codes leave the view
   * untouched.
   */
  public void saveJoin(Map<String, Object> param) {
    api.saveJoin(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object result) {
        // The response is read only for its code. onConsultClosed receives nothing from it.
        if (((BaseEntityV2) result).getCode() == 1001) {
          view.onConsultClosed();
        }
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Calls checkJoin and passes the list result to showConsultIds with no code check.
   */
  public void checkJoin(Map<String, Object> param) {
    api.checkJoin(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object result) {
        view.showConsultIds((BaseListEntityV2) result);
      }
    }), ParamUtils.convertParam(param));
  }
}
