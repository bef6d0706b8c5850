/*
 * Lists one patient's reminders for the logged-in doctor and lets the user add more, up to 10.
 * init reads the patient from the intent and sets up pull-to-refresh, the recycler view and an
 * RxBus subscription. It then calls loadList, which asks AcsSettingPresenter for the list. The
 * presenter answers through showDapList, which records the item count, orders and flags the items,
 * and installs a new DapAdapter. onAddClick checks that count before opening the add-reminder
 * screen.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter3.DapAdapter;
import com.solrolin.doctor.ui.acs.mvp.DapListView;
import com.solrolin.doctor.ui.patient.presenter.AcsSettingPresenter;
import com.solrolin.doctor.ui.patientv2.entity.DAPItem;
import com.solrolin.doctor.ui.patientv2.entity.DATEvent;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.rxbus.RxBus;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.patient_dap_list_activity)
public class DAPListActivity extends BaseActivity implements DapListView {

    /**
     * Set from the size of the latest result; onAddClick refuses to add once it reaches 10.
     */
    public int itemCount = 0;
    private AcsSettingPresenter presenter;
    private DapAdapter adapter;
    private Patient patient;
    /**
     * Sends only the patient's and the doctor's ids; the result comes back through showDapList.
     */
    private void loadList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", patient.getUserId());
        params.put("docId", mUser.userId);
        presenter.loadDapList(params);
    }

    @ViewById
    TextView tvTitle;
    @ViewById
    ImageView ivBack;
    @ViewById
    LinearLayout llBlank;
    @ViewById
    SwipeRefreshLayout swRefresh;
    @ViewById
    RecyclerView rvContent;
    @Click(R.id.btn_add)
    void onAddClick() {
        // Adding is allowed while fewer than 10 reminders are loaded. With 10 loaded, the toast is
        // shown instead.
        if(itemCount < 10) {
            List<AppServiceOrderDetail.AppServiceContact> selectedPatients = new ArrayList<>();
            // Passes this patient as the only entry of a JSON contact list, with INTENT_CAN_DELETE
            // set to false.
            selectedPatients.add(new AppServiceOrderDetail().new AppServiceContact(patient.getUserId(), patient.getName(), patient.getHeadImg()));

            bundle = new Bundle();
            bundle.putSerializable("INTENT_PATIENT_LIST", gson.toJson(selectedPatients));
            bundle.putSerializable("INTENT_CAN_DELETE", false);
            uiControler.goAddPatientReminder(bundle);
        }
        else
            toast.shortToast(getString(R.string.you_can_only_add_10_wramp));
    }
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }
    @AfterViews
    void init() {
        this.presenter = new AcsSettingPresenter(context, this);
        // The patient extra must be present, because the title line and every loadList call
        // dereference it.
        patient = (Patient)this.getIntent().getSerializableExtra("INTENT_PATIENT_INFO");
        tvTitle.setText("患者提醒："+"（" + patient.getName() + "）");
        initSwipeRefresh(swRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageNum = 1;
                loadList();
                // The spinner is turned off as soon as the request is started, not when the result
                // arrives.
                swRefresh.setRefreshing(false);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rvContent, new LoadMore() {
            @Override
            public void loadMore() {
                //加载更多
                if(hasNext) {
                    pageNum++;
                    loadList();
                }
            }
        });
        loadList();
        // Any DATEvent reloads the list whatever its content; the subscription is kept in
        // mSubscription.
        mSubscription = RxBus.getDefault().toObservable(DATEvent.class).subscribe(new Action1<DATEvent>() {
            @Override
            public void call(DATEvent causeLogEvent) {
                loadList();
            }
        });
    }

    @Override
    public void showDapList(BaseListEntityV2<DAPItem> dapItemBaseListEntityV2) {
        // A null response or a null message list leaves the shown list and itemCount unchanged.
        if(dapItemBaseListEntityV2 != null && dapItemBaseListEntityV2.getMessage() != null) {
            itemCount = dapItemBaseListEntityV2.getMessage().size();

            Collections.sort(dapItemBaseListEntityV2.getMessage(), new Comparator<DAPItem>() {
                @Override
                public int compare(final DAPItem object1, final DAPItem object2) {
                    if(!object1.getType().equals( object2.getType()) && object1.getType().equals("type_multi"))
                        return -1;
                    return 0;
                }
            });
            List<DAPItem> items = dapItemBaseListEntityV2.getMessage();
            // Flags each item whose type differs from the item before it, which marks group
            // boundaries. For example, types multi, multi, single flag index 2; index 0 is flagged
            // separately below.
            for (int i = 1; i < items.size(); i++) {
                if(!items.get(i).getType().equals(items.get(i - 1).getType()))
                    items.get(i).isTypeFirst = true;
            }

            // An empty result shows llBlank and replaces the adapter with an empty one.
            if(dapItemBaseListEntityV2.getMessage().size() > 0) {
                llBlank.setVisibility(View.GONE);

                // The first item always starts a group, and the loop above never visits index 0.
                dapItemBaseListEntityV2.getMessage().get(0).isTypeFirst = true;

                hasNext = false;
                // A fresh adapter is built for each result instead of updating the previous one.
                adapter = new DapAdapter(context, dapItemBaseListEntityV2.getMessage(), false);
                rvContent.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                llBlank.setVisibility(View.VISIBLE);
                hasNext = false;
                adapter = new DapAdapter(context, dapItemBaseListEntityV2.getMessage(), false);
                rvContent.setAdapter(adapter);
            }
        }
    }
}
