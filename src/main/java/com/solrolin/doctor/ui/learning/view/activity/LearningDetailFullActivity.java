/*
 * Shows a document inside a WebView in one of two modes, chosen by the intent extra
 * "intent_web_type". Mode 1 turns the screen to landscape, hides the header, shows the slide
 * buttons and a guide overlay that a Timer and Handler remove after two seconds, and loads the URL
 * directly. Mode 2 shows the title and opens the URL through the bundled PDF viewer page in the
 * app's assets, passing the encoded address as that page's file parameter. Back taps finish the
 * activity through appManager.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Desc  文章展示页面
 */
@EActivity(R.layout.learning_defail_full_activity)
public class LearningDetailFullActivity extends BaseActivity {

    @ViewById
    WebView webView;

    @ViewById
    RelativeLayout pptButtonLayout, pptGuideLayout;
    @ViewById
    LinearLayout headLayout;
    @ViewById
    TextView titleView;
    //横屏全屏加载网页: 1  PDF 阅读器加载: 2
    private int displayType;
    private String url;

    private String title;

    /**
     * Created only in mode 1. The Handler below cancels it after its single task has fired.
     */
    private Timer timer;
    /**
     * The TimerTask runs on a background thread, so it posts message 200 here, and the overlay is
     * hidden on the main thread that owns the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200 is the only message code this activity sends, and it is sent only by the mode 1
            // timer, so timer is never null at this point.
            if (msg.what == 200) {
                pptGuideLayout.setVisibility(View.GONE);
                timer.cancel();
            }
        }
    };

    @Click({R.id.rl_left, R.id.iv_back_ppt})
    void onBackClicked() {
        // Both the header's left area and the landscape back icon close the page through
        // appManager rather than calling finish() directly.
        appManager.finishActivity(this);
    }

    @Click(R.id.rl_ppt_guide)
    void onGuideCloseClicked() {
        // Lets the user dismiss the guide overlay before the two-second timer does it. The timer
        // still fires later and sets it to GONE again, which has no further effect.
        pptGuideLayout.setVisibility(View.GONE);
    }

    @AfterViews
    void init() {
        // A missing extra yields 2, so callers that pass only a URL and title get the PDF viewer
        // path.
        displayType = getIntent().getIntExtra("intent_web_type", 2);
        url = getIntent().getStringExtra("intent_web_url");
        title = getIntent().getStringExtra("intent_web_title");


        LogUtils.e(TAG, "init: " + displayType + "\t\t" + url);

        // Any type other than 1 or 2 matches neither case, so nothing is configured or loaded and
        // the WebView stays blank.
        switch (displayType) {
            case 1:
                pptButtonLayout.setVisibility(View.VISIBLE);
                pptGuideLayout.setVisibility(View.VISIBLE);
                timer = new Timer();
                // Schedules a single run 2000 ms from now, not a repeating task.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(200);
                    }
                }, 2000);
                //设置头部不可见
                headLayout.setVisibility(View.GONE);
                //设置webview全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showOrHideBar(false);
                initPdfWebSettings(webView);
                // Mode 1 loads the address as given, without encoding or the viewer page.
                loadUrl(webView, url);
                break;
            case 2:
                // Only mode 2 sets the title, because mode 1 hides the header that contains it.
                titleView.setText(title);
                initWebSettings(webView);
                // In this mode the URL goes through loadPdf, which wraps it in the asset viewer
                // rather than loading it directly.
                loadPdf(webView, url);
                break;
        }
    }

    // 自定义常规设置，不调用系统浏览器打开网页

    private void initWebSettings(WebView webView) {

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        //支持缩放
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A file URL outside the app's asset folder is claimed and dropped, so links from
                // the viewer can reach bundled assets but not other files on the device.
                if (URLUtil.isFileUrl(url) && !URLUtil.isAssetUrl(url)) {
                    return true;
                }
                // Every other link is loaded in this same WebView, and returning true keeps the
                // system browser from taking it.
                view.loadUrl(url);

                return true;

            }

        });

        // An empty WebChromeClient is installed so that the page's JavaScript dialogs and progress
        // are handled by the WebView.
        webView.setWebChromeClient(new WebChromeClient() { });

    }


    private void initPdfWebSettings(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 是否隐藏缩放空间
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 不阻止加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so the call is guarded and older versions
        // keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    private void loadUrl(WebView webView, String url) {
        // Single entry point for both modes, so every load in this activity passes through here.
        webView.loadUrl(url);
    }

    private void loadPdf(WebView webView, String url) {
        // Anything that is not an http or https address is ignored and nothing is loaded, so the
        // page stays empty.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        // From KitKat on, the URL is encoded into a local copy. If encoding throws, the raw URL is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String encoded = url;
            try {
                // Encoding keeps the target's own ? & = from being read as viewer parameters. For
                // example, a b.pdf?x=1 becomes a+b.pdf%3Fx%3D1.
                encoded = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The viewer page reads the PDF location from its file query parameter.
            loadUrl(webView, "file:///android_asset/pdf/web/viewer.html?file=" + encoded);
        } else {
            // The network check above already rules out an empty URL here, so the encoding step is
            // always attempted.
            if (!TextUtils.isEmpty(url)) {
                byte[] after = null;
                try {
                    after = url.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (null != after) {
                    try {
                        // Reassigns the url parameter itself. If encoding fails, the original
                        // value is what gets appended below.
                        url = URLEncoder.encode(url, "UTF-8"); // = %3D, " "="+"
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            loadUrl(webView, "file:///android_asset/pdf/web/viewer.html?file=" + url);
        }
    }
}
