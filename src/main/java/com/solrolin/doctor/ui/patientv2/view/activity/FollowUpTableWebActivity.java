/*
 * Shows one of two web pages in a WebView and gives the page session and case data through a
 * JavaScript bridge registered as NATIVE. init reads the intent extras, uses is_operation to
 * choose the page path and whether the header is shown, then configures the WebView and loads the
 * page. The page calls call() to get a JSON map built from the stored user and those extras, and
 * acsFollowBack() to close the screen. When the page asks for a file, onShowFileChooser keeps its
 * callback in filePathCallback and opens an image picker. onActivityResult then passes the picked
 * URIs to handleFileChooserResult.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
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
import com.rentaria.util.SystemUtils;
import com.rentaria.util.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.follow_up_table_web_activity)
public class FollowUpTableWebActivity extends BaseActivity {


    @ViewById
    LinearLayout headerLayout;
    @ViewById
    TextView titleView;
    @ViewById
    WebView webView;
    /**
     * Full address of the loaded page; shouldOverrideUrlLoading also uses its host as the only
     * host allowed inside the WebView.
     */
    private String url;
    private String patientId,operationId,recordId;
    /**
     * isFollowUp picks which tableId call() sends; isOperation picks the page, the header and the
     * shape of the call() payload.
     */
    private boolean isFollowUp;
    private boolean isOperation;
    /**
     * Sent to the page as canSubmit; defaults to true when the extra is absent.
     */
    private boolean hospitalOpenAcs;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // A missing string extra becomes an empty string; missing flags default to false, except
        // hospital_open_acs, which defaults to true.
        bundle = getIntent().getExtras();
        patientId = bundle.getString("patient_id", "");
        operationId = bundle.getString("operation_id", "");
        recordId = bundle.getString("record_id", "");
        isFollowUp = bundle.getBoolean("is_follow_up", false);
        isOperation = bundle.getBoolean("is_operation", false);
        hospitalOpenAcs = bundle.getBoolean("hospital_open_acs", true);
        // In operation mode the header shows a title and the enterCase page loads; otherwise the
        // header is hidden and the follow-up index page fills the screen.
        if (isOperation){
            headerLayout.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.acs_operation_info));
            url = ApiConstants.getRequestUrl("medcare/src/client/corInterDetail/enterCase.html");
        }else {
            headerLayout.setVisibility(View.GONE);
            url = ApiConstants.getRequestUrl("medcare/dest/client/followVisit/ACSIndex.html");
        }

        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        // The bridge is registered before loadUrl, so scripts on the first page can already reach
        // NATIVE.
        webView.addJavascriptInterface(new FollowUpJsBridge(this), "NATIVE");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even if stale; the network is used only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                // Returning true keeps the WebView from loading the link. Only links whose host
                // equals the start page's host, compared case-insensitively, stay inside. A link
                // to another host, or one with no host such as a mailto: address, returns true and
                // is not loaded here.
                String host = Uri.parse(targetUrl).getHost();
                return host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost());
            }
        });
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    view.getSettings().setJavaScriptEnabled(true);
                }
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult answers it; returning true tells
                // WebView this activity will supply the result.
                FollowUpTableWebActivity.this.filePathCallback = filePathCallback;
                FollowUpTableWebActivity.this.openFileChooser();
                return true;
            }
        });

    }


    class FollowUpJsBridge{
        Context context;
        public FollowUpJsBridge(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void acsFollowBack(){
            appManager.finishActivity();
        }

        /**
         * Reads the stored user again on each call and returns null when none is stored. Operation
         * mode sends the operation id plus device and app details; other modes send patient,
         * doctor, table and record ids.
         */
        @JavascriptInterface
        public String call() {
            // 获取用户信息，设置token
            mUser = SPUtils.getUserInfo(context);
            if (mUser != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("token", mUser.accessToken);
                map.put("userId", mUser.userId);
                map.put("roleType", 2002);
                map.put("canSubmit", hospitalOpenAcs);
                if (isOperation){
                    map.put("id", operationId);
                    map.put("ip", SystemUtils.getIPAddress(Utils.context));
                    map.put("mac", SystemUtils.getAdresseMAC(Utils.context));
                    map.put("clientType", "type_doc");
                    map.put("shopType", "type_medcare");
                    map.put("systemType", "type_android");
                    map.put("systemVersion", SystemUtils.getSystemVersion());
                    map.put("phoneModel", SystemUtils.getSystemModel());
                    map.put("appVersion", SystemUtils.getVersionName(Utils.context));
                }else {
                    map.put("patientId", patientId);
                    map.put("docId", mUser.userId);
                    if (isFollowUp) {
                        // Exactly one of two fixed table ids is sent, chosen only by is_follow_up.
                        map.put("tableId", "eaa836ae-cba1-42e6-b390-2c289140b956");
                    } else {
                        map.put("tableId", "eaa836ae-cba1-42e6-b390-2c289140b955");
                    }
                    // flowUpId is always empty; only the record id from the intent identifies the
                    // follow-up record.
                    map.put("flowUpId", "");
                    map.put("flowUpRecordId", recordId);
                }

                // 日志中不输出token
                Map<String, Object> logMap = new HashMap<>(map);
                logMap.remove("token");
                LogUtils.e("=====================" + logMap);
                return new Gson().toJson(map);
            } else {
                return null;
            }
        }
    }


    private ValueCallback<Uri>    uploadMessage;
    /**
     * Set by onShowFileChooser and reset to null once answered, so each chooser request is
     * answered once.
     */
    private ValueCallback<Uri[]>  filePathCallback;
    private void openFileChooser()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 10000 is the value that onActivityResult and handleFileChooserResult both
        // check to recognise this picker's result.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // If no callback is waiting, there is nothing to deliver and the result is dropped.
            if (null == uploadMessage && null == filePathCallback) return;
            // A cancelled picker or a missing intent gives a null result.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (null != filePathCallback) {
                // The multi-URI callback is served first; handleFileChooserResult builds its own
                // URI array from the intent.
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (null != uploadMessage) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (null == filePathCallback) return;
            Uri[] result = null;
            if (data != null && resultCode == RESULT_OK) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select picker returns its items in ClipData, and each item's URI is
                // copied in order.
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData result. For example, three clip
                // items together with a data string produce a one-element array.
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Null is passed on cancel so the page learns no file was chosen; clearing the field
            // lets the next chooser request store a new callback.
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
}
