/*
 * A settings screen that binds its title, keeps the stored user and turns each row tap into either
 * a jump to another screen or an action. Logout posts the user's id to the server and leaves for
 * the login screen only if the reply code is the normal one. Clearing the cache first asks for
 * confirmation in a dialog, then posts a message to a Handler that does the cleanup after the
 * dialog callback returns. Logout depends on init having set vRequestv2 and mUser.
 */
package com.solrolin.doctor.ui.doctorv2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.volley.VRequestV2;
import com.solrolin.doctor.widget.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import utils.DataCleanManager;
import utils.SPUtils;

@EActivity(R.layout.my_center_setting_activity)
public class SettingActivity extends BaseActivity {

    @ViewById
    TextView tv_title;

    @AfterViews
    void init() {
        // Both request helpers are built only after the views are bound, and logoutBtnClickable
        // uses vRequestv2, so it must not run before init.
        vRequest = new VRequest(context, TAG);
        vRequestv2 = new VRequestV2(context, TAG);
        tv_title.setText(R.string.tv_setting);
        // The user is read once here and logout later sends its userId, so a change to the stored
        // user after this point is not seen on this screen.
        mUser = SPUtils.getUserInfo(context);
    }

    //投诉
    @Click(R.id.rl_complaint_advice)
    void toComplainActivityBtnClickable() {
        uiControler.jumpToMyCenterComplainActivity();
    }

    //好评
    @Click(R.id.rl_my_notice)
    void toGoodReputationActivityBtnClickable() {
        // bundle is a field shared by every web-page click and replaced each time; the web screen
        // receives the title and URL under the keys web_title and web_url.
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.tv_good_reputation));
        bundle.putString("web_url", "http://android.myapp.com/myapp/detail.htm?apkName=com.solrolin.doctor");
        uiControler.jumpToWebActivity(bundle);
    }

    //关于
    @Click(R.id.rl_about_me)
    void toAboutMeActivityBtnClickable() {
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.tv_about_me));
        bundle.putString("web_url", "http://app.example/about.html");
        uiControler.jumpToWebActivity(bundle);
    }

    //退出
    @Click(R.id.btn_logout)
    void logoutBtnClickable() {

        Map<String, Object> param = new HashMap<>();
        param.put("role_type", "2002");
        param.put("user_id", mUser.userId);
        // The request goes to the path hospital/user/logout2 with the medcare2 argument, and its
        // result comes back only through the listener below.
        vRequestv2.jsonRequest(Request.Method.POST,
                "hospital/user/logout2", "medcare2",
                param,
                vRequestv2.new JsonObjResponseListen() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        // The result is judged by the code held in vRequestv2.v2, not by the JSON
                        // passed in; on any code other than NORMAL the user stays on this screen.
                        if (vRequestv2.v2.getCode().intValue() == ServerCode.NORMAL.code) {
                            uiControler.jumpToLoginActivity();
                            // The login screen is started first and this screen is closed after
                            // it.
                            appManager.finishActivity();
                        }
                    }
                });
    }

    //清除缓存
    @Click(R.id.rl_clear_cache)
    void clearCacheBtnClickable() {
        // The builder is final so that the confirm callback can dismiss the same dialog.
        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setConfrimText(getString(R.string.tv_is));
        builder.setCancelText(getString(R.string.tv_no));
        builder.setMsg(R.string.tv_clear_cache_tips);
        builder.setCall(new ConfirmDialog.ConfirmBtnCall() {
            @Override
            public void onCall() {
                //清除缓存
                clearCacheHandler.sendEmptyMessage(0);
                // The dialog closes right after the message is queued, and the cleanup runs later
                // when the Handler takes the message off its queue.
                builder.dismiss();
            }
        });
        builder.create().show();
    }

    //用户协议
    @Click(R.id.rl_user_treaty)
    void toTreatyBtnClickable() {
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.user_agreement));
        bundle.putString("web_url", URLConstant.getUserAgreementUrl());
        uiControler.jumpToWebActivity(bundle);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }


    /**
     * A Handler built without a Looper is bound to the thread that creates this activity, so
     * handleMessage runs on that thread and not inside the dialog callback; the message's what and
     * contents are ignored.
     */
    Handler clearCacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DataCleanManager.cleanApplicationData(context);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
