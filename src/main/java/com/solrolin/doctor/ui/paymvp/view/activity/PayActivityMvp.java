/*
 * Runs checkout for an existing order. init reads the order id and source from the intent and asks
 * PayPresenter for the deal detail, which comes back through showDealDetail. Tapping a payment row
 * sets payStep, and commit hands payStep and the deal to the presenter, which answers through
 * accountPayWX or accountPayZFB. The WeChat path stores a WxNeed record and sends a PayReq. The
 * Alipay path runs PayTask on a worker thread and posts the result to payHandler, which shows a
 * toast, opens the order detail and closes this screen.
 */
package com.solrolin.doctor.ui.paymvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningPayEvent;
import com.solrolin.doctor.ui.pay.presenter.PayPresenter;
import com.solrolin.doctor.ui.paycallback.AccountPayCallback;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.Constants;
import com.solrolin.doctor.ui.paymvp.entity.DealDetailInfo;
import com.solrolin.doctor.ui.paymvp.entity.WxNeed;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.sp.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Passes itself to PayPresenter as the AccountPayCallback, so the presenter's results arrive at
 * showDealDetail, accountPayWX and accountPayZFB on this instance.
 */
@EActivity(R.layout.pay_activity)
public class PayActivityMvp extends BaseActivity implements AccountPayCallback {
    @ViewById
    TextView priceText;
    @ViewById
    TextView moneyText;
    @ViewById
    RelativeLayout underlineLayout;
    @ViewById
    RelativeLayout bankLayout;
    @ViewById
    RelativeLayout alipayLayout;
    @ViewById
    RelativeLayout wxLayout;
    @ViewById
    Button commitButton;
    @ViewById
    ImageView wxCheckIcon;
    @ViewById
    ImageView alipayCheckIcon;
    @ViewById
    ImageView bankCheckIcon;
    @ViewById
    ImageView underlineCheckIcon;
    @ViewById
    TextView titleText;

    /**
     * Assigned in init; the click handlers that use it are attached in the same view-binding pass,
     * and no click is handled until that pass returns.
     */
    public PayPresenter presenter;

    /**
     * Payment method code: 1 from the WeChat row, 2 Alipay, 3 bank, 5 the underline row. It starts
     * at 1, so committing without tapping a row uses the same value as onWxSelected.
     */
    private int payStep = 1;
    private String orderId = "";
    private String businessType;
    private String fromType;
    /**
     * Null until showDealDetail runs; onCommitClick does nothing while it is null, and
     * accountPayWX reads its order number.
     */
    private DealDetailInfo dealDetail;
    private int diamondsCount;
    private LearningDetailArticleInfo articleInfo;


    /**
     * Set in accountPayZFB before the worker thread starts; payHandler ignores a result while it
     * is null.
     */
    private String aliPayOrderString;
    //微信
    private IWXAPI wxApi;

    /**
     * Only the form_pay_account source starts a payment; a null, empty or other fromType, or a
     * deal detail not yet loaded, makes the tap do nothing.
     */
    @Click(R.id.btn_commit_pay)
    void onCommitClick() {
        if (TextUtils.isEmpty(fromType)) {
            return;
        }
        switch (fromType) {
            case "form_pay_account": {
                if (dealDetail != null) {
                    presenter.accountPay(payStep, dealDetail, businessType, diamondsCount, articleInfo);
                }
                break;
            }
        }
    }

    /**
     * Each selection handler sets payStep and sets all four icons, process_ok on its own row and
     * process_ing on the other three, so one row at a time looks checked.
     */
    @Click(R.id.relalay_alipay)
    void onAlipaySelected() {
        payStep = 2;
        wxCheckIcon.setImageResource(R.mipmap.process_ing);
        alipayCheckIcon.setImageResource(R.mipmap.process_ok);
        bankCheckIcon.setImageResource(R.mipmap.process_ing);
        underlineCheckIcon.setImageResource(R.mipmap.process_ing);
    }

    @Click(R.id.relalay_bank)
    void onBankSelected() {
        payStep = 3;
        wxCheckIcon.setImageResource(R.mipmap.process_ing);
        alipayCheckIcon.setImageResource(R.mipmap.process_ing);
        bankCheckIcon.setImageResource(R.mipmap.process_ok);
        underlineCheckIcon.setImageResource(R.mipmap.process_ing);
    }

    @Click(R.id.relalay_wx)
    void onWxSelected() {
        payStep = 1;
        wxCheckIcon.setImageResource(R.mipmap.process_ok);
        alipayCheckIcon.setImageResource(R.mipmap.process_ing);
        underlineCheckIcon.setImageResource(R.mipmap.process_ing);
        bankCheckIcon.setImageResource(R.mipmap.process_ing);
    }

    @Click(R.id.relalay_underline)
    void onUnderlineSelected() {
        payStep = 5;
        wxCheckIcon.setImageResource(R.mipmap.process_ing);
        alipayCheckIcon.setImageResource(R.mipmap.process_ing);
        bankCheckIcon.setImageResource(R.mipmap.process_ing);
        underlineCheckIcon.setImageResource(R.mipmap.process_ok);
    }

    @Override
    public void accountPayWX(WxPayBaseData wxPayData) {
        if (fromType != null) {
            switch (fromType) {
                case "form_pay_account": {
                    // Persists a WxNeed record as JSON under WXNEED in the other_file preferences,
                    // holding the order number, businessType and orderId; it is written before
                    // sendWxPay opens WeChat.
                    Map<String, String> wxneed = new HashMap<>();
                    wxneed.put("WXNEED", gson.toJson(new WxNeed(dealDetail.getOrderNo(),
                            2, "", false,
                            businessType, orderId, "type_from_account", 0)));
                    SPUtils.saveDatas(context, "other_file", 0, wxneed);

                    //调用微信
                    Constants.WX_APPID = wxPayData.getCertificate().getAppid();
                    // sendWxPay reads Constants.WX_APPID, set just above from the response, both
                    // to register the app and as the request appId.
                    sendWxPay(wxPayData);
                    break;
                }
            }
        }
    }

