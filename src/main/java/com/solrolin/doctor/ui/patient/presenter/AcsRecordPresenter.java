/*
 * Loads a patient's ACS management records through PatientController for an AcsManagerListView and
 * can ask the server to delete a record. loadRecordList counts the returned records by type and by
 * follow-up period. It then appends one placeholder entity for each tracked slot that had no
 * record, so the view gets the real records followed by the missing slots. deleteRecord sends its
 * request and tells the view nothing beyond the fact that a result arrived.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.AcsManagerListView;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcsRecordPresenter {

  private Context context;
  private PatientController api;
  private AcsManagerListView view;

  public AcsRecordPresenter(Context context, AcsManagerListView view) {
    this.context = context;
    this.view = view;
    api = new PatientController();
  }

  public void loadRecordList(Map<String, Object> param) {
    api.getManagerList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BaseListEntityV2<ACSManagerListEntity> result = (BaseListEntityV2) o;
        // A null message list ends here with no view call, so the view keeps whatever it showed
        // before.
        if(result.getMessage() == null) {
          return;
        }
        // There is one counter per tracked slot. Only zero versus nonzero matters, because each
        // counter is read only by a "<= 0" test below.
        int onset = 0, operation = 0, sign = 0, flowUp1 = 0, flowUp3 = 0, flowUp6 = 0, flowUp12 = 0;
        for (ACSManagerListEntity entity : result.getMessage()) {
          switch (entity.getRecordType()) {
            case "ONSET_INFO":// 发病记录状态
              onset++;
              break;
            case "OPERATION_INFO":// 手术记录状态
              operation++;
              break;
            case "BEFORE_DISCHARGE_RISK_ASSESSMENT":// 签署记录（风险评估）
              sign++;
              break;
            // These three types are matched but add to no counter and get no placeholder below.
            // Types not listed in the switch are skipped the same way.
            case "FIRST_MEDICAL_CONTACT_INFO":
              break;
            case "ACCESSORY_EXAMINATION":
              break;
            case "TENTATIVE_DIAGNOSIS":
              break;
            case "AFTERDISCHARGE_FLOWUP":
              // Follow-ups are split by period. Only 1, 3, 6 and 12 are counted; any other period
              // adds to nothing.
              switch (entity.getRecordContent().getPeriod()) {
                case 1:
                  flowUp1++;
                  break;
                case 3:
                  flowUp3++;
                  break;
                case 6:
                  flowUp6++;
                  break;
                case 12:
                  flowUp12++;
                  break;
              }
              break;
          }
        }
        // Real records come first in server order, and placeholders follow in the fixed order
        // below. Example: a message holding one ONSET_INFO and one AFTERDISCHARGE_FLOWUP with
        // period 3 ends with placeholders OPERATION_INFO, BEFORE_DISCHARGE_RISK_ASSESSMENT,
        // AFTERDISCHARGE_FLOWUP_1, _6 and _12.
        List<ACSManagerListEntity> temp = new ArrayList<>();
        temp.addAll(result.getMessage());
        // add an empty placeholder for every record type that has no entry yet
        if (onset <= 0) {
          temp.add(new ACSManagerListEntity("ONSET_INFO", true));
        }
        if (operation <= 0) {
          temp.add(new ACSManagerListEntity("OPERATION_INFO", true));
        }
        if (sign <= 0) {
          temp.add(new ACSManagerListEntity("BEFORE_DISCHARGE_RISK_ASSESSMENT", true));
        }

        // Follow-up placeholders carry the period inside the type string, whereas real follow-up
        // records keep it in their record content.
        if (flowUp1 <= 0) {
          temp.add(new ACSManagerListEntity("AFTERDISCHARGE_FLOWUP_1", true));
        }
        if (flowUp3 <= 0) {
          temp.add(new ACSManagerListEntity("AFTERDISCHARGE_FLOWUP_3", true));
        }
        if (flowUp6 <= 0) {
          temp.add(new ACSManagerListEntity("AFTERDISCHARGE_FLOWUP_6", true));
        }
        if (flowUp12 <= 0) {
          temp.add(new ACSManagerListEntity("AFTERDISCHARGE_FLOWUP_12", true));
        }
        view.showManagerList(temp);
      }
    }), ParamUtils.convertParam(param));
  }

  /**
   * Calls deleteMedicalRecord. Any delivered result switches the view to its empty state; the
   * result is not read.
   */
  public void deleteRecord(Map<String, Object> param) {
    api.deleteMedicalRecord(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        view.showManagerListEmpty();
      }
    }), ParamUtils.convertParam(param));
  }
}
