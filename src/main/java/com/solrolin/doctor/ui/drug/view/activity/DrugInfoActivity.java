/*
 * Shows the details of one drug. On startup it reads the drug id from the launching intent and
 * asks a DrugDetailPresenter to load that drug. The presenter reports back through showDrug, which
 * fills the ten text views. Each name field falls back from the Chinese value to the English one,
 * and each long text field renders HTML or shows a no-data string when it is empty. The back
 * button closes the screen through appManager.
 */
package com.solrolin.doctor.ui.drug.view.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.drug.entity.DrugVo;
import com.solrolin.doctor.ui.drug.presenter.DrugDetailPresenter;
import com.solrolin.doctor.ui.drug.view.DrugDetailView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.drug_info_activity)
public class DrugInfoActivity extends BaseActivity implements DrugDetailView {
    private DrugDetailPresenter drugInfoPresenter;
    /**
     * Read from the intent extra "intent_drug_id" and passed to the presenter unchanged; it is -1
     * when the extra is absent.
     */
    private int drugId;

    @ViewById(R.id.tv_title)
    TextView titleView;

    @ViewById(R.id.tv_drug_name)
    TextView drugNameView;

    @ViewById(R.id.tv_drug_company)
    TextView companyView;

    @ViewById(R.id.tv_drug_mi)
    TextView componentView;

    @ViewById(R.id.tv_drug_indications)
    TextView indicationView;

    @ViewById(R.id.tv_drug_drugInteractions)
    TextView interactionsView;

    @ViewById(R.id.tv_drug_Usage)
    TextView dosageView;

    @ViewById(R.id.tv_drug_ar)
    TextView adverseReactionView;

    @ViewById(R.id.tv_drug_taboo)
    TextView contraindicationView;

    @ViewById(R.id.tv_drug_mna)
    TextView precautionView;

    @Override
    public void showDrug(DrugVo drugVo) {
        // A null result leaves every view as the layout set it, and no error is shown.
        if (drugVo == null) {
            return;
        }
        // The Chinese name is used unless it is null or empty; then the English name is shown,
        // even if it is empty too.
        titleView.setText(TextUtils.isEmpty(drugVo.getDrugCnName()) ? drugVo.getDrugEngName() : drugVo.getDrugCnName());
        drugNameView.setText(TextUtils.isEmpty(drugVo.getDrugCnName()) ? drugVo.getDrugEngName() : drugVo.getDrugCnName());
        companyView.setText(TextUtils.isEmpty(drugVo.getCompanyCn()) ? drugVo.getCompanyEng() : drugVo.getCompanyCn());
        // These fields hold HTML markup, so Html.fromHtml turns it into styled text; a null or
        // empty value shows the tv_no_data string instead.
        componentView.setText(TextUtils.isEmpty(drugVo.getComponent()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getComponent()));
        indicationView.setText(TextUtils.isEmpty(drugVo.getIndication()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getIndication()));
        interactionsView.setText(TextUtils.isEmpty(drugVo.getDrugInteractions()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getDrugInteractions()));
        dosageView.setText(TextUtils.isEmpty(drugVo.getDosage()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getDosage()));
        adverseReactionView.setText(TextUtils.isEmpty(drugVo.getAdverseReactions()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getAdverseReactions()));
        contraindicationView.setText(TextUtils.isEmpty(drugVo.getContraindications()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getContraindications()));
        precautionView.setText(TextUtils.isEmpty(drugVo.getPrecautions()) ? getString(R.string.tv_no_data) : Html.fromHtml(drugVo.getPrecautions()));
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // Runs only after the views are bound; this activity is passed as the DrugDetailView the
        // presenter reports to.
        drugInfoPresenter = new DrugDetailPresenter(context,this);
        drugId = getIntent().getIntExtra("intent_drug_id", -1);
        drugInfoPresenter.loadDrug(drugId);
    }

}
