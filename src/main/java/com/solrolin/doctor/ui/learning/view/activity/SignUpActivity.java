/*
 * Shows a web page in a WebView and lets that page's script start a payment for a meeting order.
 * The page calls the NATIVE bridge: call returns the intent's parameter string, and
 * meetingOrderPay parses a PayParam and posts it to payHandler as message 19. On the main thread,
 * the handler passes it to PayPresenter only if the WebView is still on the start page's origin,
 * and the presenter answers through accountPayWX or accountPayZFB. WeChat pay is sent through the
 * WeChat SDK, while Alipay runs on a new thread and returns its result as message 18, which shows
 * a toast, updates the pay state and closes this screen and the meeting detail screen.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.entity.PayParam;
import com.solrolin.doctor.ui.learning.view.contract.AccountPayView;
import com.solrolin.doctor.ui.learning.presenter.PayPresenter;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.Constants;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.web_activity)
public class SignUpActivity extends BaseActivity implements AccountPayView {
    @ViewById
    TextView titleView;

    @ViewById
    WebView webView;

    @ViewById
    Button finishButton;

    private String title;
    private String url;
    private String paramString;
    private PayPresenter presenter;
    private boolean bottomButtonVisible = false;
    /**
     * Order string for Alipay, set in accountPayZFB; message 18 is acted on only once this is
     * non-null.
     */
    private String alipayOrderInfo;
    private IWXAPI wxApi;

    /**
     * Started on its own thread by accountPayZFB; the result map is sent back through payHandler
     * so the toast and the screen closing run on the main thread.
     */
    Runnable alipayTask = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            PayTask alipay = new PayTask((Activity) context);
            //获取支付结果
            Map<String, String> payResult = alipay.payV2(alipayOrderInfo, true);
            message.what = 18;
            message.obj = payResult;
            payHandler.sendMessage(message);
        }
    };

    private PayParam payParam;
    /**
     * Created during construction on the main thread, so handleMessage runs there even though both
     * the bridge and the Alipay thread post to it.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19:
                    // A null PayParam is dropped, and payment starts only while the current page
                    // shares scheme, host and port with the start URL.
                    if (msg.obj != null && isSameOriginAsStartPage()) {
                        // Kept in a field so the Alipay result branch can pass the same order to
                        // updatePayState.
                        payParam = (PayParam) msg.obj;
                        presenter.pay(payParam);
                    }
                    break;
                case 18:
                    if (alipayOrderInfo != null) {
                        Map<String, String> payResult = (Map<String, String>) msg.obj;
                        String resultStatus = payResult.get("resultStatus");
                        // Each listed resultStatus code picks its own toast and any other code
                        // falls to the default; in every case the pay state is then updated and
                        // both screens are closed.
                        switch (resultStatus) {
                            case "9000":
                                toast.shortToast("支付成功");
                                break;
                            case "5000":
                                toast.shortToast("重复请求");
                                break;
                            case "6001":
                                toast.shortToast("支付取消");
                                break;
                            case "6002":
                                toast.shortToast("网络连接出错");
                                break;
                            case "4000":
                                toast.shortToast("支付失败");
                                break;
                            case "8000":
                                toast.shortToast("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                                break;
                            default:
                                toast.shortToast("其他支付错误");
                                break;
                        }
                        presenter.updatePayState(payParam);
                        appManager.finishActivity(MeetingDetailActivity_.class);
                        appManager.finishActivity(SignUpActivity.this);
                    }
                    break;
            }

        }
    };

    /**
     * Returns false if either URL is null. getPort gives -1 when no port is written, so two URLs
     * without ports match on scheme and host alone, while a scheme change such as http to https
     * fails.
     */
    private boolean isSameOriginAsStartPage() {
        String current = webView != null ? webView.getUrl() : null;
        if (current == null || url == null) {
            return false;
        }
        Uri start = Uri.parse(url);
        Uri now = Uri.parse(current);
        return TextUtils.equals(start.getScheme(), now.getScheme())
                && TextUtils.equals(start.getHost(), now.getHost())
                && start.getPort() == now.getPort();
    }

    @Click(R.id.iv_back)
    void onBackClick() {
        // Back steps through the WebView history first and closes the screen only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            appManager.finishActivity(this);
        }
    }

    @Click(R.id.btn_finish)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        presenter = new PayPresenter(context, this);
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        paramString = getIntent().getStringExtra("web_param_string");
        titleView.setText(title);
        // The finish button is shown only when the intent asks for it; without the extra it is
        // hidden.
        bottomButtonVisible = getIntent().getBooleanExtra("bottom_btn_status", false);
        if (bottomButtonVisible) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }

        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        // Page script reaches the bridge as window.NATIVE, and only its @JavascriptInterface
        // methods are callable from the page.
        webView.addJavascriptInterface(new NativeBridge(this), "NATIVE");
        //设置是否允许js执行
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(false);

        //便签加载使用缓存数据
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // The page starts loading before the progress-tracking chrome client below is installed,
        // and that client replaces the plain one set above.
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 网页加载完成
                    view.getSettings().setJavaScriptEnabled(true);
                }

            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the WebView.
                return false;
            }
        });
    }

    @Override
    public void accountPayWX(WxPayBaseData wxPayBaseData) {
        // The app id from the response is stored in Constants before startWechatPay registers the
        // API with it.
        Constants.WX_APPID = wxPayBaseData.getCertificate().getAppid();
        startWechatPay(wxPayBaseData);
    }

    @Override
    public void accountPayZFB(AliPayBaseData aliPayBaseData) {
        alipayOrderInfo = aliPayBaseData.getCertificate();
        Thread alipayThread = new Thread(alipayTask);
        alipayThread.start();
    }

    private void startWechatPay(WxPayBaseData wechatOrderEntity) {
        // A new API object is created and registered for each payment, using the id just stored.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(Constants.WX_APPID);

        PayReq req = new PayReq();
        req.appId = Constants.WX_APPID;
        req.partnerId = wechatOrderEntity.getCertificate().getPartnerid();
        // The prepay id and the timestamp are turned into strings with + "" to fit the PayReq
        // string fields.
        req.prepayId = wechatOrderEntity.getCertificate().getPrepayid() + "";
        req.packageValue = wechatOrderEntity.getCertificate().getPackageX();
        req.nonceStr = wechatOrderEntity.getCertificate().getNoncestr();
        req.sign = wechatOrderEntity.getCertificate().getSign();
        req.timeStamp = wechatOrderEntity.getCertificate().getTimestamp() + "";
        wxApi.sendReq(req);
    }

    class NativeBridge {

        public NativeBridge(Context context) {
        }

        @JavascriptInterface
        public String call() {
            // Returns null rather than an empty string when no parameter string was passed.
            return !TextUtils.isEmpty(paramString) ? paramString : null;
        }

        @JavascriptInterface
        public void meetingOrderPay(String payString) {
            // Bridge methods run on a WebView thread, so the parsed order is handed to payHandler,
            // and the origin check and presenter call then run on the main thread.
            PayParam param = gson.fromJson(payString, PayParam.class);
            Message.obtain(payHandler, 19, param).sendToTarget();
        }
    }
}
