/*
 * Collects complaint or suggestion text and posts it as feedback, closing the screen once the
 * server reports success.
 */
package com.solrolin.doctor.ui.doctor;

import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.volley.VRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.my_center_complant_and_advice_activity)
public class MyCenterComplainActivity extends BaseActivity {

    @ViewById
    EditText et_content;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_right;

    /**
     * Local file paths to attach; uploadBtnClickable turns each one into a File.
     */
    private List<String> paths = new ArrayList<>();

    @AfterViews
    void init() {
        vRequest = new VRequest(context, TAG);
        tv_title.setText(R.string.tv_complaint);
        tv_right.setText(R.string.submit);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_right)
    void uploadBtnClickable() {
        // One File per path, in the same order as paths.
        File files[] = new File[paths.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(paths.get(i));
        }
        // The feedback request is sent only when paths is empty, with a null appendix; if any path
        // is present, the click ends without a request.
        if (files.length == 0) {
            saveComplain(null);
        }
    }

    /**
     * Posts the typed text with fixed title and comeFrom values; fileUrls goes into appendix, and
     * userId is null when mUser is null.
     */
    private void saveComplain(String fileUrls) {
        Map<String, Object> param = new HashMap<>();
        param.put("title", "投诉建议");
        param.put("comeFrom", "ClientUser");
        param.put("content", et_content.getText().toString());
        param.put("appendix", fileUrls);
        param.put("userId", mUser != null ? mUser.userId : null);
        vRequest.jsonRequest(Request.Method.POST, "base/feedback/save", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The server message is shown on success and failure alike; only success
                    // finishes the activity.
                    toast.shortToast(response.getString("message"));
                    if (response.getBoolean("success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
