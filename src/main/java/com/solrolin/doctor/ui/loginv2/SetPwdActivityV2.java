/*
 * Changes the signed-in user's password. init loads the stored user so the click handler can check
 * the typed old password locally. The handler then requires two matching, non-empty new passwords
 * before saveNewPwd posts all three fields. The server's message is always shown, and the screen
 * closes only when "success" is true.
 */
package com.solrolin.doctor.ui.loginv2;

import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.volley.VRequest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SPUtils;

@EActivity(R.layout.set_pwd_activity_v2)
public class SetPwdActivityV2 extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_old_pwd, et_new_pwd_v2, et_new_pwd_confirm;
    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_update_pwd);
        // The stored user supplies the password that the old-password field is compared against.
        mUser = SPUtils.getUserInfo(context);
        vRequest = new VRequest(context, TAG);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.btn_commit)
    void commitPwdBtnClickable() {
        // The old password is checked first, so a wrong one is reported even when the new fields
        // are empty or do not match.
        if (!mUser.pwd.equals(et_old_pwd.getText().toString())) {
            toast.shortToast(R.string.tv_p_input_true_old_pwd);
        } else if (et_new_pwd_v2.getText().length() > 0 && et_new_pwd_confirm.getText().length() > 0) {
            if(!et_new_pwd_v2.getText().toString().equals(et_new_pwd_confirm.getText().toString())) {
                toast.shortToast(R.string.tv_input_content_not_matching_confirm);
            } else {

                saveNewPwd();
            }
        } else {
            toast.shortToast(R.string.tv_please_input_new_pwd);
        }
    }

    private void saveNewPwd() {
        Map<String,Object> param = new HashMap<>();
        param.put("current_password", et_old_pwd.getText().toString());
        param.put("password", et_new_pwd_v2.getText().toString());
        param.put("confirm_password", et_new_pwd_confirm.getText().toString());

        vRequest.jsonRequest(Request.Method.POST, "hospital/user/update/password", param, vRequest. new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // Shown before the success check, so the user sees the server's text on both
                    // success and failure.
                    toast.shortToast(response.getString("message"));
                    if(response.getBoolean("success")) {
                        // back() closes the screen only after the server confirms the change.
                        back();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
