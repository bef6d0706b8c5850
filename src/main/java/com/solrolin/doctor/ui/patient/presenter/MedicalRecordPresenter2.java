/*
 * Runs the medical-record requests for a MedicalModelView through one PatientController.
 * loadMedicalList flattens the medical models of every case on a page into one list and keeps only
 * those with status 1. loadCauses, saveCauseLog and saveDrugAdvice call the view only when the
 * response code is 1001. No method keeps state between calls; each works only from its own
 * response.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.MedicalModelView;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MedicalRecordPresenter2 {

  private Context context;
  private PatientController api;
  private MedicalModelView view;

  public MedicalRecordPresenter2(Context context, MedicalModelView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  /**
   * Calls getAppointmentCounts. Any delivered result makes the view show its empty state; the
   * result is not read.
   */
  public void updateCauseLogStatus(Map<String, Object> param) {
    api.getAppointmentCounts(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        // The view call is onCaseStatusUpdated, and nothing from the response is passed along.
        view.onCaseStatusUpdated();
      }
    }), ParamUtils.convertParam(param));
  }

  public void loadMedicalList(Map<String, Object> param) {
    api.getPatientCaseList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        // The response is cast unchecked to a paged list of PatientCaseModel, each case holding a
        // getMedical() list.
        BasePagerListEntityV2<PatientCaseModel> result = (BasePagerListEntityV2<PatientCaseModel>) o;
        if (result.getMessage() != null) {
          List<MedicalModel> all = new ArrayList<>();
          List<MedicalModel> medicalList = new ArrayList<>();
          // A null or empty page leaves all empty, so the view gets an empty list rather than
          // null. Null is sent only for a null message or an error.
          if (result.getMessage().getList() != null && result.getMessage().getList().size() > 0) {
            for (int i = 0; i < result.getMessage().getList().size(); i++) {
              // Each case's getMedical() list is appended in case order. Example: case A with
              // models of status 1 and 0, and case B with one model of status 1, give all three
              // models and medicalList two, A's first and then B's.
              all.addAll(result.getMessage().getList().get(i).getMedical());
            }
          }
          for (int j = 0; j < all.size(); j++) {
            if (all.get(j).getStatus() == 1) {
              medicalList.add(all.get(j));
            }
          }
          view.showMedicalModels(medicalList);
        } else {
          view.showMedicalModels(null);
        }
      }
    }, new SubscriberOnErrorListener() {
      @Override
      public void onError(Object o) {
        view.showMedicalModels(null);
      }
    }), ParamUtils.convertParam(param));
  }

  public void loadCauses(Map<String, Object> param) {
    api.getCauseList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BaseListEntityV2 result = (BaseListEntityV2) o;
        // Any code other than 1001 ends with no view call, so this method does not report a
        // failure to the view.
        if (result.getCode() == 1001) {
          view.showCauses(result);
        }
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Calls saveCauseLog. Only code 1001 shows the loading dialog.
   */
  public void saveCauseLog(Map<String, Object> param) {
    api.saveCauseLog(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        // The view call for code 1001 is onCaseSaved. Other codes end silently.
        if (((BaseEntityV2) o).getCode() == 1001) {
          view.onCaseSaved();
        }
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Calls saveDrugAdvice. Only code 1001 hides the loading dialog; other codes leave it as it is.
   */
  public void saveDrugAdvice(Map<String, Object> param) {
    api.saveDrugAdvice(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        // The view call for code 1001 is onDrugAdviceSaved, which carries no data from the
        // response.
        if (((BaseEntityV2) o).getCode() == 1001) {
          view.onDrugAdviceSaved();
        }
      }
    }), ParamUtils.convertParam(param));
  }
}
