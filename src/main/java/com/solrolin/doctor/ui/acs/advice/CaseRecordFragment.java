/*
 * Shows a patient's case records in five lists, one per record type, each filled by its own paged
 * request. init reads the patient id from the arguments, sets up the lists, loads the menu titles
 * and requests all five types with no doctor filter. The presenter answers each request through
 * showCasesByKey with the type echoed back, and the type picks the list, the empty-state text and
 * the menu title. The "my"/"all" radio buttons and CaseRecordEvent messages on RxBus reload
 * through the shared showAll flag.
 */
package com.solrolin.doctor.ui.acs.advice;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter3.CaseRecordAdapter;
import com.solrolin.doctor.ui.patient.presenter.PatientTypePresenter;
import com.solrolin.doctor.ui.acs.mvp.PatientDetailView;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientType;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.widget.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.case_record_fragment)
public class CaseRecordFragment extends BaseFragment implements PatientDetailView {


    /**
     * Lists are matched to types in showCasesByKey as follows: caseList shows type_tell,
     * inspectionList type_check, diagnosisList type_diagnosis, treatmentList type_programme and
     * followUpList type_discuss.
     */
    @ViewById
    RecycleViewScroll caseList, inspectionList, diagnosisList, treatmentList, followUpList;
    /**
     * Each empty-state text belongs to the list in the same position in the declaration above and
     * is shown when that type's result is null or empty.
     */
    @ViewById
    TextView noDiseaseText, noCheckText, noDiagnoseText, noCureText, noDiscussText;

    /**
     * Holds only the adapter from the latest response; each of the five lists keeps its own
     * adapter after setAdapter.
     */
    private CaseRecordAdapter adapter;

    private PatientTypePresenter presenter;

    /**
     * Filled once in init from R.array.patient_case_menu_list. showCasesByKey reads indexes 0 to 4
     * in the order tell, check, diagnosis, programme, discuss, so the array needs at least five
     * entries in that order.
     */
    private List<String> menuTitles = new ArrayList<>();

    /**
     * The id of the patient this instance shows, read from its arguments in init.
     */
    private String patientId;

    /**
     * When true, docId is sent empty; when false, the current user's id is sent. It starts true to
     * match the first load in init.
     */
    private boolean showAll = true;

