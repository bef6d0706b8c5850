/*
 * Lists health calculation tools in a RecyclerView and may show an intro dialog fetched from the
 * server. init creates the presenter, sets the title, reads USER_ID, starts the dialog request,
 * loads the stored user and sets the layout manager. It then asks the presenter for the tool list.
 * showHealthData, the HealthDataView callback, builds the adapter from the returned list. The
 * dialog request and the list request run independently of each other.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.adapter3.HealthToolAdapter;
import com.solrolin.doctor.ui.patient.presenter.MedicalCasePresenter;
import com.solrolin.doctor.ui.acs.mvp.HealthDataView;
import com.solrolin.doctor.ui.patientv2.entity.HelthData;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hosp_tool_activity_v2)
public class HospToolActivityV2 extends BaseFragmentActivity implements HealthDataView {


    private MedicalCasePresenter presenter;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    TextView titleView;
    private HealthToolAdapter adapter;
    private String userId;


    /**
     * Uses mUser, so it depends on init having loaded the stored user first.
     */
    private void loadHealthData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        params.put("userType", "type_doc");
        presenter.loadHealthData(params);
    }

    @Override
    public void showHealthData(List<HelthData> datas) {
        // A null or empty list returns early and leaves whatever the RecyclerView already shows.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // A new adapter replaces the old one on each non-empty delivery; USER_ID from the intent
        // is handed to it.
        adapter = new HealthToolAdapter(context, datas, false, userId);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void getDialogData() {
        Map<String, Object> params = new HashMap<>();
        // Reads the user id straight from the store, so it does not depend on mUser, which init
        // sets only after this request starts.
        params.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        params.put("userType", "type_doc");
        params.put("moduleType", "type_calculation");
        params.put("clientType", "type_doc");

        // needToast is a static field, so the value set here stays in place after this request.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<BaseObjEntityV2<DialogEntity>>(Utils.context, new SubscriberOnNextListener<BaseObjEntityV2<DialogEntity>>() {
            @Override
            public void onNext(BaseObjEntityV2<DialogEntity> dialogEntityBaseObjEntityV2) {
                // No dialog is shown when the response carries no id; otherwise the dialog gets
                // the URL template, that id and the screen title.
                if (dialogEntityBaseObjEntityV2.getMessage().id == null) return;
                HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"), dialogEntityBaseObjEntityV2.getMessage().id, getString(R.string.tv_ms_calc)).show(getSupportFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object error) {
            }
        }), ParamUtils.convertParam(params));
    }

    @AfterViews
    void init() {
        presenter = new MedicalCasePresenter(context, this);
        titleView.setText(getString(R.string.tv_ms_calc));
        userId = getIntent().getStringExtra("USER_ID");

        // Started before mUser is loaded, because this request reads the user from the store
        // itself.
        getDialogData();

        mUser = utils.SPUtils.getUserInfo(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadHealthData();

    }


}
