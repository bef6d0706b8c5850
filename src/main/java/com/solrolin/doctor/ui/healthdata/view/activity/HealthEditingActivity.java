/*
 * Shows a web page for editing one index's data and gives it a NATIVE object that supplies the
 * index, member and session values and closes the screen. init reads quotaId, quotaName, memberId
 * and ext from the launch extras and hands them to the bridge. It loads the page and sets the edit
 * title only when ext is present. Both closing bridge methods post a HealthRefresh through the
 * handler and finish with result code 20.
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
 * 指标数据编辑页面
 */
@EActivity(R.layout.ahealth_data_add_data_activity)
public class HealthEditingActivity extends BaseActivity {

	@ViewById
	TextView titleView;
	@ViewById
	WebView webView;

	private String ext;
	private String quotaId;
	private String quotaName;

	private String memberId = null;
	/**
	 * Built in the constructor, so it runs on the thread that creates the activity; message 0
	 * posts a HealthRefresh on RxBus.
	 */
	private Handler handler;
	/**
	 * Stays null when ext is absent, which makes every call from the bridge return "{}".
	 */
	private String h5Url;
	private volatile String pageUrl;

	public HealthEditingActivity(){
		handler = new Handler(new Handler.Callback() {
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
		appManager.finishActivity(this);
	}
	@SuppressLint("JavascriptInterface")
	@AfterViews
	void init() {
		webView.requestFocusFromTouch();
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);//设置webview支持javascript脚本
		webSettings.setAppCacheEnabled(true);//启用应用缓存
		webSettings.setBlockNetworkImage(false);// 允许加载网络图片
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

		// Without extras, all four values stay null; nothing is loaded then and the title keeps
		// its layout text.
		if(getIntent().getExtras()!=null){
			quotaId	= getIntent().getExtras().getString("quotaId");//指标id
			memberId = getIntent().getExtras().getString("memberId")!=null?getIntent().getExtras().getString("memberId"):null;
			quotaName	= getIntent().getExtras().getString("quotaName")!=null?getIntent().getExtras().getString("quotaName"):null;//指标名称
			ext	= getIntent().getExtras().getString("ext")!=null?getIntent().getExtras().getString("ext"):null;

		}

		// The bridge keeps its own copies of the values read above.
		webView.addJavascriptInterface(new EditingJsBridge(this,quotaId, quotaName,ext,memberId), "NATIVE");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Read by the bridge on the WebView's background thread, which is why pageUrl is
				// volatile.
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());


		// ext selects the edit page; there is no other page here, so a launch without ext shows an
		// empty view.
		if (ext != null) {
			h5Url = ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/index.html");
			webView.loadUrl(h5Url);
			titleView.setText(R.string.edit_data);
		}
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// When loading completes, JavaScript is switched on again.
				if (newProgress == 100) {
					view.getSettings().setJavaScriptEnabled(true);
				}
			}

		});

		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes every touch on to the WebView.
				return false;
			}

		});


	}

	/**
	 * Scheme and host must match case-insensitively and the ports must be equal; paths may differ
	 * freely.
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

	/**
	 * js方法接口类（供js使用）
	 */
	class EditingJsBridge {

		private Context context;
		private String quotaId = null;
		private String quotaName = null;
		private String ext = null;
		private String memberId = null;
		public EditingJsBridge(Context context, String quotaId, String quotaName, String ext,String memberId){
			this.context = context;
			this.quotaId = quotaId;
			this.quotaName = quotaName;
			this.ext = ext;
			this.memberId = memberId;
		}

		@JavascriptInterface
		public String call() {
			if (!isH5Origin(pageUrl)) {
				return "{}";
			}
			mUser = SPUtils.getUserInfo(context, Doctor.class);
			Map<String, Object> map = new HashMap<>();
			// Optional values are added only when present, and with ext the plus flag is set to
			// "1".
			if (this.quotaId != null) {
				map.put("quotaId", this.quotaId);
			}
			if (this.quotaName != null) {
				map.put("quotaName", this.quotaName);
			}
			if (this.ext != null) {
				map.put("ext", this.ext);
				map.put("plus", "1");
			}
			map.put("token", mUser.accessToken);
			//默认登录用户id
			map.put("userId", mUser.userId);
			// The doctor's own id is sent as an empty memberId. Example: memberId "42" with userId
			// "42" gives "", with userId "7" gives "42", and a null memberId gives "".
			map.put("memberId", memberId != null && !memberId.equals(mUser.userId) ? memberId : "");
			// role_type is serialized as the number 2002, whereas the target-setting bridge sends
			// the string "2002".
			map.put("role_type", 2002);
			map.put("type", "type_user");
			map.put("header",gson.toJson(HeaderUtil.getHeaders()));
			return gson.toJson(map);
		}

		@JavascriptInterface
		public void addCancel(){
			// sendEmptyMessage moves the RxBus post onto the handler's thread, since bridge
			// methods run off the UI thread.
			handler.sendEmptyMessage(0);
			// Code 20 with no data; HealthFullScreenTableActivity reloads its web view on this
			// code.
			setResult(20, null);
			appManager.finishActivity(HealthEditingActivity.this);
		}

		@JavascriptInterface
		public void addSave(){
			handler.sendEmptyMessage(0);
			// Save takes the same path as cancel, so a caller cannot tell them apart by result
			// code.
			setResult(20, null);
			appManager.finishActivity(HealthEditingActivity.this);
		}

	}


}
