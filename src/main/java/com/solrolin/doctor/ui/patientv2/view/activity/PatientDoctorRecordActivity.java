/*
 * Lists a patient's appointment records for the signed-in doctor, paged, with pull-to-refresh.
 * init reads the patient from the intent and finishes the activity when it is missing. Otherwise
 * it sets the title, hooks the swipe and load-more callbacks and requests page 1. loadAppointments
 * builds the request map, and PatientRecordPresenter answers through showAppointments, which works
 * out hasNext from the total row count. The load-more callback advances pageNum only while hasNext
 * is true.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter3.AppointmentRecordAdapter;
import com.solrolin.doctor.ui.patient.presenter.PatientRecordPresenter;
import com.solrolin.doctor.ui.acs.mvp.AppointmentView;
import com.solrolin.doctor.ui.patientv2.entity.PatientAppointmentInformation;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.patient_appointment_record_activity_v2)
public class PatientDoctorRecordActivity extends BaseActivity implements AppointmentView {

    /**
     * Static and shared across instances. When set, the next onResume reloads from page 1 and
     * clears it.
     */
    public static boolean needRefreshOnResume = false;

    @ViewById
    TextView titleText;
    @ViewById
    LinearLayout blankLayout;
    @ViewById
    ImageView backButton;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    /**
     * Set in init from INTENT_PATIENT_INFO; loadAppointments reads its user id, so no load may
     * happen before it is set.
     */
    private Patient patient;
    private AppointmentRecordAdapter adapter;
    private PatientRecordPresenter presenter;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    private void loadAppointments() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("pageSize", pageRows);

        // docId is always the signed-in doctor and userId the patient, so this screen never widens
        // to other doctors.
        map.put("docId", mUser.userId);
        map.put("userId", patient.getUserId());
        // The fixed code list goes into the map as a JSON text string, "[2,3,4,5,9,11]", not as an
        // array value, because gson serialises it first.
        Integer[] jsonArray = new Integer[]{2, 3, 4, 5, 9, 11};
        map.put("jsonArray", gson.toJson(jsonArray));
        map.put("orderBy", "desc");

        presenter.loadPatientRecords(map);
    }


    @Override
    public void showAppointments(BasePagerListEntityV2<PatientAppointmentInformation> response) {

        BasePagerListEntityV2<PatientAppointmentInformation>.BasePagerEntity<PatientAppointmentInformation>
                data = response.getMessage();

        // A null or empty later page changes nothing but the spinner. An empty first page clears
        // the list and shows blankLayout.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            blankLayout.setVisibility(View.GONE);
            // Derived from the total row count rather than a server flag: with pageRows 10 and
            // allRow 25, page 2 gives 20 < 25, so hasNext is true; page 3 gives 30 < 25, so it is
            // false.
            hasNext = pageNum * pageRows < data.getAllRow();
            // Page 1 replaces the adapter so a refresh drops the old rows; later pages append.
            if (pageNum == 1) {
                adapter = new AppointmentRecordAdapter(context, data.getList(), hasNext);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(data.getList(), hasNext);
            }
        } else if (pageNum == 1 && data != null) {
            hasNext = false;
            recyclerView.setAdapter(null);
            blankLayout.setVisibility(View.VISIBLE);
        }
        // Runs after every branch, so the spinner stops even when nothing else changes.
        refreshLayout.setRefreshing(false);
    }

    @AfterViews
    void init() {
        presenter = new PatientRecordPresenter(context, this);

        patient = (Patient) getIntent().getSerializableExtra("INTENT_PATIENT_INFO");
        // Returning right after finishing keeps the title and loadAppointments from reading a null
        // patient.
        if (patient == null) {
            appManager.finishActivity();
            return;
        }

        titleText.setText(patient.getName() + "的就诊记录");

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadAppointments();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        BaseActivity.LoadMore lm = new BaseActivity.LoadMore() {
            @Override
            public void loadMore() {
                // pageNum is advanced only while another page is known to exist.
                if (hasNext) {
                    pageNum += 1;
                    loadAppointments();
                }
            }
        };

        // Hands the callback to the inherited setup, which decides when loadMore is called.
        initRecycleView(recyclerView, lm);

        loadAppointments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 before clearing the flag, so a refresh requested while this screen
        // was hidden happens on return.
        if (needRefreshOnResume) {
            pageNum = 1;
            loadAppointments();
            needRefreshOnResume = false;
        }
    }
}
