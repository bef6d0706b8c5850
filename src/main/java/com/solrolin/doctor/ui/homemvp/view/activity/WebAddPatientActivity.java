/*
 * Shows the add-patient web page in a WebView and lets that page read the signed-in user's id,
 * token and sex through a JavaScript object named NATIVE. A WebViewClient records each page URL as
 * it starts loading, and the bridge answers only while that URL has the same scheme, host and port
 * as the starting URL. Both the toolbar back button and the hardware back key set
 * BaseFragment.needRefresh before closing.
 */
package com.solrolin.doctor.ui.homemvp.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.rentaria.api.rxjava.ApiConstants;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.web_activity)
public class WebAddPatientActivity extends BaseActivity {
    @ViewById
    TextView titleView;
    @ViewById
    WebView webView;
    private String url;
    /**
     * Marked volatile because WebView calls JavascriptInterface methods on a background thread,
     * while onPageStarted writes this field on the UI thread.
     */
    private volatile String currentPageUrl;

    @AfterViews
    void init() {
        // The page path is resolved through ApiConstants, and isAppPage compares every later page
        // against this value.
        url = ApiConstants.getRequestUrl("medcare/dest/client/addPatient/addPatient.html");
        titleView.setText(R.string.add_patient);
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        webView.addJavascriptInterface(new JsUserInfoBridge(this), "NATIVE");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Cached copies are served whenever they exist, even stale ones, and the network is used
        // only when none exists.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                currentPageUrl = pageUrl;
                super.onPageStarted(view, pageUrl, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    view.getSettings().setJavaScriptEnabled(true);
                }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Click(R.id.back_btn)
    void backBtnClickable() {
        BaseFragment.needRefresh = true;
        appManager.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseFragment.needRefresh = true;
            appManager.finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null on either side gives false. A page with no scheme, a different host or a different
     * port also fails; getPort returns -1 when no port is written, so an explicit default port on
     * only one side counts as a mismatch.
     */
    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    class JsUserInfoBridge {
        Context context;

        public JsUserInfoBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String call() {
            // Returns null for pages outside the starting origin or when no user is stored.
            // Otherwise it returns gson JSON with userId, the access token, a fixed roleType
            // "2002" and sex.
            if (!isAppPage(currentPageUrl)) {
                return null;
            }
            mUser = SPUtils.getUserInfo(context);
            if (mUser != null) {
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.put("userId", mUser.userId);
                userInfo.put("token", mUser.accessToken);
                userInfo.put("roleType", "2002");
                userInfo.put("sex", mUser.sex);
                return gson.toJson(userInfo);
            }
            return null;
        }
    }
}