    // The patient id is kept in the arguments, so each instance keeps its own.
    public static CaseRecordFragment getInstance(String userId){
        // The subclass is created here because a plain CaseRecordFragment would never get its
        // views bound or init called.
        CaseRecordFragment fragment = new CaseRecordFragmentViews();
        Bundle args = new Bundle();
        args.putString("patientId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends five separate requests. Responses may arrive in any order, because each one carries
     * its own type back to showCasesByKey.
     */
    private void loadAllTypes(boolean showAll){
        loadCases("type_tell",showAll);
        loadCases("type_check",showAll);
        loadCases("type_diagnosis",showAll);
        loadCases("type_discuss",showAll);
        loadCases("type_programme",showAll);
    }

    /**
     * Always asks for the first page of 10 records. For example, with showAll false and a user id
     * of "u1", docId is "u1"; with showAll true, docId is "".
     */
    private void loadCases(String type,boolean showAll){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("page", 1);
        params.put("type", type);
        params.put("userId", patientId);
        // mUser.userId is read only in the false branch, so mUser must be set before any "my"
        // load. init sets it before the first call.
        params.put("docId", showAll?"":mUser.userId);
        params.put("isFirstShow", "1");
        params.put("showType", "1");
        presenter.loadCasesByKey(params,type);
    }

    @AfterViews
    void init() {
        // The presenter has to exist before loadAllTypes runs at the end of init.
        presenter = new PatientTypePresenter(context, this);
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
        }
        mUser = SPUtils.getUserInfo(context);
        caseList.setLayoutManager(new LinearLayoutManager(context));
        inspectionList.setLayoutManager(new LinearLayoutManager(context));
        diagnosisList.setLayoutManager(new LinearLayoutManager(context));
        treatmentList.setLayoutManager(new LinearLayoutManager(context));
        followUpList.setLayoutManager(new LinearLayoutManager(context));
        // The titles are loaded before any request is sent, so showCasesByKey can always index
        // into them.
        Collections.addAll(menuTitles, getResources().getStringArray(R.array.patient_case_menu_list));
        loadAllTypes(true);
        // An event with isAddMedical set reloads only the programme list. Any other event reloads
        // all five lists. Both paths keep the current showAll filter.
        mSubscription = RxBus.getDefault().toObservable(CaseRecordEvent.class).subscribe(new Action1<CaseRecordEvent>() {
            @Override
            public void call(CaseRecordEvent event) {
                if(event.isAddMedical()){
                    loadCases("type_programme",showAll);
                }else{
                    loadAllTypes(showAll);
                }
            }
        });
    }

    /**
     * Both buttons fire on check and on uncheck. The isChecked test makes only the newly checked
     * button reload, so one switch triggers one round of five requests instead of two.
     */
    @CheckedChange({R.id.rb_my, R.id.rb_all})
    void onFilterChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rb_my:
                    showAll = false;
                    loadAllTypes(showAll);
                    break;
                case R.id.rb_all:
                    showAll = true;
                    loadAllTypes(showAll);
                    break;
            }
        }
    }

    /**
     * Left empty because this screen uses only the case callback from PatientDetailView.
     */
    @Override
    public void showPatientType(PatientType details) {

    }

    @Override
    public void showPatientDetail(BaseObjEntityV2<Patient> details) {

    }

    @Override
    public void showCasesByKey(String type,BasePagerListEntityV2<PatientCaseModel> entityList) {
        // A new adapter is built for every response, using the showAll value current at that
        // moment. hasNextPage and isHaveList from the response are passed through.
        adapter = new CaseRecordAdapter(context, entityList.getMessage().getList(),entityList.getMessage().isHasNextPage(),showAll,
                entityList.getMessage().getIsHaveList(),1,patientId,1,type);

        switch (type) {
            case "type_tell":
                // A null list and an empty list both show the empty text. Only one or more records
                // hides it.
                if(entityList.getMessage().getList()!=null&&entityList.getMessage().getList().size()>=1){
                    noDiseaseText.setVisibility(View.GONE);
                }else{
                    noDiseaseText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<String>(menuTitles.get(0), "type_tell"));
                caseList.setAdapter(adapter);
                break;
            case "type_check":
                if(entityList.getMessage().getList()!=null&&entityList.getMessage().getList().size()>=1){
                    noCheckText.setVisibility(View.GONE);
                }else{
                    noCheckText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<String>(menuTitles.get(1), "type_check"));
                inspectionList.setAdapter(adapter);
                break;
            case "type_diagnosis":
                if(entityList.getMessage().getList()!=null&&entityList.getMessage().getList().size()>=1){
                    noDiagnoseText.setVisibility(View.GONE);
                }else{
                    noDiagnoseText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<String>(menuTitles.get(2), "type_diagnosis"));
                diagnosisList.setAdapter(adapter);
                break;
            case "type_programme":
                if(entityList.getMessage().getList()!=null&&entityList.getMessage().getList().size()>=1){
                    noCureText.setVisibility(View.GONE);
                }else{
                    noCureText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<String>(menuTitles.get(3), "type_programme"));
                treatmentList.setAdapter(adapter);
                break;
            case "type_discuss":
                if(entityList.getMessage().getList()!=null&&entityList.getMessage().getList().size()>=1){
                    noDiscussText.setVisibility(View.GONE);
                }else{
                    noDiscussText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<String>(menuTitles.get(4), "type_discuss"));
                followUpList.setAdapter(adapter);
                break;
        }
        // Called on whichever list's adapter was just set. An unknown type skips the switch, but
        // the adapter is still built and notified.
        adapter.notifyDataSetChanged();
    }
}
