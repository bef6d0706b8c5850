/*
 * Screen that hosts a web page for entering body data and bridges that page to native code. Once
 * the views are bound, init sets up the WebView and exposes an AddDataJsBridge under the name
 * NATIVE. The page pulls its parameters through call(), which reads the stored doctor and the
 * intent extras. It reports completion through addSave(), which posts a HealthRefresh event
 * through the handler, sets a result, flags HealthDataInfoActivity for reinitialisation and closes
 * this screen.
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.solrolin.doctor.ui.healthdata.entity.HealthRefresh;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.HeaderUtil;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：添加体征数据
 **/
@EActivity(R.layout.ahealth_data_add_data_activity)
public class HealthDataAddDataActivity extends BaseActivity {

    @ViewById
    TextView titleView;

    @ViewById
    WebView webView;

    /**
     * Message 0 posts a HealthRefresh on RxBus, and HealthDataInfoActivity subscribes to that
     * event to reload its WebView. Routing the post through this handler moves it off the
     * JavaScript bridge thread and onto the thread that created the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //添加完成后发送刷新事件
                    RxBus.getDefault().post(new HealthRefresh());
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(HealthDataAddDataActivity.this);
    }

    @AfterViews
    void init() {
        titleView.setText(R.string.add_data);

        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registered before loadUrl so that the page loaded below can reach the NATIVE object from
        // its scripts.
        webView.addJavascriptInterface(new AddDataJsBridge(HealthDataAddDataActivity.this), "NATIVE");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/index.html"));

        //不拦截触摸事件
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * 添加体征数据
     */
    class AddDataJsBridge {

        Context context;
        String ext;

        public AddDataJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void addSave() {
            // The refresh event is queued first. The result and the static flag are set before the
            // screen closes, so the info screen reruns init in onRestart when it comes back to the
            // front.
            handler.sendEmptyMessage(0);
            setResult(10, null);
            HealthDataInfoActivity.needRefresh = true;
            appManager.finishActivity(HealthDataAddDataActivity.this);
        }

        @JavascriptInterface
        public String call() {
            // Reloads the doctor from stored preferences on every call. If that lookup returns
            // null, reading accessToken below throws.
            mUser = SPUtils.getUserInfo(context, Doctor.class);
            Map<String, Object> map = new HashMap<>();
            map.put("plus", "0");
            // Missing extras become empty strings, so the JSON always carries the quotaId,
            // quotaName and memberId keys. The plus, role_type and type values are fixed.
            map.put("quotaId", getIntent().getStringExtra("quotaId") != null ? getIntent().getStringExtra("quotaId") : "");
            map.put("quotaName", getIntent().getStringExtra("quotaName") != null ? getIntent().getStringExtra("quotaName") : "");
            map.put("token", mUser.accessToken);
            map.put("userId", mUser.userId);
            map.put("role_type", "2002");
            map.put("memberId", getIntent().getStringExtra("memberId") != null ? getIntent().getStringExtra("memberId") : "");
            map.put("type", "type_user");

            if (ext != null) {
                map.put("ext", ext);
            }
            // The headers are serialised first and nested as a string value, so the page gets a
            // JSON object whose header field is itself a JSON-encoded string, e.g.
            // {"header":"{...}"}.
            map.put("header", gson.toJson(HeaderUtil.getHeaders()));
            return gson.toJson(map);
        }

    }

}
