/*
 * Shows a patient's medical advice split into four category lists. The patient id comes from the
 * host PatientInfoActivityV2 at attach time. init creates the presenters and item lists and
 * requests a hospital check. onStateChanged, the ListStateView callback, records showAll and loads
 * the advice. showMedicalAdvice sorts the result by category and fills each list or shows its
 * empty text. MedicalAdviceEntity events on RxBus reload the advice, and becoming visible can
 * request a new hospital check.
 */
package com.solrolin.doctor.ui.acs.advice;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter3.MedicalAdviceAdapter;
import com.solrolin.doctor.ui.patient.presenter.PatientDetailPresenter;
import com.solrolin.doctor.ui.acs.mvp.MedicalAdviceView;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.patient.list.HospitalCheckPresenter;
import com.solrolin.doctor.ui.message.view.ListStateView;
import com.solrolin.doctor.ui.patientv2.entity.MedicalAdviceEntity;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.acs_medical_advice_fragment)
public class MedicalAdviceFragment extends BaseFragment implements MedicalAdviceView, ListStateView {
    @ViewById
    RecycleViewScroll antiplateletList, statinsList, arbaceiList, stizuzhijiList;
    @ViewById
    LinearLayout antiplateletLayout, statinsLayout, stizuzhijiLayout, arbaceiLayout;
    @ViewById
    TextView antiplateletEmpty, statinsEmpty, arbaceiEmpty, stizuzhijiEmpty;

    private PatientDetailPresenter presenter;

    /**
     * The four lists are created in init and cleared at the start of every showMedicalAdvice, so
     * each result replaces the previous one.
     */
    private List<MedicalAdviceEntity> stizuzhijiItems;
    private List<MedicalAdviceEntity> statinsItems;
    private List<MedicalAdviceEntity> antiplateletItems;
    private List<MedicalAdviceEntity> arbaceiItems;

    /**
     * Stays false until onStateChanged sets it. It is passed to every adapter built afterwards.
     */
    private boolean showAll;

    private String patientId;

    private HospitalCheckPresenter userPresenter;
    /**
     * True from init until the first advice result arrives. setUserVisibleHint re-requests the
     * hospital check only while it is true.
     */
    private boolean isRunInit;

    @Override
    public void showMedicalAdvice(List<MedicalAdviceEntity> list) {
        // Clearing all four lists before sorting makes a repeat load replace the items instead of
        // adding to them.
        isRunInit = false;
        antiplateletItems.clear();
        statinsItems.clear();
        stizuzhijiItems.clear();
        arbaceiItems.clear();
        for (MedicalAdviceEntity item : list) {
            // Items whose category is not one of the four values are dropped.
            switch (item.getCategory()) {
                case "ANTIPLATELET":
                    antiplateletItems.add(item);
                    break;
                case "STATINS":
                    statinsItems.add(item);
                    break;
                case "STIZUZHIJI":
                    stizuzhijiItems.add(item);
                    break;
                case "ARBACEI":
                    arbaceiItems.add(item);
                    break;
            }
        }
        // For each category, a non-empty list hides the empty text, shows the section and gets a
        // new adapter with the current showAll.
        if (antiplateletItems.size() > 0) {
            antiplateletEmpty.setVisibility(View.GONE);
            antiplateletLayout.setVisibility(View.VISIBLE);
            antiplateletList.addItemDecoration(new ListDividerDecoration(context, 0, 3, context.getResources().getColor(R.color.tv_bg_gray_s2)));
            antiplateletList.setAdapter(new MedicalAdviceAdapter(context, antiplateletItems, false, showAll));
        } else {
            antiplateletEmpty.setVisibility(View.VISIBLE);
        }
        if (statinsItems.size() > 0) {
            statinsEmpty.setVisibility(View.GONE);
            statinsLayout.setVisibility(View.VISIBLE);
            statinsList.addItemDecoration(new ListDividerDecoration(context, 0, 3, context.getResources().getColor(R.color.tv_bg_gray_s2)));
            statinsList.setAdapter(new MedicalAdviceAdapter(context, statinsItems, false, showAll));
        } else {
            statinsEmpty.setVisibility(View.VISIBLE);
        }
        if (arbaceiItems.size() > 0) {
            stizuzhijiEmpty.setVisibility(View.GONE);
            arbaceiLayout.setVisibility(View.VISIBLE);
            arbaceiList.addItemDecoration(new ListDividerDecoration(context, 0, 3, context.getResources().getColor(R.color.tv_bg_gray_s2)));
            arbaceiList.setAdapter(new MedicalAdviceAdapter(context, arbaceiItems, false, showAll));
        } else {
            stizuzhijiEmpty.setVisibility(View.VISIBLE);
        }
        if (stizuzhijiItems.size() > 0) {
            arbaceiEmpty.setVisibility(View.GONE);
            stizuzhijiLayout.setVisibility(View.VISIBLE);
            stizuzhijiList.addItemDecoration(new ListDividerDecoration(context, 0, 3, context.getResources().getColor(R.color.tv_bg_gray_s2)));
            stizuzhijiList.setAdapter(new MedicalAdviceAdapter(context, stizuzhijiItems, false, showAll));
        } else {
            arbaceiEmpty.setVisibility(View.VISIBLE);
        }
    }

    @AfterViews
    void init() {
        // Set first so that visibility changes after init can re-request the hospital check.
        isRunInit = true;
        userPresenter = new HospitalCheckPresenter(context, this);
        presenter = new PatientDetailPresenter(context, this);
        mUser = SPUtils.getUserInfo(context);
        // Requested before the item lists exist, so the advice load it leads to depends on init
        // finishing first.
        userPresenter.checkHospital();
        antiplateletItems = new ArrayList<>();
        statinsItems = new ArrayList<>();
        stizuzhijiItems = new ArrayList<>();
        arbaceiItems = new ArrayList<>();
        antiplateletList.setLayoutManager(new LinearLayoutManager(context));
        statinsList.setLayoutManager(new LinearLayoutManager(context));
        arbaceiList.setLayoutManager(new LinearLayoutManager(context));
        stizuzhijiList.setLayoutManager(new LinearLayoutManager(context));
        // The posted entity's content is ignored; any event reloads with the current parameters.
        mSubscription = RxBus.getDefault().toObservable(MedicalAdviceEntity.class).subscribe(new Action1<MedicalAdviceEntity>() {
            @Override
            public void call(MedicalAdviceEntity entity) {
                presenter.loadMedicalAdvice(getParam());
            }
        });
    }

    @Override
    public void onStateChanged(boolean showAll, boolean isHospital) {
        this.showAll = showAll;
        presenter.loadMedicalAdvice(getParam());
    }

    /**
     * The category is sent empty. docId is always the current user's id, whatever showAll is.
     */
    public Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", patientId);
        params.put("category", "");
        params.put("docId", mUser.userId);
        return params;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PatientInfoActivityV2, or this cast throws. patientId is set here,
        // before init runs.
        PatientInfoActivityV2 activity = (PatientInfoActivityV2) context;
        patientId = activity.getPatientId();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before init, userPresenter is null and isRunInit is false, so the guard prevents a null
        // call. After the first result, visibility no longer triggers a recheck.
        if (isVisibleToUser && isRunInit) {
            userPresenter.checkHospital();
        }
    }
}
