/*
 * Shows one advice order: init picks a load from the intent's page type, the presenter answers
 * through the DocAdviceView callbacks, and those callbacks fill the header, drug list and price
 * rows. showAdviceEntity and showAdviceInfo each build their own DrugDetailAdapter and price text,
 * so the screen takes its shape from whichever callback runs. userId is the one piece of state
 * carried from a callback to a click: the doc info row opens a user profile only after
 * showAdviceEntity has stored it.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter.DrugDetailAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.AdvicePresenter;
import com.solrolin.doctor.ui.familydoctorquestion.callback.DocAdviceView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.NumberUtils;

@EActivity(R.layout.fdq_advice_order_activity)
public class FDQAdviceOrderActivity extends BaseActivity implements DocAdviceView {
    @ViewById
    TextView titleView;

    @ViewById
    TextView userInfoView;
    @ViewById
    TextView shippingFeeView;
    @ViewById
    TextView totalPriceView;
    @ViewById
    TextView mtView;
    @ViewById
    RecycleViewScroll drugRecycler;

    @ViewById
    ImageView userHeadView;

    @ViewById
    RelativeLayout docInfoLayout;
    @ViewById
    RelativeLayout psPriceLayout;
    @ViewById
    RelativeLayout totalPriceLayout;
    private AdvicePresenter presenter;
    private DrugDetailAdapter drugAdapter;


    /**
     * Selects the load in init. It is 104 when the intent carries none, and a value other than 103
     * or 104 loads nothing and leaves the title unset.
     */
    private int pageType;

    /**
     * Filled by showAdviceEntity; onActionClick ignores the doc info tap while it is null or
     * empty.
     */
    private String userId;
    //  Intent传递来的orderId
    private String orderId;

    @AfterViews
    void init() {
        presenter = new AdvicePresenter(context, this);
        orderId = getIntent().getStringExtra("ORDER_ID");
        pageType = getIntent().getIntExtra("PAGE_TYPE", 104);
        drugRecycler.setLayoutManager(new LinearLayoutManager(context));
        switch (pageType) {

            // Page type 104 shows the doc info row and asks for the advice detail, which comes
            // back through showAdviceEntity.
            case 104:
                docInfoLayout.setVisibility(View.VISIBLE);
                titleView.setText(R.string.tv_advice_order);
                presenter.loadAdviceDetail(orderId);
                break;
            // Page type 103 hides the doc info row, so its tap never needs a user id, and asks for
            // advice info instead.
            case 103:
                titleView.setText(R.string.doc_advice);
                docInfoLayout.setVisibility(View.GONE);
                presenter.loadAdviceInfo(orderId);
                break;
        }
    }

    @Click({R.id.iv_back, R.id.rl_doc_info})
    void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                appManager.finishActivity(FDQAdviceOrderActivity.this);
                break;
            case R.id.rl_doc_info:
                // Covers a tap that comes before showAdviceEntity has run, or after an entity that
                // had no user id.
                if (TextUtils.isEmpty(userId)) return;
                bundle = new Bundle();
                bundle.putSerializable("INTENT_USER_ID", userId);
                uiControler.openUserInfo(bundle);
                break;
        }
    }

    @Override
    public void showAdviceList(Integer totalCount, List<DocAdviceEntity> list, boolean isLastPage) {

    }

    @Override
    public void showAdviceInfo(DocAdviceInfo docAdviceInfo) {
        if (docAdviceInfo == null) return;

        // Shipping has no row on this page. Of the mt label and the total row exactly one is
        // visible, chosen by whether getMente() is "1".
        psPriceLayout.setVisibility(View.GONE);
        mtView.setVisibility(docAdviceInfo.getMente().equals("1") ? View.VISIBLE : View.GONE);
        totalPriceLayout.setVisibility(docAdviceInfo.getMente().equals("1")?View.GONE:View.VISIBLE);

        // Summed as unit price times count, so two drugs at 1250 × 2 and 300 × 1 give 2800 before
        // formatting.
        double totalPrice = 0;
        if (docAdviceInfo.getMedicalAdviceDrugList() != null && docAdviceInfo.getMedicalAdviceDrugList().size() > 0) {
            List list = new ArrayList<>();
            for (DocAdviceInfo.DocAdviceDrug drug : docAdviceInfo.getMedicalAdviceDrugList()) {

                // A drug without drug infos adds nothing to the list but still counts toward the
                // total.
                if (drug.getDrugInfos() != null)
                    list.add(drug.getDrugInfos(drug.getDrugCount()));
                totalPrice += drug.getDrugUnitPrice() * drug.getDrugCount();
            }
            // A null or empty drug list skips this step and leaves whatever adapter the recycler
            // already had.
            drugAdapter = new DrugDetailAdapter(context, list, false, 73, docAdviceInfo.getMente().equals("1"));
            drugRecycler.setAdapter(drugAdapter);
        }

        // A zero total shows ¥0 without calling NumberUtils.div. Otherwise the total, 100 and 2
        // are passed to it and the result is prefixed with ¥.
        totalPriceView.setText(totalPrice == 0 ? "¥0" : ("¥" + NumberUtils.div(totalPrice, 100, 2)));
    }

    @Override
    public void onAdviceRemoved(DocAdviceEntity docAdviceEntity) {
    }

    @Override
    public void showAdviceEntity(DocAdviceEntity docAdviceEntity) {

        if (docAdviceEntity == null) return;
        // 存储用户id
        userId = docAdviceEntity.getUserId();
        if (docAdviceEntity.getUserInfo() != null) {
            ImageManager.loadUrlImageUser(context,
                    ApiConstants.getStaticResourceUrl(docAdviceEntity.getUserInfo().getHeadUrl()),
                    userHeadView,
                    docAdviceEntity.getUserInfo().getGender());
            userInfoView.setText(docAdviceEntity.getUserInfo().getName() +
                    "\t" + docAdviceEntity.getUserInfo().getGender() +
                    "\t" + docAdviceEntity.getUserInfo().getAge());
        }

        // Both amounts are taken from the entity as given, not summed from its drugs, and follow
        // the same ¥0 rule as the advice info total.
        totalPriceView.setText(docAdviceEntity.getOrderAmount() == 0 ? "¥0" : ("¥" + NumberUtils.div(docAdviceEntity.getOrderAmount(), 100, 2)));
        shippingFeeView.setText(docAdviceEntity.getShippingFee() != 0 ? ("¥" + NumberUtils.div(docAdviceEntity.getShippingFee(), 100, 2)) : "¥0");

        if (docAdviceEntity.getDrugList() != null && docAdviceEntity.getDrugList().size() > 0) {
            // Passes 72 where showAdviceInfo passes 73, and hands over the entity's drug list
            // directly.
            drugAdapter = new DrugDetailAdapter(context, docAdviceEntity.getDrugList(), false, 72, docAdviceEntity.getMente().equals("1"));
            drugRecycler.setAdapter(drugAdapter);
        }
        // Unlike showAdviceInfo, this callback leaves the total row's visibility as it was.
        mtView.setVisibility(docAdviceEntity.getMente().equals("1") ? View.VISIBLE : View.GONE);
    }
}
