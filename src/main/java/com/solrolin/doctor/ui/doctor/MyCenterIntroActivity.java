/*
 * Edits the user's introduction text. init fills the field from mUser and save posts it to the
 * profile update endpoint; a successful response stores the new text in mUser and the user_file
 * preferences, then closes the screen.
 */
package com.solrolin.doctor.ui.doctor;

import android.content.Context;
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

@EActivity(R.layout.my_center_user_intro_activity)
public class MyCenterIntroActivity extends BaseActivity {

    @ViewById
    EditText et_content;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_right;

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_intro);
        tv_right.setText(R.string.tv_save);
        vRequest = new VRequest(context, TAG);
        if (mUser != null) {
            et_content.setText(mUser.intro);
        }
    }

    @Click(R.id.tv_right)
    void saveBtnClickable() {
        // An empty field shows a prompt and sends nothing; any non-empty text, even spaces only,
        // is saved.
        if (et_content.getText().toString().length() <= 0) {
            toast.shortToast(R.string.tv_please_input_intro);
        } else {
            save();
        }

    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    private void save() {
        Map<String, Object> param = new HashMap<>();
        param.put("intro", et_content.getText().toString());
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/update", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The server message is shown on both outcomes; only success updates local
                    // data and finishes.
                    toast.shortToast(response.getString("message"));
                    if (response.getBoolean("success")) {
                        // The text is read again from the field when the response arrives, so
                        // whatever the field holds at that moment is what gets stored locally.
                        mUser.intro = et_content.getText().toString();
                        Map<String, String> map = new HashMap<>();
                        // The whole user object is serialized to JSON and written under user_key,
                        // replacing the stored copy.
                        map.put("user_key", gson.toJson(mUser));
                        SPUtils.saveDatas(context, "user_file",
                                Context.MODE_PRIVATE, map);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
