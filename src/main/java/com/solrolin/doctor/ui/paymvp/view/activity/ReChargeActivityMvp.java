/*
 * Shows a recharge screen. init asks ExchangeRechargePresenter for the exchange rule with the type
 * 1 params, and showExchangeRule turns the rule's voucher count into six diamond tiers in a
 * three-column grid, or closes the screen when no rule came back. The recharge button sends the
 * type 0 parameter map built from the stored user and the selected tier. showRechargeDeal opens
 * the payment screen for the created order.
 */
package com.solrolin.doctor.ui.paymvp.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.pay.adapter.DiamondAdapter;
import com.solrolin.doctor.ui.pay.presenter.ExchangeRechargePresenter;
import com.solrolin.doctor.ui.paycallback.RechargeCallback;
import com.solrolin.doctor.ui.paymvp.entity.Diamond;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.sp.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.recharge_activity_mvp)
public class ReChargeActivityMvp extends BaseFragmentActivity implements RechargeCallback {

    @ViewById
    RecyclerView rechargeList;

    @ViewById
    TextView titleText;

    List<Diamond> diamonds = new ArrayList<>();
    private DiamondAdapter diamondAdapter;
    private ExchangeRechargePresenter presenter;

    /**
     * Default multiplier until showExchangeRule replaces it with the rule's value.
     */
    private int voucherCount = 2;
    private ExchangeRuleEntity exchangeRule;

    /**
     * Read from the NEED_CLOSE extra; when true this screen finishes after launching payment.
     */
    private boolean needClose = false;

    /**
     * Appends six tiers whose diamond count is money times voucherCount; with voucherCount 2 the
     * tiers give 10, 20, 40, 100, 200 and 400 diamonds for 5 to 200. Only the 50 tier passes true
     * as the third argument.
     */
    private void addDiamonds(int voucherCount) {
        diamonds.add(new Diamond(5 * voucherCount, 5.0, false));
        diamonds.add(new Diamond(10 * voucherCount, 10.0, false));
        diamonds.add(new Diamond(20 * voucherCount, 20.0, false));
        diamonds.add(new Diamond(50 * voucherCount, 50.0, true));
        diamonds.add(new Diamond(100 * voucherCount, 100.0, false));
        diamonds.add(new Diamond(200 * voucherCount, 200.0, false));
    }

    @Override
    public void showExchangeRule(BaseObjEntityV2<ExchangeRuleEntity> ruleInfo) {
        // A null message shows an error toast and finishes before any tier or adapter is built.
        exchangeRule = ruleInfo.getMessage();
        if (exchangeRule == null) {
            toast.shortToast(R.string.tv_sorray_to_get_proporion_info);
            appManager.finishActivity(ReChargeActivityMvp.this);
            return;
        }

        voucherCount = exchangeRule.getVoucherCount();
        addDiamonds(voucherCount);

        rechargeList.setLayoutManager(new GridLayoutManager(context, 3));
        if (diamonds != null && diamonds.size() > 0) {
            // Creating the adapter is what enables onRechargeClick, which does nothing while it is
            // null.
            diamondAdapter = new DiamondAdapter(context, diamonds, false);
            rechargeList.setAdapter(diamondAdapter);
        }
    }

    @Click(R.id.tv_protocol)
    void onProtocolClick() {
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.tv_gxt_recharge_protocol));
        bundle.putString("web_url", ApiConstants.getUserAgreementUrl("medcare/dest/client/userCashAgree.html"));
        bundle.putSerializable("bottom_btn_status", true);
        new AppRouter(context).openWebPage(bundle);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(ReChargeActivityMvp.this);
    }

    @Override
    public void showRechargeDeal(BaseObjEntityV2<RechargeDeal> rechargeDeal) {
        if (rechargeDeal.getMessage() != null) {
            bundle = new Bundle();
            // The keys are the ones PayActivityMvp.init reads: order_id, TYPE_FROM and
            // BUSNESS_TYPE; no DIAMONDS_COUNT or DOCTOR_INFO is set here.
            bundle.putSerializable("order_id", rechargeDeal.getMessage().getId());
            bundle.putSerializable("TYPE_FROM", "form_pay_account");
            bundle.putSerializable("BUSNESS_TYPE", "type_recharge");
            new AppRouter(context).goPay(bundle);
            if (needClose) {
                appManager.finishActivity(ReChargeActivityMvp.this);
            }
        }
    }

    @Click(R.id.btn_recharge)
    void onRechargeClick() {
        if (diamondAdapter != null) {
            presenter.saveRecharge(buildParams(0));
        }
    }

    /**
     * Type 0 builds the full recharge order, type 1 only the type field for the rule query, and
     * any other value returns null. For type 0, payMoney and realPayMoney both take the selected
     * tier's money, or an empty string when no adapter exists; mUser must already be loaded.
     */
    public Map<String, Object> buildParams(int type) {
        Map<String, Object> params = new HashMap<>();
        switch (type) {
            case 0: {
                params.put("type", "type_in");
                params.put("chargeType", "type_voucher");//充值
                params.put("businessType", "type_recharge");
                //用户信息
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                params.put("userName", mUser.realName);
                params.put("configType", "type_unit_money");
                //花费和金额
                params.put("payMoney", diamondAdapter == null ? "" : diamondAdapter.getSelectedDiamond().getMoney());
                params.put("source", "source_recharge");//钻石

                params.put("realPayMoney", diamondAdapter != null ? diamondAdapter.getSelectedDiamond().getMoney() : "");
                params.put("remark", "钻石充值");
                params.put("userAccount", mUser.account);

                break;
            }
            case 1: {
                params.put("type", "type_unit_money");
                break;
            }
            default:
                return null;
        }
        return params;
    }

    @AfterViews
    void init() {
        needClose = getIntent().getBooleanExtra("NEED_CLOSE", false);

        presenter = new ExchangeRechargePresenter(context, this);
        titleText.setText(getString(R.string.tv_recharge));
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        // mUser is loaded just before this request, so later buildParams(0) calls can read it; the
        // rule reply arrives at showExchangeRule.
        presenter.loadExchangeRule(buildParams(1));
    }


}
