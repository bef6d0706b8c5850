/*
 * Shows a follow-up form preview page in a WebView and, when the right-hand button is pressed,
 * returns the form passed in as "table_info" to the caller. The page URL comes from
 * ApiConstants.getRequestUrl. Script on the page can call the bridge registered as "NATIVE" to get
 * the user id, access token and tableId as JSON. The WebViewClient records each page URL in
 * currentPageUrl as it starts loading, and the bridge answers only when that URL shares scheme,
 * host and port with the form URL. Back navigation steps through the WebView history before
 * closing the activity.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.rentaria.api.rxjava.ApiConstants;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.web_activity)
public class FollowUpWebActivity extends BaseActivity {

	@ViewById
	TextView titleText;
	@ViewById
	TextView rightButton;
	@ViewById
	WebView webView;

	private String url;
	private FormInfo formInfo;
	private String tableId;
	/**
	 * volatile because the WebViewClient callback writes it and the bridge method reads it, and
	 * WebView calls JavascriptInterface methods on a different thread.
	 */
	private volatile String currentPageUrl;
    @AfterViews
    void init(){
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.tv_choice);
		String url1 = "medcare/dest/client/followVisit/index.html";
		url = ApiConstants.getRequestUrl(url1);
		titleText.setText(R.string.tv_follow_up_form_preview);
		// A missing extra leaves formInfo and tableId null; the page then receives a null tableId
		// and the choose button does nothing.
		formInfo = (FormInfo)getIntent().getSerializableExtra("table_info");
		if(formInfo != null){
			tableId = formInfo.getId();
		}
		//请求焦点
		webView.requestFocusFromTouch();
		WebSettings webSet = webView.getSettings();

		// Registered before loadUrl so the bridge is present when the page first runs its scripts.
		webView.addJavascriptInterface(new NativeBridge(this),"NATIVE");
		webSet.setJavaScriptEnabled(true);
		webSet.setAppCacheEnabled(true);
		// Cached content is served whenever it is present, even if stale; the network is used only
		// on a cache miss.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				super.onPageStarted(view, pageUrl, favicon);
				// Recorded when loading starts, so the bridge checks the page that is now loading.
				currentPageUrl = pageUrl;
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient(){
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
				// Returning false leaves touch handling to the WebView itself.
				return false;
			}
		});
	}

	@Click(R.id.iv_back)
	void backBtnClickable(){
		// Steps back through the WebView history first; the activity closes only when there is no
		// earlier page.
		if(webView.canGoBack()){
			webView.goBack();
		}else {
			appManager.finishActivity(this);
		}
	}

	@Click(R.id.tv_right)
	void submitFormInfo(){
		// With no form from the intent there is nothing to return, so the button does nothing.
		if(formInfo == null) return;
		Intent intent = getIntent(); // 获取已有的intent对象
		Bundle bundle = new Bundle();
		// The form goes back under "form_info" in the launching intent, with RESULT_OK.
		bundle.putSerializable("form_info",formInfo);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		appManager.finishActivity();
	}

    //键盘监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Hardware back behaves like the back icon: the key is consumed while WebView history
		// exists and otherwise passes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Compares scheme without regard to case, then host and port exactly; a page URL with an
	 * explicit port 443 does not match a form URL with no port, because getPort returns 443 for
	 * one and -1 for the other.
	 */
	private boolean isSameOriginAsFormPage(String pageUrl) {
		if (pageUrl == null || url == null) return false;
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		String scheme = page.getScheme();
		if (scheme == null || !scheme.equalsIgnoreCase(base.getScheme())) return false;
		return TextUtils.equals(page.getHost(), base.getHost()) && page.getPort() == base.getPort();
	}


	class NativeBridge {

		Context context;

		public NativeBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public String call() {
			// A page outside the form's origin gets null, and so does a call made before any page
			// has started, when currentPageUrl is still null.
			if (!isSameOriginAsFormPage(currentPageUrl)) {
				return null;
			}
			// Reloads the saved user into the inherited mUser field on every call; with no saved
			// user the result is null.
			mUser = SPUtils.getUserInfo(context);
			if(mUser != null){
				// The JSON holds the user's id and token, a fixed roleType, the tableId from the
				// intent, and empty patientId and flowUpId.
				Map<String,String> map = new HashMap<>();
				map.put("userId",mUser.userId);
				map.put("token",mUser.accessToken);
				map.put("roleType","2002");
				map.put("patientId","");
				map.put("tableId",tableId);
				map.put("flowUpId","");
				return gson.toJson(map);
			}else {
				return null;
			}
		}
	}
}
