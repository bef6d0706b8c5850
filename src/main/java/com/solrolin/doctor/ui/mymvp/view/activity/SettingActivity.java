/*
 * Settings screen that shows the installed version, asks the server for the latest one, and routes
 * taps to web pages, password change, complaint, cache clearing and sign-out. init creates the
 * VersionPresenter, loads the stored user and calls showAppVersion, which reads package info and
 * sends version code, version name, type and device tag to fetchVersion. Results arrive through
 * VersionCallback. showVersionInfo shows the latest version. onUpdateDismissed clears the stored
 * user key, signs out of the IM service, runs the router logout and closes every activity. Cache
 * clearing goes through a confirm dialog and a Handler message, so the wipe runs in handleMessage.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.presenter.VersionPresenter;
import com.solrolin.doctor.ui.contract.VersionCallback;
import com.solrolin.doctor.widget.confirm.ConfirmDialog;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.softwareupdate.bean.VersionInfoV2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DataCleanManager;
import utils.SPUtils;

/**
 * Description  : 设置.<br>
 */
@EActivity(R.layout.my_center_setting_activity)
public class SettingActivity extends BaseActivity implements VersionCallback {

    /**
     * Created in init; the version request and the logout request both go through it.
     */
    private VersionPresenter presenter;

    @ViewById TextView titleView;
    @ViewById TextView versionNowView;
    @ViewById TextView versionNewView;

    private void showAppVersion() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Flag 0 asks only for the basic package fields, which is all versionName and
            // versionCode need.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The tv_version_now resource is a format string whose placeholder receives versionName.
        versionNowView.setText(String.format(context.getString(R.string.tv_version_now), pi.versionName));
        // 请求服务器版本
        Map<String, Object> map = new HashMap<>();
        map.put("code", pi.versionCode);
        map.put("version", pi.versionName);
        map.put("type", 1);
        map.put("devices", "doctor");
        presenter.fetchVersion(map);
    }

    @Override
    public void showVersionInfo(VersionInfoV2 info) {
        // When the server reports no latest version, versionNewView keeps whatever the layout gave
        // it.
        if (info.getLastestVersion() != null) {
            versionNewView.setText(String.format(context.getString(R.string.tv_version_new), info.getLastestVersion().getVersion()));
        }
    }

    @Override
    public void onUpdateDismissed() {
        // 清理token
        Map<String, String> userInfo = new HashMap<>();
        // Writing null for user_key is how the saved token is cleared.
        userInfo.put("user_key", null);
        SPUtils.saveDatas(context, "user_file", 0, userInfo);
        // 退出IM
        NIMClient.getService(AuthService.class).logout();

        new AppRouter(context).logout();
        // Closes every activity once the router logout has been started.
        appManager.finishAllActivity();
    }

    @Click(R.id.btn_logout)
    void queryRoleList() {
        // The logout button does not sign out here; it sends role type and user id to
        // updateVersion, and the local sign-out steps live in onUpdateDismissed.
        Map<String, Object> map = new HashMap<>();
        map.put("role_type", "2002");
        map.put("user_id", mUser.userId); // 用户ID
        presenter.updateVersion(map);
    }

    @Click(R.id.rl_about_me)
    void openAboutMe() {
        // 跳转到H5
        bundle = new Bundle();
        // web_title and web_url are the bundle keys toWebView is given; every web page opener on
        // this screen uses the same pair.
        bundle.putString("web_title", getString(R.string.tv_about_me));
        bundle.putString("web_url", "http://app.example/about.html");
        uiControler.toWebView(bundle);
    }

    @Click(R.id.rl_change_pwd)
    void openChangePassword() {
        uiControler.toChangePassword();
    }

    @Click(R.id.rl_complaint)
    void openComplaint() {
        uiControler.toComplaint();
    }

    @Click(R.id.rl_good_reputation)
    void openGoodReputation() {
        // 跳转到H5
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.tv_good_reputation));
        bundle.putString("web_url", "http://android.myapp.com/myapp/detail.htm?apkName=com.example.doctor");
        uiControler.toWebView(bundle);
    }

    @Click(R.id.rl_treaty)
    void openUserAgreement() {
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.user_agreement));
        // The agreement address is built by ApiConstants from a relative path rather than written
        // in full.
        bundle.putString("web_url", ApiConstants.getUserAgreementUrl("medcare/view/client/terms.html"));
        uiControler.toWebView(bundle);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new VersionPresenter(context, this);
        titleView.setText(R.string.tv_setting);
        // mUser must be loaded here because queryRoleList reads mUser.userId when the logout
        // button is tapped.
        mUser = SPUtils.getUserInfo(context);
        showAppVersion();
    }

    // 在onDestroy方法中移除handler
    @Override public void onDestroy() {
        super.onDestroy();
        // Drops any pending clear-cache message so the wipe cannot run after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Click(R.id.rl_clear_cache)
    void clearCache() {
        ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(context);
        dialogBuilder.setConfirmText(getString(R.string.tv_is));
        dialogBuilder.setCancelText(getString(R.string.tv_no));
        dialogBuilder.setMessage(R.string.tv_clear_cache_tips);
        dialogBuilder.setConfirmListener(new ConfirmDialog.DialogClickCallback() {
            @Override
            public void onConfirm() {
                // Posts to handler instead of cleaning inline; the message is handled after
                // onConfirm returns, so the dialog dismissal below runs first.
                handler.sendEmptyMessage(0);
                dialogBuilder.dismissDialog();
            }
        });
        // 创建并显示弹窗
        dialogBuilder.create().show();
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * constructing the activity.
     */
    Handler handler  = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // The message content is ignored; any message wipes the app data through
            // DataCleanManager.
            DataCleanManager.cleanApplicationData(context);

        }
    } ;
    
}
