/*
 * Loads patient details, case lists and patient type through PatientController for a
 * PatientDetailView. Two pairs of methods send the same request: one method takes a caller-built
 * map and the other builds the map from ids. Detail loads reach the view only on code 1001, case
 * lists only with a non-null message, and type loads whenever the response object is non-null.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.PatientDetailView;
import com.solrolin.doctor.ui.patientv2.entity.PatientType;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class PatientTypePresenter {

  private Context context;
  private PatientController api;
  private PatientDetailView view;

  public PatientTypePresenter(Context context, PatientDetailView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  public void loadPatientDetail(Map<String, Object> param) {
    api.getPatientDetail(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BaseObjEntityV2 result = (BaseObjEntityV2) o;
        // Other codes make no view call, so the view keeps whatever detail it showed before.
        if(result.getCode() == 1001) {
          view.showPatientDetail(result);
        }
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Same request and check as loadPatientDetail, with a map built from userId alone.
   */
  public void loadPatientDetailByUser(String userId) {
    Map<String, Object> param = new HashMap<>();
    param.put("userId", userId);
    // The listener is written as a lambda, and its body matches the anonymous class in
    // loadPatientDetail.
    api.getPatientDetail(new BaseSubscriber<>(context, o -> {
      BaseObjEntityV2 result = (BaseObjEntityV2) o;
      if (result.getCode() == 1001) {
        view.showPatientDetail(result);
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * key is handed back unchanged with the result. A null message makes no view call, and the
   * response code is not checked.
   */
  public void loadCasesByKey(Map<String, Object> param, final String key) {
    api.getPatientCaseList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
        if (result.getMessage() != null) {
          view.showCasesByKey(key, result);
        }
      }
    }), ParamUtils.convertParam(param));
  }

  public void loadPatientTypeDetail(Map<String, Object> param) {
    api.getPatientType(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BaseObjEntityV2 result = (BaseObjEntityV2) o;
        // Only the response object is checked for null, not its code. getMessage() is cast to
        // PatientType, so a null message reaches the view as null.
        if (result != null) {
          view.showPatientType((PatientType) result.getMessage());
        }
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * docId is sent under "userId" and curDocId under "docId". The result is handled the same way as
   * in loadPatientTypeDetail.
   */
  public void loadPatientTypeForDoctor(String docId, String curDocId) {
    Map<String, Object> param = new HashMap<>();
    param.put("userId", docId);
    param.put("docId", curDocId);
    api.getPatientType(new BaseSubscriber<>(context, o -> {
      BaseObjEntityV2 result = (BaseObjEntityV2) o;
      if (result != null) {
        view.showPatientType((PatientType) result.getMessage());
      }
    }), ParamUtils.convertParam(param));
  }
}
