/*
 * Shows a service page in a WebView, lets that page read the signed-in user through a JavaScript
 * bridge, and offers sharing of the service. init() reads the title, service id, team id and a
 * share flag from Intent extras. It then loads a fixed page URL and asks ServiceSharePresenter for
 * a share link. The link comes back through showShareUrl, which stores it and opens the share
 * sheet at once when the flag was set. The right-hand button opens the same sheet on demand. Back
 * steps through web history before it closes the activity.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.presenter.ServiceSharePresenter;
import com.solrolin.doctor.ui.familydoctor.view.ServiceShareView;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * 服务详情
 */
@EActivity(R.layout.family_doctor_web_activity)
public class FamilyDocServiceDetailActivity extends BaseActivity implements ServiceShareView {

    @ViewById
    TextView titleView;

    @ViewById
    WebView webView;

    @ViewById
    LinearLayout buttonLayout;

    @ViewById
    ImageView rightImage;

    private ServiceSharePresenter presenter;
    private String pageUrl;
    private String serviceId;
    private String teamId;
    private String title;
    private String shareUrl = "";
    private boolean shareEnabled = false;
    /**
     * volatile because the WebChromeClient writes it on the UI thread while NativeBridge.call
     * reads it from the WebView's JavaScript bridge thread.
     */
    private volatile String loadedUrl;

    private boolean isPageOrigin(String url) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri current = Uri.parse(url);
        return TextUtils.equals(page.getScheme(), current.getScheme())
                && TextUtils.equals(page.getHost(), current.getHost())
                && page.getPort() == current.getPort();
    }

    @Click(R.id.rl_right)
    void onRightClick() {
        share();
    }

    /**
     * Null ids become empty strings, and serverType is always "doctor_server".
     */
    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("serverId", serviceId == null ? "" : serviceId);
        params.put("teamId", teamId == null ? "" : teamId);
        params.put("serverType", "doctor_server");
        return params;
    }

    class NativeBridge {

        Context context;

        public NativeBridge(Context context) {
            this.context = context;
        }

        /**
         * Returns a JSON object with userId, the stored access token, roleType "2002", serviceId
         * and teamId. It returns null when the current page is not on pageUrl's origin or when no
         * user is stored. As a side effect it refreshes the inherited mUser.
         */
        @JavascriptInterface
        public String call() {
            if (!isPageOrigin(loadedUrl)) {
                return null;
            }
            mUser = SPUtils.getUserInfo(context);
            String token = com.rentaria.util.sp.SPUtils.getStringDatas(Utils.context, "other_file", Context.MODE_PRIVATE, "Access-token");
            if (mUser != null) {
                Map<String, Object> userMap = new HashMap<>();
                userMap.put("userId", mUser.userId);
                userMap.put("token", token);
                userMap.put("roleType", "2002");
                userMap.put("serviceId", serviceId);
                userMap.put("teamId", teamId);
                return gson.toJson(userMap);
            } else {
                return null;
            }
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // The page's own history is walked back first; the activity closes only when the WebView
        // has no earlier entry.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            appManager.finishActivity(this);
        }
    }

    @AfterViews
    void init() {
        presenter = new ServiceSharePresenter(context, this);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_fx_w);
        title = getIntent().getStringExtra("SERVICE_TITLE");
        shareEnabled = getIntent().getBooleanExtra("SERVICE_SHARE", false);
        titleView.setText(title);
        pageUrl = ApiConstants.getRequestUrl("medcare/dest/client/service/shareServiceDoctor.html");
        buttonLayout.setVisibility(View.GONE);

        serviceId = getIntent().getStringExtra("SERVICE_ID");
        teamId = getIntent().getStringExtra("TEAM_ID");
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();

        // The bridge is added before loadUrl, so the first page load can already reach
        // window.NATIVE.
        webView.addJavascriptInterface(new FamilyDocServiceDetailActivity.NativeBridge(this), "NATIVE");

        //设置js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient());
        // loadedUrl is seeded before loading, so bridge calls made before the first progress
        // callback are checked against pageUrl.
        loadedUrl = pageUrl;
        webView.loadUrl(pageUrl);

        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                loadedUrl = view.getUrl();
                //在进度达到100的时候做相应的操作
                if (progress == 100) {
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
        // Asynchronous: the link arrives later in showShareUrl.
        presenter.loadShareUrl(buildParams());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same history-first handling as the on-screen back icon.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void share() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // shareUrl is the empty string until showShareUrl has delivered a link, so a tap before
        // that shares an empty link.
        oks.setTitleUrl(shareUrl);
        // The share text is the team_name string followed directly by the service title.
        oks.setText(getString(R.string.team_name) + title);
        oks.setImageUrl(ApiConstants.getStaticResourceUrl("resources/share/share_icon.png?server=image"));

        oks.setUrl(shareUrl);
        oks.setSiteUrl(shareUrl);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        // 启动分享GUI
        oks.show(this, null, null, false);
    }


    @Override
    public void showShareUrl(String url) {
        shareUrl = url;
        // With SERVICE_SHARE true, the sheet opens as soon as the link arrives; otherwise the link
        // is only stored for a later tap.
        if (shareEnabled) {
            share();
        }
    }

    @Override
    public void showServiceDetails(List<ServiceDetail> datas) {

    }
}
