/*
 * Shows a meeting's detail page in a WebView and connects it to the user's profile, sharing,
 * collecting and payment. init reads the meeting fields from the intent extras, loads the fixed
 * meeting page and exposes JsBridge to page scripts as NATIVE. Bridge methods run on a WebView
 * thread: the payment and content methods store parsed JSON in fields and post numbered messages
 * to payHandler, which does the follow-up on the main thread. Diamond purchases go through
 * showDiamondDialog either to DiamondPresenter or to the recharge page, and a successful
 * ordertype_buy event on RxBus spends the diamonds again. Alipay's blocking payV2 runs on a worker
 * thread and returns its result through message 18, while WeChat pay first saves the order
 * parameters in preferences and then sends the request.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.alipay.sdk.app.PayTask;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.learning.view.contract.CommentActionView;
import com.solrolin.doctor.ui.learning.view.contract.RechargeView;
import com.solrolin.doctor.ui.learning.view.contract.AccountPayView;
import com.solrolin.doctor.ui.learning.presenter.DiamondPresenter;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.solrolin.doctor.ui.learning.presenter.LearningStubPresenter;
import com.solrolin.doctor.ui.learning.presenter.PayPresenter;
import com.solrolin.doctor.ui.learning.entity.LearningData;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningPayEvent;
import com.solrolin.doctor.ui.learning.entity.MeetPayEntity;
import com.solrolin.doctor.ui.learning.entity.PayParam;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.Constants;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.ui.paymvp.entity.WxNeed;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;
import utils.NumberUtils;

@EActivity(R.layout.meeting_detail_activity)
public class MeetingDetailActivity extends BaseFragmentActivity implements AccountPayView, CommentActionView, RechargeView {
    /**
     * These four fields are assigned in MeetingDetailActivity_.onViewChanged from the ids
     * tv_title, wv_content, iv_collect and app_bar_layout, whose names differ from the field
     * names.
     */
    @ViewById
    TextView titleView;
    @ViewById
    WebView webView;
    @ViewById
    ImageView collectIcon;
    @ViewById
    View appBarLayout;

    /**
     * Parsed from getContentInfo's JSON on the bridge thread and read by payHandler message 20 to
     * open the learning detail page.
     */
    private LearningData learningData;

    private LearningPresenter collectPresenter;
    /**
     * Starts from the intent extra and is toggled on each onCollected callback; it only decides
     * which collect icon is shown.
     */
    private boolean isCollected = false;

    private String meetingTitle;
    private String meetingId;
    private String meetingType;
    private String meetingUrl;
    private String meetingSeries;
    private String meetingSociety;

    /**
     * Order string handed to Alipay's payV2. accountPayZFB sets it before the worker thread
     * starts, and message 18 is ignored while it is null.
     */
    private String aliPayCertificate;
    /**
     * Parsed in meetingOrderPay. It starts the order payment in message 19, is reported through
     * updatePayState after an Alipay result and is serialized into the WeChat pay record.
     */
    private PayParam payParam;

    private PayPresenter payPresenter;

    private DiamondPresenter buyPresenter;

    /**
     * Diamond price of the current purchase. The dialog button, the RxBus handler and the
     * pay-account page all read this same count.
     */
    private int neededDiamonds;
    /**
     * Money still owed after the owned diamonds are spent, and 0 when they are enough. A positive
     * value sends the main dialog button to recharging and sends onRechargeResult to the
     * pay-account page.
     */
    private double moneyToPay;

    /**
     * Parsed in goPay; message 21 copies its fields into articleInfo.
     */
    private MeetPayEntity meetPayEntity;
    private int ownedDiamonds;
    /**
     * Diamonds per unit of money, taken from the stored user in onResume. Because moneyToPay
     * divides the shortfall by it, a value of zero or less makes showDiamondDialog return without
     * showing anything.
     */
    private int diamondRate;

    private ToastDialogV2 diamondDialog;
    private ToastDialogV2 messageDialog;
    /**
     * Purchase target built from meetPayEntity. It is passed to payByDiamonds and to the
     * pay-account page, and onDiamondsSent reads it back.
     */
    private LearningDetailArticleInfo articleInfo;

    /**
     * URL of the page the WebView is on. The WebViewClient writes it on the UI thread and the
     * bridge methods read it on another thread, hence volatile.
     */
    private volatile String loadedPageUrl;

    /**
     * Accepts a URL only when its scheme, host and port match those of the meeting detail page
     * address; path and query are not compared, and a null URL is rejected. Uri.getPort returns -1
     * when no port is written, so a page URL with an explicit port such as :443 gives 443 against
     * -1 and is refused even on the same host.
     */
    private boolean isMeetingOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(ApiConstants.getRequestUrl("medcare/dest/client/academicConf/minHtml/meetDetailMobile.html"));
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(home.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(home.getHost())
                && page.getPort() == home.getPort();
    }

    /**
     * Runs once the views are bound. It builds the presenters, reads the meeting extras, sets up
     * the WebView and its bridge, loads the meeting page and subscribes to pay events.
     */
    @AfterViews
    void init() {
        super.setStatusBarStyle(appBarLayout);

        // No reference to this presenter is kept; only its constructor runs here.
        new LearningStubPresenter(context, this);

        payPresenter = new PayPresenter(context, this);
        collectPresenter = new LearningPresenter(context, this);
        buyPresenter = new DiamondPresenter(context,this);

        // getExtras returns null when the intent carries no extras, and the reads below would then
        // fail, so the activity must be started with these extras.
        bundle = getIntent().getExtras();

        meetingTitle = bundle.getString("MEETING_TITLE");
        meetingUrl = bundle.getString("MEETING_URL");
        meetingId = bundle.getString("MEETING_ID");
        meetingType = bundle.getString("MEETING_TYPE");
        // The keys are read exactly as spelled here, including MEETING_SERICE and MEETING_SOCIET,
        // so the sender must use the same strings.
        meetingSeries = bundle.getString("MEETING_SERICE");
        meetingSociety = bundle.getString("MEETING_SOCIET");

        isCollected = bundle.getBoolean("MEETING_SOCIET_IS_COLLECT");

        titleView.setText(R.string.tv_meet_detail);

        updateCollectIcon(isCollected);
        webView.requestFocusFromTouch();


        WebSettings webSettings  = webView.getSettings();
        // Page scripts reach JsBridge as NATIVE. call, meetingOrderPay and goPay first check
        // loadedPageUrl with isMeetingOrigin.
        webView.addJavascriptInterface(new JsBridge(this),"NATIVE");

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);//设置是否启用app层缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Records the URL when each page starts and when it finishes, so the bridge checks the
        // page currently shown, including after navigation to another address.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadedPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadedPageUrl = url;
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Loads the fixed meeting page. The meeting identity and user data reach the page later
        // through JsBridge.call, not through this URL.
        webView.loadUrl(ApiConstants.getRequestUrl("medcare/dest/client/academicConf/minHtml/meetDetailMobile.html"));

        // This chrome client replaces the one set just above, and it turns JavaScript on again
        // when loading reaches 100 percent.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if(progress==100){
                    webView.getSettings().setJavaScriptEnabled(true);
                }
            }
        });
        // Returning false leaves every touch to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The subscription is kept in the inherited mSubscription field.
        subscribePayEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Map<String,Object> map = new HashMap<String, Object>();
        map.put("userId",mUser.userId);
        map.put("userType","type_doc");

        new AccountPresenter(null).loadAccountData(map);

        mUser = (Doctor) SPUtils.getUserInfo(context,Doctor.class);
        if(mUser != null){
            ownedDiamonds = mUser.diamonds;
            diamondRate = mUser.diamondRate;
        }
    }

    /**
     * Prices the purchase and shows a confirm dialog. Example: price 120, 50 owned, rate 10 passes
     * a shortfall of 70 and the rate 10 to NumberUtils.div with scale 2, giving a positive amount
     * and a recharge button; with 150 owned, moneyToPay is 0.00 and the button pays directly.
     */
    private void showDiamondDialog(int payDiamonds) {
        // Without a positive rate the shortfall can't be turned into money, so no dialog is shown.
        if (diamondRate <= 0) {
            return;
        }
        neededDiamonds = payDiamonds;
        if (neededDiamonds > ownedDiamonds) {
            moneyToPay = NumberUtils.div(neededDiamonds - ownedDiamonds, diamondRate, 2);
        } else {
            moneyToPay = 0.00;
        }

        diamondDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(275)
                .setBtnStatus(274)
                .setTitle(String.format(getString(R.string.tv_pay_some_diamonds), payDiamonds + ""))
                .setImageTitle(ImageManager.setSpan(context, R.mipmap.grzx_icon_diamon))
                .setMainBtnText(getString(moneyToPay > 0 ? R.string.go_to_recharge : R.string.tv_go_pay))
                .setSecondaryBtnText(getString(R.string.tv_let_me_think))
                .setMessage(getString(R.string.tv_you_should_pay_money))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (diamondDialog.isShowing()) {
                            diamondDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a shortfall the user is sent to the recharge page with NEED_CLOSE
                        // set; otherwise the diamonds are spent on articleInfo at once. In both
                        // cases the dialog then closes.
                        if (moneyToPay > 0) {
                            toast.shortToast(R.string.tv_do_not_have_enough_diamonds);
                            bundle = new Bundle();
                            bundle.putSerializable("NEED_CLOSE", true);
                            new AppRouter(context)
                                    .openRechargePage(bundle);
                        } else {
                            buyPresenter.payByDiamonds(articleInfo,neededDiamonds,1);
                        }
                        if (diamondDialog.isShowing()) {
                            diamondDialog.dismiss();
                        }
                    }
                }).create();
        // A new dialog is built on every call, so this check only concerns the instance just
        // created.
        if (!diamondDialog.isShowing()) {
            diamondDialog.show();
        }
    }

    /**
     * Only the ordertype_buy order type is handled: on success it spends neededDiamonds on
     * articleInfo, and on failure it shows a message dialog. Other order types and null events are
     * ignored.
     */
    private void subscribePayEvent() {
        mSubscription = RxBus.getDefault().toObservable(LearningPayEvent.class).subscribe(new Action1<LearningPayEvent>() {
            @Override
            public void call(LearningPayEvent event) {
                if (event != null) {
                    switch (event.getOrderType()) {
                        case "ordertype_buy":
                            if (event.isSuccess()) {
                                buyPresenter.payByDiamonds(articleInfo, neededDiamonds, 1);
                            } else {
                                showMessageDialog(getString(R.string.tv_buy_failed));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs on a worker thread because payV2 blocks until Alipay returns. The result map is posted
     * as message 18 so that the toasts and the page close happen on payHandler's thread.
     */
    Runnable aliPayRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            Message message = new Message();
            // PayTask takes an Activity, so the inherited context must be one here.
            PayTask alipay = new PayTask((Activity) context);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(aliPayCertificate, true);
            message.what = 18;
            message.obj = result;
            payHandler.sendMessage(message);
        }
    };

    /**
     * Created while the activity is constructed, so it handles messages on the main thread.
     * Message 18 handles the Alipay result, 19 starts the order payment, 20 opens the learning
     * detail and 21 shows the diamond dialog.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 18) {
                // An Alipay result is ignored when no order string has been set.
                if (aliPayCertificate == null) {
                    return;
                }
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                String resultStatus = resultMap.get("resultStatus");
                final int RESULT_SUCCESS = 0;
                final int RESULT_REPEAT = 1;
                final int RESULT_CANCELED = 2;
                final int RESULT_NETWORK_ERROR = 3;
                final int RESULT_FAILED = 4;
                final int RESULT_UNKNOWN = 5;
                int payResult = -1;
                // Alipay's status string is mapped to the local result codes; an unlisted status
                // leaves payResult at -1, which reaches the generic error toast.
                switch (resultStatus) {
                    // “9000”代表支付成功
                    case "9000":
                        payResult = RESULT_SUCCESS;
                        break;
                    // “8000”代表支付结果未知
                    case "8000":
                        payResult = RESULT_UNKNOWN;
                        break;
                    // “4000”代表订单支付失败
                    case "4000":
                        payResult = RESULT_FAILED;
                        break;
                    // “5000”代表重复请求
                    case "5000":
                        payResult = RESULT_REPEAT;
                        break;
                    // “6001”代表用户中途取消
                    case "6001":
                        payResult = RESULT_CANCELED;
                        break;
                    // “6002”代表网络连接出错
                    case "6002":
                        payResult = RESULT_NETWORK_ERROR;
                        break;
                    default:
                        break;
                }
                // The cases use the numeric values of the constants declared above, for example 5
                // for RESULT_UNKNOWN.
                switch (payResult) {
                    case 0:
                        toast.shortToast("支付成功");
                        break;
                    case 1:
                        toast.shortToast("重复请求");
                        break;
                    case 2:
                        toast.shortToast("支付取消");
                        break;
                    case 3:
                        toast.shortToast("网络连接出错");
                        break;
                    case 4:
                        toast.shortToast("支付失败");
                        break;
                    case 5:
                        toast.shortToast("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                        break;
                    default:
                        toast.shortToast("其他支付错误");
                        break;
                }
                // Whatever the outcome, the pay state for payParam is reported and the activity
                // closes.
                payPresenter.updatePayState(payParam);
                appManager.finishActivity(MeetingDetailActivity.this);
            } else if (msg.what == 20) {
                if (learningData == null) {
                    return;
                }
                // The author id from the content JSON becomes the third argument of the intent
                // parameter.
                LearningDetailIntentParam intentParam = new LearningDetailIntentParam(learningData.getArticleId(), learningData.getArticleType(), learningData.getAuthorId(), learningData.getContextTypeId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_article_param", intentParam);
                uiControler.openLearningDetail(bundle);
            } else if (msg.what == 21) {
                if (meetPayEntity != null) {
                    // articleInfo is rebuilt on each goPay: the order target becomes the article
                    // id, and the payee's id, name and account become the user, author and phone.
                    articleInfo = new LearningDetailArticleInfo();
                    articleInfo.setContextTypeId(meetPayEntity.getContextTypeId());
                    articleInfo.setArticleType(meetPayEntity.getArticeType());
                    articleInfo.setArticleId(meetPayEntity.getOrderTargetId());
                    articleInfo.setUserId(meetPayEntity.getBePayerId());
                    articleInfo.setArticleAuthor(meetPayEntity.getBePayerName());
                    articleInfo.setAuthorPhone(meetPayEntity.getBePayerAccount());
                    showDiamondDialog(meetPayEntity.getDiamondsNum());
                }
            } else if (msg.what == 19) {
                // Payment starts only after meetingOrderPay has parsed a PayParam.
                if (payParam != null) {
                    payPresenter.pay(payParam);
                }
            }
        }
    };

    private void updateCollectIcon(boolean isCollected) {
        if (isCollected) {
            collectIcon.setImageResource(R.mipmap.icon_ysc);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_sc);
        }
    }

    /**
     * Left empty; the collect icon is updated through onCollected instead.
     */
    @Override
    public void onCollectResult(String msg, boolean isCollected) {
    }


    /**
     * Methods here run on a WebView thread rather than the main thread. meetingOrderPay, goPay and
     * getContentInfo therefore store their parsed JSON in a field and post a message to payHandler
     * instead of acting directly.
     */
    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Returns the stored user's token and profile together with the meeting fields as a JSON
         * object. It returns null when the current page fails isMeetingOrigin or no user is
         * stored.
         */
        @JavascriptInterface
        public String call() {

            if (!isMeetingOrigin(loadedPageUrl)) {
                return null;
            }

            // The user is read from preferences again on each call, so the page gets the current
            // token.
            mUser = utils.SPUtils.getUserInfo(context);

            if (mUser != null) {

                Map<String, Object> map = new HashMap<>(16);


                map.put("token", mUser.accessToken);
                map.put("userId", mUser.userId);
                map.put("type", "type_doc");
                map.put("role_type", 2002);
                map.put("meetId", meetingId);
                map.put("domain", meetingUrl);
                map.put("name", mUser.realName);
                map.put("meetType", meetingType);
                map.put("server", meetingSeries);
                map.put("phone", mUser.account);
                map.put("unit", mUser.hospitalName);
                map.put("sec", mUser.department);
                map.put("sex", mUser.sex);
                map.put("jobTitle", mUser.jobTitle);
                map.put("society", meetingSociety);

                return new Gson().toJson(map);
            }
            return null;
        }

        @JavascriptInterface
        public void enrollAction(String paramString) {
            bundle = new Bundle();
            bundle.putSerializable("web_param_string", paramString);
            bundle.putSerializable("web_title", meetingTitle);
            bundle.putSerializable("web_url", ApiConstants.getRequestUrl("medcare/dest/client/academicConf/minHtml/fillOrderMobile.html"));

            uiControler.openWebPage(bundle);
        }

        @JavascriptInterface
        public void meetingOrderPay(String param) {
            if (!isMeetingOrigin(loadedPageUrl)) {
                return;
            }
            payParam = gson.fromJson(param, PayParam.class);
            payHandler.sendEmptyMessage(19);
        }

        @JavascriptInterface
        public void goPay(String param) {
            if (!isMeetingOrigin(loadedPageUrl)) {
                return;
            }
            LogUtils.e(TAG, "goPay: " + param);
            meetPayEntity = gson.fromJson(param, MeetPayEntity.class);
            payHandler.sendEmptyMessage(21);
        }

        @JavascriptInterface
        public void getContentInfo(String json) {
            learningData = gson.fromJson(json, LearningData.class);
            payHandler.sendEmptyMessage(20);
        }
    }

    @Click({R.id.ll_collect, R.id.ll_share, R.id.v, R.id.tv_cancel})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                collectPresenter.addCollection(meetingId);
                break;
            case R.id.ll_share:
                showShareDialog();
                break;
            case R.id.v:
                break;
            case R.id.tv_cancel:
                break;
        }
    }

    /**
     * Shares the meeting title as title and text. A share-page URL, built by formatting
     * meetingUrl, meetingSeries, meetingId and meetingType into the domain, server, meetId and
     * meetType query values, serves as title link, link and site URL. WeChat favourites is hidden
     * from the platform list.
     */
    void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(meetingTitle);
        // titleUrl跳转链接
        String shareUrl = ApiConstants.getRequestUrl(String.format("medcare/dest/client/academicConf/minHtml/meetDetailShare.html?domain=%1$s&server=%2$s&meetId=%3$s&meetType=%4$s",meetingUrl,meetingSeries,meetingId,meetingType));
        LogUtils.e("-----------url--------------" + shareUrl);
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(meetingTitle);
        oks.setImageUrl("http://cluster.example/resources/share/share_icon.png?server=image");
        oks.setUrl(shareUrl);
        oks.setSiteUrl(shareUrl);

        oks.addHiddenPlatform(WechatFavorite.NAME);

        // 启动分享GUI
        oks.show(this, null, null, false);

    }

    @Override
    public void onCollected(boolean isCollected) {
        this.isCollected = !this.isCollected;
        updateCollectIcon(this.isCollected);
    }

    @Click(R.id.iv_back)
    void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            appManager.finishActivity(MeetingDetailActivity.this);
        }
    }

    /**
     * Builds a one-button dialog that closes itself on confirm. Each call replaces messageDialog
     * with a new instance.
     */
    private void showMessageDialog(String message) {
        messageDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(277)
                .setMessage(message)
                .setBtnStatus(273)
                .setMainBtnText(getString(R.string.confirm))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                }).create();
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    @Override
    public void onDiamondsSent(String articleId) {
        if (!TextUtils.isEmpty(articleId)) {
            if (articleInfo != null) {
                LearningDetailIntentParam intentParam;
                if (articleInfo.getArticleId().contains("chapter")) {
                    intentParam = new LearningDetailIntentParam(articleInfo.getArticleId(), articleInfo.getArticleType(), articleInfo.getArticleAuthor(), articleInfo.getContextTypeId(), true);
                } else {
                    intentParam = new LearningDetailIntentParam(articleInfo.getArticleId(), articleInfo.getArticleType(), articleInfo.getArticleAuthor(), articleInfo.getContextTypeId());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_article_param", intentParam);
                uiControler.openLearningDetail(bundle);
            }
        } else {
            showMessageDialog(getString(R.string.tv_failed));
        }
    }

    @Override
    public void onRechargeResult(RechargeDeal rechargeCaseEntity) {
        if (rechargeCaseEntity != null) {
            if (moneyToPay <= 0) {
                showMessageDialog(getString(R.string.tv_by_success));
            } else {
                bundle = new Bundle();
                bundle.putSerializable("order_id", rechargeCaseEntity.getId());
                bundle.putSerializable("TYPE_FROM", "form_pay_account");
                bundle.putSerializable("BUSNESS_TYPE", "type_recharge");
                bundle.putSerializable("DOCTOR_INFO",articleInfo);
                bundle.putSerializable("DIAMONDS_COUNT",neededDiamonds);
                new AppRouter(context)
                        .openPayAccount(bundle);
            }
        } else {
            showMessageDialog(getString(R.string.tv_failed));
        }
    }

    private IWXAPI wxApi;

    /**
     * Registers the app under Constants.WX_APPID and sends a PayReq filled from the certificate,
     * turning the prepay id and timestamp into strings by concatenation. WX_APPID must already
     * hold the certificate's app id, which accountPayWX sets just before calling.
     */
    private void startWxPay(WxPayBaseData wxPayBaseData) {

        wxApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        wxApi.registerApp(Constants.WX_APPID);
        PayReq request = new PayReq();
        request.appId = Constants.WX_APPID;
        request.partnerId = wxPayBaseData.getCertificate().getPartnerid();
        request.prepayId = wxPayBaseData.getCertificate().getPrepayid() + "";
        request.packageValue = wxPayBaseData.getCertificate().getPackageX();
        request.nonceStr = wxPayBaseData.getCertificate().getNoncestr();
        request.sign = wxPayBaseData.getCertificate().getSign();
        request.timeStamp = wxPayBaseData.getCertificate().getTimestamp() + "";
        wxApi.sendReq(request);

    }

    @Override
    public void accountPayWX(final WxPayBaseData wxPayBaseData) {
        if (wxPayBaseData != null) {
            Map<String, String> keyValues = new HashMap<>();
            WxNeed wxNeed = new WxNeed(new Gson().toJson(payParam), "type_from_meetting");
            String item = gson.toJson(wxNeed);
            keyValues.put("WXNEED", item);
            SPUtils.saveDatas(context, "other_file", 0, keyValues);
            Constants.WX_APPID = wxPayBaseData.getCertificate().getAppid();
            startWxPay(wxPayBaseData);
        }
    }

    @Override
    public void accountPayZFB(final AliPayBaseData aliPayBaseData) {
        aliPayCertificate = aliPayBaseData.getCertificate();
        Thread aliPayThread = new Thread(aliPayRunnable);
        aliPayThread.start();
    }
}
