/*
 * Shows one index's detailed data as a full-screen web table and lets the page ask to edit a row.
 * init reads quotaId, quotaName and memberId from the extras, registers a NATIVE bridge and loads
 * the page. The bridge's call hands the page its session values, and modifyTbale passes the row's
 * ext with the other values to AppRouter.startHealthEditing. A result with code 20 reloads the web
 * view to show the edited data.
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.HeaderUtil;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 指标详细数据全屏表格页面
 */
@EActivity(R.layout.ahealth_data_add_data_activity)
public class HealthFullScreenTableActivity extends BaseActivity {

	@ViewById
	TextView titleView;
	@ViewById
	WebView webView;

	private String quotaId;
	private String memberId;
	/**
	 * Read directly from the activity by modifyTbale, whereas the bridge keeps its own copies of
	 * quotaId and memberId.
	 */
	private String quotaName;
	private String h5Url;
	/**
	 * Set on the UI thread and read from bridge threads, hence volatile.
	 */
	private volatile String pageUrl;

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
		titleView.setText(R.string.detailed_data);
		// When an extra is missing, quotaName defaults to "" but quotaId and memberId stay null.
		if(getIntent().getExtras()!=null){
			quotaId	= getIntent().getExtras().getString("quotaId");//指标id
			quotaName = getIntent().getExtras().getString("quotaName")!=null?getIntent().getExtras().getString("quotaName"):"";//指标名称
			memberId = getIntent().getExtras().getString("memberId")!=null ?getIntent().getExtras().getString("memberId"):null;
		}


		// Created before loadUrl so the first page already sees NATIVE.
		webView.addJavascriptInterface(new FullScreenTableJsBridge(this, quotaId,memberId), "NATIVE");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		// Also the reference origin for isH5Origin; until this line runs, every call returns "{}".
		h5Url = ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/fullScreen.html");
		webView.loadUrl(h5Url);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// When loading completes, JavaScript is turned on again.
				if (newProgress == 100) {
					view.getSettings().setJavaScriptEnabled(true);
				}
			}

		});
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touches fall through to the WebView.
				return false;
			}

		});


	}

	/**
	 * Matches on scheme, host and port only, so any path on the loaded page's host passes.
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
	class FullScreenTableJsBridge {
		private String ext;
		private String quotaId;
		private Context context;
		private String memberId = null;
		public FullScreenTableJsBridge(Context context, String id, String memberId){
			this.context = context;
			this.quotaId = id;
			this.memberId = memberId;
		}

		@JavascriptInterface
		public String call() {
			if (!isH5Origin(pageUrl)) {
				return "{}";
			}
			mUser = SPUtils.getUserInfo(context, Doctor.class);
			Map<String, Object> map = new HashMap<>();

			if (this.quotaId != null) {
				map.put("quotaId", this.quotaId);
			}
			// taskid and code are always sent empty.
			map.put("taskid", "");
			map.put("code", "");
			map.put("token", mUser.accessToken);
			//默认登录用户id
			map.put("userId", mUser.userId);
			// Empty when memberId is missing or equals the signed-in doctor's id; otherwise the
			// member's id is sent.
			map.put("memberId", memberId != null && !memberId.equals(mUser.userId) ? memberId : "");
			map.put("role_type", 2002);
			map.put("type", "type_user");
			map.put("header",gson.toJson(HeaderUtil.getHeaders()));
			return gson.toJson(map);
		}

		@JavascriptInterface
		public void modifyTbale(String ext){
			// ext comes from the page; the editing screen loads its page only when this value is
			// non-null.
			this.ext = ext;
			Bundle bundle = new Bundle();
			bundle.putString("quotaId", this.quotaId);
			bundle.putString("quotaName",quotaName);
			bundle.putString("ext", this.ext);
			bundle.putString("memberId", memberId);
			AppRouter.startHealthEditing(HealthFullScreenTableActivity.this, bundle);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 20 acts, and HealthEditingActivity sets that code on both cancel and save, so
		// either one reloads the table.
		switch (resultCode) {
			case 20:
				webView.reload();
				break;
			default:
				break;
		}
	}

}
