/*
 * Shows one URL full screen in a WebView, either as an ordinary page or as a PDF opened through
 * viewer.html bundled in the app's assets. newInstance stores the URL and a type and returns the
 * LearningFullWebviewFragmentViews subclass, whose binding calls init. init reads both values and
 * picks the settings and load path to match: type 1 gets configureWebViewSettings and a direct
 * load, while type 2 gets configureWebView and loads the viewer with the URL as its encoded file
 * parameter. Any other type leaves the WebView unconfigured and blank.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.rentaria.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.learning_detail_full_webview_fragment)
public class LearningFullWebviewFragment extends BaseFragment {


    @ViewById
    WebView webView;

    private int webType;  // 1 普通网页  2 pdf

    private String webUrl;


    /**
     * The argument keys must match the ones read back in init.
     */
    public static LearningFullWebviewFragment newInstance(String webUrl,int webType) {
        LearningFullWebviewFragment fragment = new LearningFullWebviewFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putString("intent_web_url", webUrl);
        bundle.putInt("intent_web_type", webType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void init() {

        // getInt returns 0 when the key is absent, and 0 matches neither case, so nothing is
        // loaded.
        webType = getArguments().getInt("intent_web_type");
        webUrl = getArguments().getString("intent_web_url");

        LogUtils.e(TAG, "init: " + webType + "\t\t" +webUrl);
        switch (webType) {
            case 1:
                configureWebViewSettings(webView);
                loadUrl(this.webView, webUrl);  //加载普通网页
                break;
            case 2:
                configureWebView(webView);
                loadPdfUrl(webView, webUrl);    // 加载pdf
                break;
        }
    }

    /**
     * Settings for the PDF path. JavaScript is enabled, and the file-URL flags let scripts in a
     * page loaded from a file URL, such as the asset viewer, read other file URLs and reach any
     * origin, while general file access stays off.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        // Every navigation is loaded back into this same WebView, and returning true reports it as
        // handled, so links never leave the app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }


    //初始化配置WebView
    private void configureWebViewSettings(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);//设置支持缩放
        // 隐藏网页右下角放大和缩小按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // Pages that declare no charset are decoded as UTF-8.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        // From API 21 on, mixed content is always allowed, so http resources load inside https
        // pages; the setter does not exist on older versions, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    private void loadPdfUrl(WebView webView, String PDF_URL) {
        // From KitKat on, the URL goes through encodeUrlParameter, so a URL like a/b.pdf?x=1
        // becomes a%2Fb.pdf%3Fx%3D1 and its slashes and query cannot break up the viewer's own
        // query string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + encodeUrlParameter(PDF_URL));
        } else {

            // Older versions encode inline. The byte conversion only gates the encode step, and an
            // empty or null URL is passed through unchanged, giving file= or file=null.
            byte[] byteurl = null;
            if (!TextUtils.isEmpty(PDF_URL)) {
                try {
                    byteurl = PDF_URL.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (byteurl != null) {
                    try {
                        PDF_URL = URLEncoder.encode(PDF_URL, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            webView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + PDF_URL);
        }
    }

    /**
     * An empty or null value comes back unchanged. The catch also returns the raw value, though
     * Java requires every platform to support UTF-8, so that path is not reached in practice.
     */
    private String encodeUrlParameter(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

}