    @Override
    public void accountPayZFB(AliPayBaseData aliPayData) {
        if (fromType != null) {
            switch (fromType) {
                case "form_pay_account": {
                    aliPayOrderString = aliPayData.getCertificate();
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread;
                    // payRunnable reads payStep and aliPayOrderString from this instance.
                    Thread thread = new Thread(payRunnable);
                    thread.start();
                    break;
                }
            }
        }
    }

    @Click(R.id.rl_left)
    void back() {
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    private static final int SDK_PAY_FLAG = 18;
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            Message msg = new Message();
            // Only payStep 2 reaches PayTask; any other value sends no message, so payHandler
            // receives nothing.
            switch (payStep) {
                case 2: {
                    PayTask alipay = new PayTask((Activity) context);
                    // payV2 blocks and returns the outcome as a string map; true asks the SDK to
                    // show its loading indicator.
                    Map<String, String> result = alipay.payV2(aliPayOrderString, true);
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the map to the thread that created payHandler, where toasts and
                    // navigation are done.
                    payHandler.sendMessage(msg);
                    break;
                }
            }
        }
    };

    /**
     * Built during field initialisation with the no-argument constructor, so it is tied to the
     * looper of the thread that constructs the activity.
     */
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    if (aliPayOrderString != null) {
                        String resultStatus = ((Map<String, String>) msg.obj).get("resultStatus");
                        // 判断resultStatus 为9000则代表支付成功
                        switch (resultStatus) {
                            case "9000": {
                                if (fromType.equals("form_pay_account")) {
                                    toast.shortToast("支付成功");
                                }
                                break;
                            }
                            case "8000": {
                                toast.shortToast("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                                break;
                            }
                            case "4000": {
                                toast.shortToast("支付失败");
                                break;
                            }
                            case "5000": {
                                toast.shortToast("重复请求");
                                break;
                            }
                            case "6001": {
                                toast.shortToast("支付取消");
                                break;
                            }
                            case "6002": {
                                toast.shortToast("网络连接出错");
                                break;
                            }
                            default:
                                toast.shortToast("其他支付错误");
                                break;
                        }
                        // Whatever the status, the form_pay_account source then opens the order
                        // detail with the order id and comeFrom 2 and closes this screen.
                        if (fromType.equals("form_pay_account")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", orderId);
                            bundle.putInt("comeFrom", 2);
                            uiControler.goOrderDetail(context, bundle);
                            appManager.finishActivity(PayActivityMvp.this);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any Alipay result still queued so handleMessage cannot toast or navigate after the
        // activity is destroyed.
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts a LearningPayEvent with false and the stored LEARNING_ORDER_TYPE, then
        // finishes; returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String lastType = SPUtils.getStringDatas(context, "other_file",
                    0, "LEARNING_ORDER_TYPE");
            RxBus.getDefault().post(new LearningPayEvent(false, lastType));
            appManager.finishActivity(PayActivityMvp.this);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs once views are bound. Only form_pay_account also reads the article info, business type
     * and diamond count (default 0) and requests the deal detail, so any other source leaves
     * dealDetail null and commit inert.
     */
    @AfterViews
    void init() {
        presenter = new PayPresenter(context, this);
        Intent intent = getIntent();
        fromType = intent.getStringExtra("TYPE_FROM");
        orderId = intent.getStringExtra("order_id");
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        titleText.setText(R.string.tv_pay_title);
        if (!TextUtils.isEmpty(fromType)) {
            switch (fromType) {
                case "form_pay_account": {
                    articleInfo = (LearningDetailArticleInfo) intent.getSerializableExtra("DOCTOR_INFO");
                    this.businessType = intent.getStringExtra("BUSNESS_TYPE");
                    diamondsCount = intent.getIntExtra("DIAMONDS_COUNT", 0);

                    //请求订单详情
                    presenter.loadDealDetail(orderId);
                    break;
                }
            }
        }
    }

    /**
     * Reply to loadDealDetail; storing the detail here is what enables onCommitClick. Both text
     * views show getPayMoney, the money text with a unit suffix.
     */
    @Override
    public void showDealDetail(DealDetailInfo dealDetail) {
        this.dealDetail = dealDetail;
        moneyText.setText(this.dealDetail.getPayMoney() + "元");
        priceText.setText(this.dealDetail.getPayMoney()+"");
    }

    /**
     * 微信支付
     */
    private void sendWxPay(WxPayBaseData wxPayData) {
        // The API object is recreated and re-registered on each call; prepayId and timeStamp are
        // joined with an empty string to make them strings.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(Constants.WX_APPID);
        PayReq req = new PayReq();
        req.appId = Constants.WX_APPID;
        req.partnerId = wxPayData.getCertificate().getPartnerid();
        req.prepayId = wxPayData.getCertificate().getPrepayid() + "";
        req.packageValue = wxPayData.getCertificate().getPackageX();
        req.nonceStr = wxPayData.getCertificate().getNoncestr();
        req.sign = wxPayData.getCertificate().getSign();
        req.timeStamp = wxPayData.getCertificate().getTimestamp() + "";
        wxApi.sendReq(req);
    }
}
