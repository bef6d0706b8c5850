package com.solrolin.doctor.ui.mymvp.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.BindBankCardEvent;
import com.solrolin.doctor.ui.presenter.BillDetailPresenter;
import com.solrolin.doctor.ui.contract.ExchangeRuleCallback;
import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Lets the user exchange an amount up to the count passed in the "canExchange" extra. init fills
 * the labels from the extras and watches layout changes so it can show a warning once the keyboard
 * closes. onAmountChanged parses each edit and enables the exchange button only for a value from 1
 * to that count. A click on the button checks the text again and sends the request built by
 * buildParams to the presenter. showExchangeBill posts a BindBankCardEvent, opens the bill detail
 * for the returned id and finishes this screen.
 */
@EActivity(R.layout.exchange_activity)
public class ExchangeActivity extends BaseActivity implements ExchangeRuleCallback {

    @ViewById
    TextView titleText;

    @ViewById
    TextView remainText;

    @ViewById
    TextView notExchangeText;

    @ViewById
    TextView canExchangeText;

    @ViewById
    TextView warningText;

    @ViewById
    EditText amountInput;

    @ViewById
    ImageView helpIcon;

    @ViewById
    Button exchangeButton;

    private BillDetailPresenter presenter;

    /**
     * Upper bound for the amount, read once from the extras; it is zero when the extra is missing.
     */
    private int canExchangeCount;
    /**
     * Last parsed amount; clearing the field keeps the previous value, since empty text skips the
     * parse.
     */
    private int inputValue;
    private boolean inputValid;
    /**
     * Set once any non-empty text has been parsed, so a zero from an untouched field gets no
     * warning.
     */
    private boolean hasInput=false;
    private String resultId=null;

    @Click({R.id.iv_right, R.id.rl_left, R.id.btn_exchange, R.id.tv_all_exchange})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                uiControler.showExchangeHelp(context);
                break;
            case R.id.rl_left:
                appManager.finishActivity();
                break;
            case R.id.btn_exchange:
                String amount = amountInput.getText().toString().trim();
                // This only rejects empty or non-positive text; the upper bound is kept by
                // onAmountChanged disabling the button.
                if(TextUtils.isEmpty(amount) || Integer.parseInt(amount)<=0){
                    toast.shortToast(R.string.exchange_num);
                }else{
                    presenter.loadBillDetail(buildParams());
                }
                break;
            case R.id.tv_all_exchange:
                // Writing the maximum into the field runs onAmountChanged, which enables the
                // button when the count is above zero.
                amountInput.setText(""+canExchangeCount);
                break;
        }
    }

    @AfterTextChange(2131296778)
    void onAmountChanged(Editable v) {
        String value = v.toString().trim();
        if(!TextUtils.isEmpty(value)){
            try {
                inputValue =Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // Text too long for an int, or not a number, is stored as Integer.MAX_VALUE, so
                // with any smaller limit the button is disabled and the too-large warning applies.
                inputValue = Integer.MAX_VALUE;
            }
            hasInput=true;
        }

        // With a limit of 50, an amount of 0 or 51 disables the button and an amount of 30 enables
        // it.
        if (inputValue <= 0 ||  inputValue > canExchangeCount) {
            exchangeButton.setEnabled(false);
            exchangeButton.setBackground(getResources().getDrawable(R.drawable.shape_s5_btn_bg));
        } else {
            exchangeButton.setEnabled(true);
            exchangeButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_press_big_v3));
        }
    }

    @AfterViews
    void init() {
        presenter = new BillDetailPresenter(this);
        Bundle extras = getIntent().getExtras();
        extras.getInt("receiveDiamond", 0);
        int notExchange = extras.getInt("notExchange", 0);
        canExchangeCount = extras.getInt("canExchange", 0);
        titleText.setText(getString(R.string.exchange));
        notExchangeText.setText("" + notExchange);
        // The remaining count is notExchange minus canExchange and never goes below zero: 80 and
        // 50 show 30, while 40 and 50 show 0.
        remainText.setText(notExchange - canExchangeCount < 0 ? "0" : "" + (notExchange - canExchangeCount));
        canExchangeText.setText("" + canExchangeCount);
        amountInput.setHint(getString(R.string.can_ex) + canExchangeCount+getString(R.string.diamond));
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhushi));
        amountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                amountInput.getWindowVisibleDisplayFrame(r);
                int screenHeight = amountInput.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // The keyboard counts as shown when the root view's height exceeds the visible
                // frame's bottom by more than 200 px; with a 1920 px root and a frame bottom of
                // 1100 the gap is 820, so nothing changes.
                if (heightDifference > 200) {
                    //显示键盘时
                } else {
                    //隐藏键盘时
                    if(inputValue>canExchangeCount){
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(getString(R.string.need_less_exchange));
                    }else if (inputValue == 0&& hasInput) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(getString(R.string.need_great_0));
                    } else {
                        warningText.setVisibility(View.GONE);
                        inputValid=true;
                    }
                }
            }
        });
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("type","type_out");
        map.put("businessType","type_exchange");
        map.put("chargeType","type_voucher");
        map.put("userId",mUser.userId);
        map.put("userType","type_doc");
        map.put("userName",mUser.realName);
        map.put("configType","type_unit_money");
        // The field is parsed again here, so this map should only be built after the click check
        // has passed.
        map.put("tradeVoucher",Integer.parseInt(amountInput.getText().toString().trim()));
        map.put("payMoney",0);
        map.put("source","source_exchange");
        map.put("payMethod","method_diamonds");
        map.put("remark","");
        map.put("realPayMoney","");
        map.put("userAccount",mUser.account);
        map.put("hospId", mUser.hospitalId);
        map.put("hospName", mUser.hospitalName);
        map.put("secId", mUser.sectionId);
        map.put("secName", mUser.department);
        return map;
    }


    @Override
    public void showExchangeRule(BaseObjEntityV2<ExchangeRuleEntity> result) {
    }


    @Override
    public void showExchangeBill(BaseObjEntityV2<BillDetailEntity> result) {
        // The event is posted before navigating to the bill detail with the returned id and
        // comeFrom 2.
        RxBus.getDefault().post(new BindBankCardEvent(false,true));
        resultId=result.getMessage().getId();
        Bundle bundle=new Bundle();
        bundle.putString("id",resultId);
        bundle.putInt("comeFrom",2);
        uiControler.goBillDetail(context, bundle);
        appManager.finishActivity();
    }

}
