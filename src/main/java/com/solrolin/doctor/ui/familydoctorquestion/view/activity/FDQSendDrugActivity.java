/*
 * Lets a doctor send a prepared drug list as medical advice. init reads the ids and the drug list
 * from the launching intent and shows the list, with the send button enabled only when the list
 * has entries. onSendClick builds the request lines and a short preview and hands them to
 * DrugPresenter. The presenter answers through the DrugView callbacks: showDrugMessage passes the
 * returned string to postResultAndFinish, which posts an FDQDrugEvent on RxBus and closes the
 * screen. previewDrugs is state shared between the click and that later callback.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter.DrugDetailAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugType;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQDrugEvent;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQDrugParams;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.DrugPresenter;
import com.solrolin.doctor.ui.familydoctorquestion.callback.DrugView;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fdq_send_drug_activity_v2)
public class FDQSendDrugActivity extends BaseActivity implements DrugView {

    // 医嘱ID
    private String adviceTid;
    // 问题ID
    private String questionId;
    // 用户ID
    private String userId;
    /**
     * Read from the DOC_ADVICE_MENTE extra, 0 when absent, and forwarded unchanged into both the
     * submit params and the posted event.
     */
    private int mente;

    @ViewById
    TextView rightText;
    @ViewById
    TextView titleText;
    @ViewById
    RecyclerView drugRecycler;
    @ViewById
    Button sendButton;

    private DrugPresenter presenter;
    private List<DrugInfo> drugList;
    private DrugDetailAdapter drugAdapter;

    private List<DrugInfo> selectedDrugs;
    /**
     * Rebuilt on every send click and read later by showDrugMessage, so it holds the preview of
     * the most recent submit.
     */
    private List<DrugInfo> previewDrugs;

    @Click(R.id.btn_send)
    void onSendClick() {
        // Guards a null or empty list, which is what init leaves when the intent carried no
        // DRUG_LIST_STR entries.
        if (drugList == null || drugList.size() < 1) {
            toast.shortToast("您还未选择药品，请先选择药品");
            return;
        }
        selectedDrugs = new ArrayList<>();
        previewDrugs = new ArrayList<>();
        // Every drug goes into the request as id and count, but only the first four go into the
        // preview with count, name, price and specification; with six drugs the request has six
        // entries and the preview has four.
        for (DrugInfo dp : drugList) {
            selectedDrugs.add(new DrugInfo(dp.getId(), dp.getDrugCount()));
            if (previewDrugs != null && previewDrugs.size() < 4) {
                previewDrugs.add(new DrugInfo(dp.getDrugCount(), dp.getDrugName(), dp.getDrugPrice(), dp.getDrugSpecification()));
            }
        }
        FDQDrugParams params = new FDQDrugParams(userId, questionId, adviceTid, selectedDrugs, mente);
        presenter.submitDrugAdvice(params);
    }

    /**
     * 将医嘱信息请求成功的数据发送
     */
    public void postResultAndFinish(String drugsVosString, List<DrugInfo> previewDrugs) {
        if (!TextUtils.isEmpty(drugsVosString) && (previewDrugs != null || previewDrugs.size() > 0)) {
            // The preview is sent as a JSON string built with gson, beside the server's drug
            // string and mente, and the activity finishes only after the post.
            RxBus.getDefault().post(new FDQDrugEvent(FDQDrugEvent.DRUG_TYPE_SEND, drugsVosString, gson.toJson(previewDrugs), mente));
            appManager.finishActivity(this);
        }
    }

    /**
     * This callback and the other DrugView callbacks except showDrugMessage have empty bodies, so
     * calls to them change nothing on this screen.
     */
    @Override
    public void showDrugCount(int drugTypeCount) {

    }

    @Override
    public void showDrugTypes(List<DrugType> drugTypes) {

    }

    @Override
    public void showDrugList(Integer positon, List<DrugInfo> drugList, boolean isSearch) {

    }

    @Override
    public void showDrugMessage(String drugsVosString) {
        // The presenter calls this with the server's drug string after submitDrugAdvice. It reuses
        // the previewDrugs built by the last onSendClick.
        if (!TextUtils.isEmpty(drugsVosString)) {
            postResultAndFinish(drugsVosString, previewDrugs);
        }
    }

    @Override
    public void showDrugPage(boolean isEnd, int total, List<DrugInfo> drugList, int type) {

    }

    @Override
    public void showDrugAdviceList(Integer positon, List<DocAdviceInfo> adviceList, boolean isSearch) {

    }

    @AfterViews
    void init() {
        // The presenter is created before the extras are read; init runs once the views are bound,
        // so the view fields are set when showDrugLi uses them.
        presenter = new DrugPresenter(context, this);
        adviceTid = getIntent().getStringExtra("DOC_ADVICE_TID");
        questionId = getIntent().getStringExtra("DOC_ADVICE_QUESTIONID");
        userId = getIntent().getStringExtra("DOC_ADVICE_USERID");
        mente = getIntent().getIntExtra("DOC_ADVICE_MENTE", 0);
        // May be null when the extra is missing; showDrugLi then leaves the send button disabled.
        drugList = getIntent().getParcelableArrayListExtra("DRUG_LIST_STR");
        titleText.setText(R.string.doc_advice);
        showDrugLi(drugList);
    }

    public void showDrugLi(List<DrugInfo> drugList) {
        // The layout manager and adapter are set up only when there is something to show; a null
        // or empty list just greys out and disables the send button.
        if (drugList != null && drugList.size() > 0) {
            // 存在有取的药品
            drugRecycler.setLayoutManager(new LinearLayoutManager(this.context));
            drugAdapter = new DrugDetailAdapter(context, drugList, false, 71, false);
            drugRecycler.setAdapter(drugAdapter);
            sendButton.setBackgroundResource(R.drawable.btn_bg_blue_press_big_v3);
            sendButton.setClickable(true);
        } else {
            // 不存在药品
            sendButton.setBackgroundResource(R.drawable.btn_bg_gray_un_click_big_v3);
            sendButton.setClickable(false);
        }
    }

    @Click({R.id.iv_back, R.id.tv_right})
    void onNavClick(View view) {
        // Dispatches on the clicked view's id: back closes this screen through appManager, and the
        // right-hand text opens drug selection with a null argument.
        switch (view.getId()) {
            case R.id.iv_back:
                appManager.finishActivity(this);
                break;
            case R.id.tv_right:
                uiControler.goSelectDrug(null);
                break;
        }
    }
}
