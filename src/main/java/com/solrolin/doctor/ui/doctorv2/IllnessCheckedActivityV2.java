/*
 * Lets the doctor pick the illnesses they are good at from a server list and saves the choice as a
 * comma-separated tag. init splits the user's stored tag into IllnessType entries. Every load from
 * getIllness, including a swipe refresh, builds a fresh adapter and re-checks those entries
 * through restoreChecked. On a successful save, the joined names are written into the cached user
 * in shared preferences and returned to the caller under INTENT_ILLNESS_TAG.
 */
package com.solrolin.doctor.ui.doctorv2;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.doctorv2.adapter.DoctorSelectIllnessAdapter;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.FixGridLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SPUtils;

@EActivity(R.layout.my_center_select_illness)
public class IllnessCheckedActivityV2 extends BaseActivity {

    @ViewById
    public TextView tv_right;
    @ViewById
    public TextView tv_title;
    @ViewById
    public FixGridLayout fgl_content;
    @ViewById
    public TextView tv_checked_num;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    SwipeRefreshLayout srl_content;

    private DoctorSelectIllnessAdapter mAdapter;
    private List<IllnessTypeBase> types;
    /**
     * Holds the tags the user had when the screen opened; filled once in init and not changed by
     * later selections.
     */
    private List<IllnessType> selectType = new ArrayList<>();

    public static final String INTENT_ILLNESS_TAG = "intent_illness_tag";

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_good_at_entity);
        vRequest = new VRequest(context, TAG);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        // mUser must be non-null here, since its tag is read without a check. A tag of
        // "asthma,diabetes" yields two entries, and "asthma" yields one.
        if(!TextUtils.isEmpty(mUser.tag)){
            String[] ss;
            if(mUser.tag.contains(","))
                ss = mUser.tag.split(",");
            else
                ss = new String[]{mUser.tag};
            if(ss != null){
                for(int i = 0; i < ss.length; i++){
                    selectType.add(new IllnessType(ss[i]));
                }
            }
        }
        initSwipeRefresh(srl_content, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIllness();
            }
        });
        getIllness();
    }

    @Click(R.id.ll_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_right)
    void saveBtnClickable(){
        // A save needs at least one selected illness, which also keeps the trailing-comma cut in
        // saveBeGoodAt from running on an empty string.
        if (mAdapter != null && mAdapter.getSelectListTypes().size() != 0) {
            saveBeGoodAt();
        } else {
            toast.shortToast(R.string.tv_not_select_zero);
        }
    }

    private void getIllness() {
        vRequest.jsonRequest(Request.Method.GET, "base/chronic/illness/getAll", null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        JSONObject result = response.getJSONObject("message");
                        JSONArray jsonArray = result.getJSONArray("list");
                        // Each successful load replaces the adapter, so selections made in the old
                        // adapter are lost on refresh; the doctor's saved tags are checked again.
                        types = gson.fromJson(jsonArray.toString(), new TypeToken<List<IllnessTypeBase>>(){}.getType());
                        mAdapter = new DoctorSelectIllnessAdapter(context, types, false);
                        mAdapter.restoreChecked(selectType);
                        rv_content.setAdapter(mAdapter);
                        srl_content.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block stops the refresh spinner even when the response cannot be
                    // parsed.
                    srl_content.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 保存擅长疾病，跟新用户本地擅长疾病数据
     */
    private void saveBeGoodAt() {
        // Names are joined with a comma after each one, for example "asthma,diabetes,", and the
        // last character is cut before sending, giving "asthma,diabetes".
        String tags = "";
        for(int i = 0; i < mAdapter.getSelectListTypes().size(); i++){
            tags += mAdapter.getSelectListTypes().get(i).name + ",";
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tag", tags.substring(0, tags.length() - 1));
        // The uncut string is captured for the callback, which removes the trailing comma again
        // wherever it uses it.
        final String finalTags = tags;
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/update", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The server's message is shown whether or not the update succeeded.
                    toast.shortToast(response.getString("message"));
                    if(response.getBoolean("success")){
                        // The local user copy changes only after the server accepts the update. It
                        // is then serialised to JSON under "user_key" in the "user_file"
                        // preferences with mode 0.
                        mUser.tag = finalTags.substring(0, finalTags.length() - 1);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_key", gson.toJson(mUser));
                        SPUtils.saveDatas(context, "user_file", 0, map);
                        Intent intent = new Intent();
                        intent.putExtra(INTENT_ILLNESS_TAG, finalTags.substring(0, finalTags.length() - 1));
                        IllnessCheckedActivityV2.this.setResult(Activity.RESULT_OK, intent);
                        IllnessCheckedActivityV2.this.appManager.finishActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
