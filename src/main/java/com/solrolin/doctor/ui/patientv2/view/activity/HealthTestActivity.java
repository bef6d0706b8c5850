/*
 * Shows a web page named by intent extras in a WebView, with a JavaScript bridge registered as
 * NATIVE that gives the page a JSON map of user and doctor details. init reads the title, URL,
 * risk type and user id and loads the stored user. setupWebView then clears the cache and history
 * and loads the URL. The WebViewClient records each page that starts loading in currentPageUrl.
 * The bridge checks that value with isRequestHost, so the access token is added only while the
 * current page is on the API host. The header back button and the hardware back key step back
 * through history, but close the screen instead of returning to the starting URL.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.health_data_info_activity)
public class HealthTestActivity extends BaseActivity {


    @ViewById
    TextView titleView;

    @ViewById
    WebView webView;

    @ViewById
    LinearLayout headerLayout;

    private String webUrl;  // 网页地址
    private String webTitle;
    private String riskType;
    private String userId; // 评估用户id
    /**
     * Written on the UI thread in onPageStarted and read from the bridge's worker thread, so it is
     * volatile.
     */
    private volatile String currentPageUrl;
    @Click(R.id.iv_close)
    void closeBtnClickable() {
        // Closes the screen whatever history the WebView holds.
        appManager.finishActivity();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // With history [start, page2, page3] at index 2, the previous entry page2 differs from
        // webUrl, so the WebView goes back. At index 1 the previous entry is the start URL, so the
        // activity finishes instead.
        if (webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
                if (!historyUrl.equals(webUrl)) {
                    webView.goBack();
                } else {
                    appManager.finishActivity(this);
                }
            }
        } else {
            appManager.finishActivity(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header and portrait shows it; any exception raised here is caught
        // and ignored.
        try {
            super.onConfigurationChanged(newConfig);
            //如果是横屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                headerLayout.setVisibility(View.GONE);
            }
            //如果是竖屏
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                headerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }



    @AfterViews
    void init() {
        // Long titles wrap to at most two lines and end with an ellipsis.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bundle = getIntent().getExtras();
        webTitle = getIntent().getStringExtra("web_title");
        webUrl = getIntent().getStringExtra("web_url");
        riskType = getIntent().getStringExtra("risk_type");
        userId = getIntent().getStringExtra("user_id");
        // The bridge reads mUser's token and user id, so it must be loaded before the page can
        // call NATIVE.call().
        mUser = SPUtils.getUserInfo(context);
        titleView.setText(webTitle);
        setupWebView();
    }

    private void setupWebView() {
        // Clearing history first means the back logic starts from the page loaded here.
        webView.clearCache(true);
        webView.clearHistory();
        webUrl = getIntent().getStringExtra("web_url");
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        webView.addJavascriptInterface(new HealthTestJsBridge(this), "NATIVE");
        settings.setJavaScriptEnabled(true);
        // The app cache is off, but the cache mode still prefers any cached copy over the network.
        settings.setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated before each page starts loading, so call() checks the host of the page
                // now shown rather than the start URL.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(webUrl);

    }

    /**
     * Compares the page's host with the host of the base API address, ignoring case. A null URL or
     * a URL with no host gives false, so no token is sent.
     */
    private boolean isRequestHost(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String baseHost = Uri.parse(ApiConstants.getRequestUrl("")).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(baseHost);
    }



    /**
     * With no history the back key closes the screen. Otherwise it follows the same rule as the
     * header back button and returns true. Other keys fall through to false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                appManager.finishActivity(this);
                return true;
            } else {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                if (webBackForwardList.getCurrentIndex() > 0) {
                    String historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (!historyUrl.equals(webUrl)) {
                        webView.goBack();
                    } else {
                        appManager.finishActivity(this);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    class HealthTestJsBridge {

        /**
         * The context argument is not kept.
         */
        public HealthTestJsBridge(Context context) {

        }

        @JavascriptInterface
        public String call() {
            Map<String, Object> map = new HashMap<>();
            if (isRequestHost(currentPageUrl)) {
                map.put("token", mUser.accessToken);
            }
            // An absent or empty user id is sent as an empty string; roleType and docRoleType are
            // fixed numbers.
            map.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            map.put("riskType", riskType);
            map.put("roleType", 2001);
            map.put("userType", "type_user");
            map.put("docId", mUser.userId);
            map.put("docType", "type_doc");
            map.put("docRoleType", 2002);
            // The JSON for the page is built before the token-free copy is made for the log.
            String gsonValue = gson.toJson(map);
            // 日志中不输出token
            Map<String, Object> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtils.e(TAG, "call: " + gson.toJson(logMap));
            return gsonValue;
        }
    }
}
