/*
 * Shows the index-setting web page and exposes a NATIVE object through which the page reads the
 * signed-in doctor's session data and closes the screen. init loads the page and records each page
 * start in pageUrl. The bridge's call only answers when that URL shares scheme, host and port with
 * the loaded page. Leaving through back, cancel or save sets HealthDataInfoActivity.needRefresh,
 * which becomes true only on save.
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
 * 指标设置页面，加载 H5 页面并向其提供 NATIVE 接口
 */
@EActivity(R.layout.ahealth_data_target_setting_activity)
public class HealthDataTargetSettingActivity extends BaseActivity {

	@ViewById
	TextView titleView;
	@ViewById
	WebView webView;

	/**
	 * URL of the page loaded in init; it is null until then, so isH5Origin rejects everything
	 * before init runs.
	 */
	private String h5Url;
	/**
	 * Written on the UI thread in onPageStarted and read from bridge methods, which WebView calls
	 * on another thread, hence volatile.
	 */
	private volatile String pageUrl;

	public HealthDataTargetSettingActivity() {
		// Message 0 would post a HealthRefresh on RxBus; the handler belongs to the thread that
		// creates the activity.
		new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						RxBus.getDefault().post(new HealthRefresh());
						break;
				}
				return false;
			}
		});
	}

	@Click(R.id.iv_back)
	void backBtnClickable() {
		// Leaving by the back icon never asks the info screen to refresh.
		HealthDataInfoActivity.needRefresh = false;
		appManager.finishActivity(this);
	}
	@SuppressLint("JavascriptInterface")
	@AfterViews
	void init() {
		titleView.setText(R.string.index_setting);
		webView.requestFocusFromTouch();
		WebSettings webSettings = webView.getSettings();

		// Registered before loadUrl so the object is present for the first page.
		webView.addJavascriptInterface(new TargetSettingJsBridge(context), "NATIVE");

		webSettings.setJavaScriptEnabled(true);//设置webview支持javascript脚本
		webSettings.setAppCacheEnabled(true);//启用应用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		// Relative path turned by ApiConstants into the full page URL, which also serves as the
		// reference origin for isH5Origin.
		h5Url = ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/setTarget.html");
		webView.loadUrl(h5Url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Tracks the latest navigation so call can check which page is asking.
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// When loading reaches 100 percent, JavaScript is turned on again in the view's
				// settings.
				if (newProgress == 100) {
					view.getSettings().setJavaScriptEnabled(true);
				}
			}

		});

		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves every touch to the WebView's own handling.
				return false;
			}

		});


	}

	/**
	 * Compares scheme and host case-insensitively, plus the port; path and query are ignored, so
	 * another page on the same host passes while a different scheme or port fails. An absent port
	 * reads as -1 and only equals another absent port.
	 */
	private boolean isH5Origin(String url) {
		if (url == null || h5Url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri base = Uri.parse(h5Url);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
				&& page.getPort() == base.getPort();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back behaves like the back icon before the default key handling runs.
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				HealthDataInfoActivity.needRefresh = false;
				appManager.finishActivity(this);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * js方法接口类（供js使用）
	 */
	class TargetSettingJsBridge {

		Context context;

		public TargetSettingJsBridge(Context context){
			this.context = context;
		}

		@JavascriptInterface
		public String call() {
			if (!isH5Origin(pageUrl)) {
				return "{}";
			}
			// Reads the stored doctor on every call, so a changed login shows up at once.
			mUser= SPUtils.getUserInfo(context, Doctor.class);
			Map<String, Object> map = new HashMap<>();

			map.put("token", mUser.accessToken);
			//默认登录用户id
			map.put("userId", mUser.userId);
			map.put("role_type", "2002");
			map.put("memberId", getIntent().getStringExtra("memberId")!=null?getIntent().getStringExtra("memberId"):"");
			map.put("type", "type_user");
			map.put("header", gson.toJson(HeaderUtil.getHeaders()));
			return gson.toJson(map);
		}

		@JavascriptInterface
		public void showCancel(){
			HealthDataInfoActivity.needRefresh = false;
			Intent i = new Intent();
			i.putExtra("memberId", getIntent().getStringExtra("memberId")!=null?getIntent().getStringExtra("memberId"):"");
			HealthDataInfoActivity.needRefresh = false;
			// Cancel returns result code 20 with the memberId extra. showSave returns RESULT_OK
			// instead.
			setResult(20, i);
			appManager.finishActivity(HealthDataTargetSettingActivity.this);
		}

		@JavascriptInterface
		public void showSave() {
			Intent i = new Intent();
			i.putExtra("memberId", getIntent().getStringExtra("memberId")!=null?getIntent().getStringExtra("memberId"):"");
			// Save is the only exit that sets needRefresh to true, so the info screen reloads
			// afterwards.
			HealthDataInfoActivity.needRefresh = true;
			setResult(RESULT_OK, i);
			appManager.finishActivity(HealthDataTargetSettingActivity.this);
		}

	}

}
