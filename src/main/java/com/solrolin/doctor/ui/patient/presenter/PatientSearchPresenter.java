/*
 * Searches the doctor's patients page by page through HomeRequestController and gives the matching
 * list and its has-next-page flag to a PatientListView2. The doctor id and use status come from
 * the doctor field inherited from BasePresenterV2. The query type is fixed to "type_all" and the
 * caller supplies the search text.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.PatientListView2;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class PatientSearchPresenter extends BasePresenterV2 {

  private Context context;
  private PatientListView2 view;

  public PatientSearchPresenter(Context context, PatientListView2 view) {
    super(context);
    this.context = context;
    this.view = view;
    new PatientController();
  }

  /**
   * If the response or its message is null, the view gets showPatients(null, false). Otherwise the
   * message list goes on as it is, which may itself be null or empty.
   */
  public void searchPatientPage(final String searchText, final int page, int pageSize) {
    Map<String, Object> param = new HashMap<>();
    param.put("docId", doctor.userId);
    param.put("useStatus", doctor.useStatus);
    param.put("page", page);
    param.put("pageSize", pageSize);
    param.put("queryType", "type_all");
    // searchText is sent exactly as the caller gave it; it is neither trimmed nor checked.
    param.put("searchText", searchText);
    LogUtils.e(param);
    new HomeRequestController().getPatientList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
        if (result != null && result.getMessage() != null) {
          view.showPatients(result.getMessage().getList(), result.getMessage().isHasNextPage());
        } else {
          view.showPatients(null, false);
        }
      }
    }), ParamUtils.convertParam(param));
  }
}
