/*
 * Withdrawal screen that checks an amount against the balance and a step size, then submits the
 * withdrawal through ConfigPresenter. init() reads the balance and the preselected bank card from
 * the intent extras and calls loadHundredConfig. showExchangeRuleDetail later stores a step in
 * voucherCount, which is 100 until then. Typing and the add and reduce buttons change the amount
 * field, and its watcher shows notes and toggles the confirm button. The confirm click rechecks
 * every condition and sends buildWithdrawParams. A bank picked on another screen comes back
 * through onActivityResult, and the returned bill opens the withdrawal detail screen.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.BindBankCardEvent;
import com.solrolin.doctor.ui.contract.ExchangeRuleBillCallback;
import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.presenter.ConfigPresenter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.withdraw_activity)
public class WithdrawActivity extends BaseActivity implements ExchangeRuleBillCallback {

    @ViewById
    TextView titleView;
    @ViewById
    TextView noteView;
    @ViewById
    TextView withdrawNumberView;
    @ViewById
    TextView chooseBankView;
    @ViewById
    TextView allExchangeView;

    @ViewById
    ImageView rightIcon;
    @ViewById
    ImageView bankIcon;

    @ViewById
    EditText exchangeNumberEdit;

    @ViewById
    Button exchangeButton;

    private ConfigPresenter presenter;

    //总余额
    private double balance = 0;

    //提现金额
    private int amount = 0;

    private String bankCardId = null;
    private String bankName = null;

    private String bankIconUrl = null;
    private String bankNo = null;

    //提现金额的最低额
    private int voucherCount = 100;


    /**
     * 输入框检测
     */
    @AfterTextChange(R.id.et_exchange_number)
    void onExchangeNumberChanged() {
        // Empty input only disables the button and leaves noteView as it was.
        if (!TextUtils.isEmpty(exchangeNumberEdit.getText().toString().trim())) {
            // The step check comes before the balance check. With step 100 and balance 500, an
            // input of 250 gives 250 % 100 = 50 and shows the step note, while 600 passes the step
            // check and shows the balance note.
            if (Double.parseDouble(exchangeNumberEdit.getText().toString().trim()) % voucherCount != 0) {
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(String.format(getString(R.string.withdraw_intro), voucherCount));
                setExchangeEnabled(false);
            } else if (Double.parseDouble(exchangeNumberEdit.getText().toString().trim()) > balance) {
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(getString(R.string.need_less_balance));
                setExchangeEnabled(false);
            } else {
                // An input of 0 also lands here; the confirm click rejects it on its own.
                noteView.setVisibility(View.GONE);
                setExchangeEnabled(true);
            }
        } else {
            setExchangeEnabled(false);
        }
    }

    /**
     * 设置是否能提现
     */
    private void setExchangeEnabled(boolean isEnabled) {
        if (isEnabled == true) {
            exchangeButton.setBackgroundResource(R.drawable.btn_bg_blue_press_big_v3);
            exchangeButton.setClickable(true);
            exchangeButton.setText(R.string.sure_withdraw);
        } else {
            exchangeButton.setBackgroundResource(R.drawable.btn_bg_gray_un_click_big_v3);
            exchangeButton.setClickable(false);
            exchangeButton.setText(R.string.tv_24_houre_get_account);
        }
    }


    /**
     * Builds the request body from fixed type strings, the user and hospital fields of mUser and
     * the selected card id. tradeMoney is the trimmed text of the field, not a parsed number.
     */
    public Map<String, Object> buildWithdrawParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "type_out");
        params.put("businessType", "type_withdrawals");
        params.put("chargeType", "type_money");
        params.put("userId", mUser.userId);
        params.put("userType", "type_doc");
        params.put("userName", mUser.realName);
        params.put("tradeMoney", exchangeNumberEdit.getText().toString().trim());
        params.put("payMethod", "medcare_balance");
        params.put("description", mUser.realName + "type_withdrawals");
        params.put("remark", "");
        params.put("status", 1);
        params.put("bankCardId", bankCardId);

        params.put("userAccount", mUser.account);
        params.put("hospId", mUser.hospitalId);
        params.put("hospName", mUser.hospitalName);
        params.put("secId", mUser.sectionId);
        params.put("secName", mUser.department);
        LogUtils.e(params);
        return params;
    }

    @AfterViews
    void init() {
        presenter = new ConfigPresenter(this);
        // Until showExchangeRuleDetail runs, voucherCount stays at 100.
        presenter.loadHundredConfig();

        titleView.setText(getString(R.string.cash_withdrawal));
        // Assigns the inherited bundle field; balance defaults to 0 when the extra is absent.
        bundle = getIntent().getExtras();
        balance = bundle.getDouble("balance", 0);
        bankCardId = bundle.getString("id");
        bankName = bundle.getString("bankName");
        bankIconUrl = bundle.getString("icon");
        bankNo = bundle.getString("bankNo");
        if (bankName != null && !TextUtils.isEmpty(bankName)) {
            // Shows the bank name with the last four characters of the card number, e.g. a bankNo
            // ending in 1234 gives name(1234).
            chooseBankView.setText(bankName + "(" + bankNo.substring(bankNo.length() - 4) + ")");
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(bankIconUrl), bankIcon, R.mipmap.icon_moren);
        } else {
            chooseBankView.setText(R.string.choose_bank);
        }
        // Two fixed decimals: 1234.5 shows as 1234.50 and 0 as 0.00.
        DecimalFormat df = new DecimalFormat("######0.00");
        withdrawNumberView.setText(getString(R.string.withdraw_cash) + df.format(balance) + ")");
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhushi));
        setExchangeEnabled(false);
    }


    @Override
    public void showBillDetailPay(BaseObjEntityV2<BillDetailEntity> data) {
        // Posts a BindBankCardEvent on RxBus, then opens the detail screen with the bill id under
        // "id", which WithdrawDetailActivity reads, and closes this screen.
        RxBus.getDefault().post(new BindBankCardEvent(false, true));
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", data.getMessage().getId());
        uiControler.goWithdrawDetail(context, bundle1);
        appManager.finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 428 matches the request code passed to goChooseBankForResult below; results that are
            // not OK never reach here.
            case 428:
                if (data != null) {
                    bankCardId = data.getStringExtra("id");
                    bankName = data.getStringExtra("bankName");
                    bankIconUrl = data.getStringExtra("icon");
                    bankNo = data.getStringExtra("bankNo");
                    // Label and icon are refreshed through bankInfoHandler; the message number is
                    // not read.
                    bankInfoHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity;
     * handleMessage ignores the message and redraws from the bank fields.
     */
    Handler bankInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            chooseBankView.setText(bankName + "(" + bankNo.substring(bankNo.length() - 4) + ")");
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(bankIconUrl), bankIcon, R.mipmap.icon_moren);
        }
    };

    @Click({R.id.rl_left, R.id.iv_right, R.id.btn_exchange, R.id.ll_choose_bank, R.id.iv_reduce, R.id.iv_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                appManager.finishActivity();
                break;
            case R.id.iv_right:
                uiControler.goWithdrawIntro(context);
                break;
            case R.id.iv_add:
                // The amount may pass the balance here. Setting the text runs the watcher, which
                // also disables confirm. With balance 150 and step 100, the first tap gives 100
                // and the next gives 200 with the balance note.
                amount += voucherCount;
                if (amount > balance) {
                    noteView.setVisibility(View.VISIBLE);
                    noteView.setText(getString(R.string.need_less_balance));
                    exchangeNumberEdit.setText("" + amount);
                } else {
                    exchangeNumberEdit.setText("" + amount);
                }
                break;

            case R.id.iv_reduce:
                // Reduce never goes below one step: with amount 100 and step 100, 100 - 100 = 0,
                // so the note shows and the amount stays.
                if (amount - voucherCount <= 0) {
                    noteView.setVisibility(View.VISIBLE);
                    noteView.setText(String.format(getString(R.string.need_great_100), voucherCount));
                } else {
                    amount = amount - voucherCount;
                    exchangeNumberEdit.setText("" + amount);
                    if (amount < balance) {
                        noteView.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_exchange:
                // An empty field parses as 0, which the inner check turns into the
                // please_input_cash toast.
                double editValue = Double.parseDouble(TextUtils.isEmpty(exchangeNumberEdit.getText().toString().trim()) ? "0" : exchangeNumberEdit.getText().toString().trim());
                // The checks run in order: a bank is chosen, the amount is not above the balance,
                // it is positive, and it is a whole multiple of voucherCount. Only then is the
                // request sent, regardless of the watcher's gating of the button.
                if (bankName == null || TextUtils.isEmpty(bankName)) {
                    toast.shortToast(R.string.please_choose_bank);
                } else if (editValue > balance) {
                    toast.shortToast(R.string.need_less_balance);
                } else {
                    if (TextUtils.isEmpty(exchangeNumberEdit.getText().toString().trim()) || editValue <= 0) {
                        toast.shortToast(R.string.please_input_cash);
                    } else if (editValue % voucherCount != 0.0) {
                        toast.shortToast(String.format(getString(R.string.withdraw_intro_should), voucherCount));
                    } else {
                        presenter.fetchConfig(buildWithdrawParams());
                    }
                }
                break;
            case R.id.ll_choose_bank:
                uiControler.goChooseBankForResult(context, 428);
                break;
            default:
                break;
        }
    }

    @Override
    public void showExchangeRuleDetail(BaseObjEntityV2<ExchangeRuleEntity> data) {
        if (data != null) {
            // A null response keeps the current step; the label and hint below are refreshed
            // either way.
            voucherCount = data.getMessage().getVoucherCount();
        }
        allExchangeView.setText(String.format(getString(R.string.withdraw_intro), voucherCount));
        exchangeNumberEdit.setHint(String.format(getString(R.string.withdraw_hint), voucherCount));
    }
}
