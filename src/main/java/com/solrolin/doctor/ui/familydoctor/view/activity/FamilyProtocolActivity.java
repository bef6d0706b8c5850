/*
 * Shows the family doctor service agreement in a WebView and, when asked, lets the doctor open the
 * service from it. init builds the presenter with this activity as its view and sets the title. It
 * shows the sure button only if NEED_BTN is true, then loads the agreement page with a NATIVE
 * JavaScript bridge that hands the page the user ID and token. Tapping sure asks the presenter to
 * toggle the service with 1. When the presenter calls showEmpty, the main and patient family
 * doctor screens are flagged for refresh and this one closes.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;
import com.solrolin.doctor.ui.familydoctor.presenter.FamilyDocPresenter;
import com.solrolin.doctor.ui.familydoctor.view.MyTeamView;
import com.rentaria.api.rxjava.ApiConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.family_doctor_protocol_activity)
public class FamilyProtocolActivity extends BaseActivity implements MyTeamView{
    @ViewById
    WebView contentWebView;

    @ViewById
    TextView titleView;

    @ViewById
    Button sureButton;

    private boolean needButton;

    /**
     * Created in init, and onSureClick uses it, so it is null until the views are bound.
     */
    private FamilyDocPresenter presenter;

    private String url;

    /**
     * 点击开通当前医生的家庭医生服务
     */
    @Click(R.id.btn_sure)
    void onSureClick() {
        presenter.toggleFamilyDoc(1);
    }

    @Click(R.id.iv_back)
    void backBtnClickable()
    {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {

        presenter=new FamilyDocPresenter(context,this);
        titleView.setText(R.string.tv_family_doctor_agreement);
        url = ApiConstants.getRequestUrl("medcare/dest/client/familyDocOpenAgree.html");
        // Defaults to false, so the agreement is read-only unless the caller passes NEED_BTN.
        needButton = getIntent().getBooleanExtra("NEED_BTN", false);

        sureButton.setVisibility(needButton ? View.VISIBLE : View.GONE);

        contentWebView.requestFocusFromTouch();
        WebSettings settings = contentWebView.getSettings();

        // 设置与Js交互的权限
        contentWebView.addJavascriptInterface(new ProtocolUserBridge(this), "NATIVE");
        settings.setJavaScriptEnabled(true);

        settings.setAppCacheEnabled(true);
        // Uses cached content when present and goes to the network only when there is no cache.
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.loadUrl(url);

        // Replaces the client set before loadUrl, and turns JavaScript on once progress reaches
        // 100.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress == 100){
                    view.getSettings().setJavaScriptEnabled(true);
                }
            }
        };
        contentWebView.setWebChromeClient(wvcc);
        contentWebView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history first, whereas the back icon closes the activity at
        // once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showServices(List<ServiceEntity> serviceEntities) {

    }

    @Override
    public void showMyTeam(MyTeamInfo data) {

    }

    @Override
    public void showEmpty() {
        // The flags are static, so they stay set after this activity finishes, for the other
        // screens to check.
        FamilyDoctorMainActivityMvp.needRefresh=true;
        FamilyDocPatientActivityMvp.needRefresh=true;
        appManager.finishActivity(this);
    }

    class ProtocolUserBridge{

        Context context;
        public ProtocolUserBridge(Context context){
            this.context=context;
        }

        @JavascriptInterface
        public String call(){
            // Overwrites the activity's mUser with stored user info on every call and returns null
            // when none is stored. Unlike the service page bridge, this one takes the token from
            // the user object and sends no service ID.
            mUser = SPUtils.getUserInfo(context);
            if (mUser != null) {
                Map<String,Object> map=new HashMap<>();
                map.put("userId",mUser.userId);
                map.put("token",mUser.accessToken);
                map.put("roleType", "2002");
                return gson.toJson(map);

            }
            return null;
        }
    }
}
