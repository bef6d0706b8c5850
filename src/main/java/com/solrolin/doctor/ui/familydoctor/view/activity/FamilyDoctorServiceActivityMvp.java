/*
 * Lets the doctor tick which services a team offers and returns the ticks as JSON. init parses the
 * incoming ServiceInfo list into chosen and asks ServiceSharePresenter for the service list.
 * showServiceDetails marks each service whose id matches a chosen serviceId and hands the list to
 * ServiceChoiceAdapter. The selected flag on each ServiceDetail in services is the state that the
 * adapter, onActivityResult and onSureClick all read or change. onSureClick rebuilds ServiceInfo
 * objects from those flags and returns them with RESULT_OK.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.adapter.ServiceChoiceAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceInfo;
import com.solrolin.doctor.ui.familydoctor.presenter.ServiceSharePresenter;
import com.solrolin.doctor.ui.familydoctor.view.ServiceShareView;
import com.solrolin.doctor.widget.RecycleViewScroll;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Picks the services a family-doctor team offers. The team screen hands in the chosen services as
 * JSON (INTENT_SELECT_SERVICE) and gets the new choice back the same way
 * (INTENT_SELECT_SERVICE_RESULT). A row opens the service's page; agreeing there checks it.
 */
@EActivity(R.layout.family_doctor_service_activity)
public class FamilyDoctorServiceActivityMvp extends BaseActivity implements ServiceShareView {
    public static final String INTENT_SELECT_SERVICE = "INTENT_SELECT_SERVICE";
    public static final String INTENT_SELECT_SERVICE_RESULT = "INTENT_SELECT_SERVICE_RESULT";
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_SERVICE_INFO = 17;

    @ViewById
    TextView titleView;
    @ViewById
    TextView selectNumView;
    @ViewById
    Button sureButton;
    @ViewById
    RecycleViewScroll contentList;
    @ViewById
    RelativeLayout emptyLayout;

    private ServiceSharePresenter presenter;
    private ServiceChoiceAdapter adapter;
    /**
     * The adapter shows this same list instance, so flag changes made here reach the rows after
     * notifyDataSetChanged.
     */
    private List<ServiceDetail> services = new ArrayList<>();
    /**
     * Only used to pre-tick services when the list arrives, and not updated afterwards.
     */
    private List<ServiceInfo> chosen = new ArrayList<>();

    @AfterViews
    void init() {
        titleView.setText(R.string.tv_family_doctor_service);
        String json = getIntent().getStringExtra(INTENT_SELECT_SERVICE);
        // Without the extra nothing is pre-ticked, and a JSON null that parses to null is skipped
        // the same way.
        if (json != null) {
            List<ServiceInfo> given = new Gson().fromJson(json, new TypeToken<List<ServiceInfo>>() {}.getType());
            if (given != null) {
                chosen.addAll(given);
            }
        }
        contentList.setLayoutManager(new LinearLayoutManager(context));
        presenter = new ServiceSharePresenter(context, this);
        presenter.loadServiceList();
    }

    @Override
    public void showServiceDetails(List<ServiceDetail> details) {
        services.clear();
        if (details != null) {
            services.addAll(details);
        }
        for (ServiceDetail service : services) {
            for (ServiceInfo info : chosen) {
                // Matches by id only: with chosen serviceIds a and services a, b, only a is
                // ticked. Services without an id are never ticked.
                if (service.getId() != null && service.getId().equals(info.getServiceId())) {
                    service.setSelected(true);
                }
            }
        }
        // An empty list shows the empty layout, but the adapter is still created over it.
        emptyLayout.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new ServiceChoiceAdapter(context, services, false, new ServiceChoiceAdapter.ServiceCheckListener() {
            @Override
            public void checkedItem(int count) {
                selectNumView.setText(String.valueOf(count));
            }
        });
        contentList.setAdapter(adapter);
    }

    @Override
    public void showShareUrl(String url) {
    }

    @Click(R.id.btn_sure)
    void onSureClick() {
        // Walks services in the order showServiceDetails received them, so the result keeps that
        // order. Nothing ticked gives the JSON "[]".
        List<ServiceInfo> result = new ArrayList<>();
        for (ServiceDetail service : services) {
            if (service.isSelected()) {
                result.add(new ServiceInfo(service.getId(), service.getName()));
            }
        }
        // Reuses the launching intent, so its INTENT_SELECT_SERVICE extra also goes back with the
        // result.
        Intent intent = getIntent();
        intent.putExtra(INTENT_SELECT_SERVICE_RESULT, new Gson().toJson(result));
        // The result has to be set before finishing so that the caller receives it.
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SERVICE_INFO && resultCode == Activity.RESULT_OK && data != null) {
            String serviceId = data.getStringExtra("SERVICE_ID");
            // True unticks the service, while false or a missing extra ticks it.
            boolean cancel = data.getBooleanExtra("SERVICE_CANCLE_AGREE", false);
            for (ServiceDetail service : services) {
                // A missing SERVICE_ID gives null, which matches no service.
                if (service.getId() != null && service.getId().equals(serviceId)) {
                    service.setSelected(!cancel);
                }
            }
            // adapter stays null until the list has loaded, so an early result only changes the
            // flags.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
