/*
 * Loads illness categories from the server into a selectable list and returns the names the user
 * picked as one comma-separated string. The adapter is given the count label once it is attached.
 * Save checks that at least one item is chosen, joins the names, puts them under "result_adept" on
 * the launch intent and finishes with RESULT_OK.
 */
package com.solrolin.doctor.ui.loginv2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.loginv2.adapter.IllnessSelectAdapter;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择擅长界面
 */
@EActivity(R.layout.illness_select_activity)
public class SelectIllnessActivity extends BaseActivity {

    @ViewById
    TextView tv_title, tv_select_count;
    @ViewById
    RecyclerView rcv_illness_list;
    private IllnessSelectAdapter adapter;
    /**
     * Categories parsed from "message.list". The adapter exists only after they arrive, so
     * pressing save before then shows the nothing-selected toast.
     */
    private List<IllnessTypeBase> types;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.save_tv_btn)
    void saveGoodAtBtnClickable() {
        // Refuses when the list has not loaded, or when the selection is null or empty.
        if(adapter == null || adapter.getSelectIllness() == null || adapter.getSelectIllness().size() <= 0) {
            toast.shortToast(R.string.tv_not_select_zero);
        } else {
            saveBeGoodAt();
        }
    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_good_at_entity);
        vRequest = new VRequest(context, TAG);
        rcv_illness_list.setLayoutManager(new LinearLayoutManager(context));
        getIllness();
    }

    private void getIllness() {
        vRequest.jsonRequest(Request.Method.GET, "base/chronic/illness/getAll", null, vRequest. new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        types = gson.fromJson(response.getJSONObject("message").getJSONArray("list").toString(), new TypeToken<List<IllnessTypeBase>>() {}.getType());
                        adapter = new IllnessSelectAdapter(context, types, false);
                        rcv_illness_list.setAdapter(adapter);
                        adapter.setCountTextView(tv_select_count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveBeGoodAt() {
        String rText = "";
        for(IllnessType it : adapter.getSelectIllness()) {
            // Each name gets a trailing comma, so picking "A" and "B" builds "A,B,".
            rText += it.name + ",";
        }
        // Cuts the final comma, giving "A,B". The guard in saveGoodAtBtnClickable ensures at least
        // one name, so the string is never empty here.
        getIntent().putExtra("result_adept", rText.substring(0, rText.length() - 1));
        setResult(RESULT_OK, getIntent());
        appManager.finishActivity();
    }
}
