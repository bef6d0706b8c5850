/*
 * Lists a patient's ACS treatment records and lets each one be deleted. The patient id comes from
 * the host PatientInfoActivityV2 at attach time. init creates the presenters, requests a hospital
 * check and subscribes to ACSTreatRecordEvent. onStateChanged records showAll, closes any loading
 * dialog and loads the records, which arrive at showManagerList. showManagerListEmpty reloads the
 * list and shows a short toast.
 */
package com.solrolin.doctor.ui.acs.advice;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter3.AcsRecordAdapter;
import com.solrolin.doctor.ui.patient.presenter.AcsRecordPresenter;
import com.solrolin.doctor.ui.acs.mvp.AcsManagerListView;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.patient.list.HospitalCheckPresenter;
import com.solrolin.doctor.ui.message.view.ListStateView;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSTreatRecordEvent;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.acs_treat_record_fragment_)
public class TreatRecordFragment extends BaseFragment implements AcsManagerListView, ListStateView {


    /**
     * recordList shows the records; ll_null is the empty-state layout that a non-empty result
     * hides.
     */
    @ViewById
    RecycleViewScroll recordList;
    @ViewById
    LinearLayout ll_null;


    private AcsRecordPresenter presenter;

    private AcsRecordAdapter acsRecordAdapter;

    /**
     * Set only by onStateChanged. It goes to each new adapter, not into the request.
     */
    private boolean showAll;

    private String userId;

    private HospitalCheckPresenter userPresenter;

    @Override
    public void showManagerList(List<ACSManagerListEntity> list) {
        // Only a non-empty result touches the views. An empty one leaves the previous adapter and
        // ll_null as they were.
        if(list.size()>0){
            ll_null.setVisibility(View.GONE);
            // A new adapter is built for every result, capturing the current userId and showAll. A
            // delete sends only the record id through presenter.deleteRecord.
            acsRecordAdapter = new AcsRecordAdapter(context,list,false,userId,showAll, new AcsRecordAdapter.DeleteListener() {
                @Override
                public void onDelete(String id) {
                    Map<String,Object> params=new HashMap<>();
                    params.put("id",id);
                    presenter.deleteRecord(params);
                }
            });
            recordList.setAdapter(acsRecordAdapter);
        }

    }

    /**
     * Filters by patient only: recordType is empty and no doctor id is sent.
     */
    public Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("recordType","");
        params.put("recordTargetUserId",userId);
        return params;
    }

    @AfterViews
    void init() {
        // Both presenters receive this fragment as their view, so their results come back to the
        // callbacks below.
        presenter = new AcsRecordPresenter(context, this);
        userPresenter = new HospitalCheckPresenter(context, this);
        mUser = SPUtils.getUserInfo(context);
        recordList.setLayoutManager(new LinearLayoutManager(context));
        userPresenter.checkHospital();
        // Any posted event reloads the list with the current parameters; the event's content is
        // not read.
        mSubscription = RxBus.getDefault().toObservable(ACSTreatRecordEvent.class).subscribe(new Action1<ACSTreatRecordEvent>() {
            @Override
            public void call(ACSTreatRecordEvent event) {
                presenter.loadRecordList(getParam());
            }
        });
    }

    @Override
    public void showManagerListEmpty() {
        // Starts the reload before showing the toast.
        presenter.loadRecordList(getParam());
        toast.shortToast("删除成功!");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PatientInfoActivityV2, or this cast throws. userId is set here,
        // before init and any load.
        PatientInfoActivityV2 activity = (PatientInfoActivityV2)context;
        userId = activity.getPatientId();
    }

    @Override
    public void onStateChanged(boolean showAll, boolean isHospital) {
        this.showAll = showAll;
        // Closes any open loading dialog before starting the new load.
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.loadRecordList(getParam());
    }
}
