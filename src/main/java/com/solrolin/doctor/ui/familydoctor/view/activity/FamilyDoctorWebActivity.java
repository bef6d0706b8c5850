/*
 * Shows a family doctor service page in a WebView and hands the service ID back to the caller when
 * the user confirms. init reads the title, mode flags and service ID from the launching intent and
 * shows either the cancel or the add button. It then loads the page with a JavaScript bridge named
 * NATIVE, whose call() returns the user, token and service ID as JSON. Back presses step through
 * web history before closing. Either button ends in finishWithServiceId, which returns RESULT_OK
 * with the ID, or does nothing when the ID is empty.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.family_doctor_web_activity)
public class FamilyDoctorWebActivity extends BaseActivity {
    @ViewById
    TextView titleView;

    @ViewById
    WebView webView;

    @ViewById
    Button cancelButton;

    @ViewById
    Button addButton;

    @ViewById
    LinearLayout buttonContainer;

    private String url;
    private String serviceId;
    /**
     * True when SERVICE_CANCLE_AGREE is set, which shows the cancel button instead of the add
     * button.
     */
    private boolean cancelAgreeMode;
    private boolean needButton;

    /**
     * 完成并带着服务 ID 返回
     */
    private void finishWithServiceId(String serviceId) {
        // With an empty or null ID nothing happens and the activity stays open. Otherwise the
        // launching intent itself gets a SERVICE_ID extra and is returned as the RESULT_OK data;
        // for example, an ID of "42" reaches the caller under SERVICE_ID.
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERVICE_ID", serviceId);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);

        appManager.finishActivity(this);
    }

    @Click(R.id.iv_back)
    void backBtnClickable()
    {
        // Steps back one page inside the WebView while it has history, and closes the activity
        // only once that history is empty.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            appManager.finishActivity(this);
        }

    }

    @AfterViews
    void init() {
        titleView.setText(getIntent().getStringExtra("SERVICE_TITLE"));
        url = ApiConstants.getRequestUrl("medcare/dest/client/service/serviceDoctor.html");
        // Unless the extras say otherwise, cancel mode is off and the button row is shown.
        cancelAgreeMode = getIntent().getBooleanExtra("SERVICE_CANCLE_AGREE", false);
        needButton = getIntent().getBooleanExtra("SERVICE_NEED_BTN", true);

        buttonContainer.setVisibility(needButton ? View.VISIBLE : View.GONE);

        if (cancelAgreeMode) {
            cancelButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }

        serviceId = getIntent().getStringExtra("SERVICE_ID");

        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();

        // 设置与Js交互的权限
        webView.addJavascriptInterface(new WebUserBridge(this), "NATIVE");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // Serves cached content whenever it is available and goes to the network only when nothing
        // is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

        // This client replaces the one set before loadUrl, so it is the one in effect for progress
        // callbacks.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress == 100){
                    view.getSettings().setJavaScriptEnabled(true);
                }
            }
        };
        webView.setWebChromeClient(wvcc);
        webView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView can go back; otherwise it falls through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Click({R.id.btn_cancel, R.id.btn_add})
    void onConfirmClick(View button) {
        // Both buttons return the same incoming SERVICE_ID; which of them is visible depends on
        // the cancel mode chosen in init.
        switch (button.getId()) {
            case R.id.btn_cancel:
                if (TextUtils.isEmpty(serviceId)) {
                    return;
                }

                finishWithServiceId(serviceId);
                break;
            case R.id.btn_add:
                // 获取同意服务书结果

                if (TextUtils.isEmpty(serviceId)) {
                    return;
                }
                finishWithServiceId(serviceId);
                break;
        }
    }

    class WebUserBridge{
        Context context;

        public WebUserBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String call() {
            // Overwrites the activity's mUser with stored user info on every call and returns null
            // when none is stored. Otherwise it returns JSON with userId, the token read from the
            // separate Access-token preference, roleType and the current serviceId.
            mUser = SPUtils.getUserInfo(context);
            String accessToken = com.rentaria.util.sp.SPUtils.getStringDatas(Utils.context, "other_file", 0, "Access-token");
            if (mUser != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", mUser.userId);
                map.put("token", accessToken);
                map.put("roleType", "2002");
                map.put("id", serviceId);
                return gson.toJson(map);

            }
            return null;
        }
    }
}
