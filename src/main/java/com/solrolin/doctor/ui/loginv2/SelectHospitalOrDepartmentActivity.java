/*
 * Lets the user pick a hospital and then one of its departments, using two stacked instances of
 * this screen chosen by the "intent_page" extra (1 when absent). Page 1 loads the hospital list
 * from the server and filters it as the user types. On save it opens page 2 with the chosen or
 * typed hospital under request code 18. Page 2 lists that hospital's departments and returns
 * "result_hospital" and "result_department" to page 1. Page 1's onActivityResult copies them into
 * its own result and finishes, so the first caller gets both values in one result.
 */
package com.solrolin.doctor.ui.loginv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginv2.adapter.DepartmentAdapter;
import com.solrolin.doctor.ui.loginv2.adapter.HospitalAdapter;
import com.solrolin.doctor.ui.loginv2.entity.HospitalInfo;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择医院  科室  Activity
 */
@EActivity(R.layout.select_hospital_or_department_activiy)
public class SelectHospitalOrDepartmentActivity extends BaseActivity {

    /**
     * Extra key for the page number: 1 shows hospitals, and any other value shows departments.
     */
    public static final String INTENT_PAGE = "intent_page";
    /**
     * Extra key for the HospitalInfo whose departments page 2 lists.
     */
    public static final String INTENT_HOSPITAL = "intent_hospital";
    @ViewById
    EditText et_search_content, et_other_name;
    @ViewById
    RecyclerView rcv_list;

    @ViewById
    TextView tv_title;

    @ViewById
    LinearLayout ll_search;

    /**
     * Page being shown, read from the intent in init; it decides both what the list holds and what
     * save does.
     */
    private int currentPage = 1;

    private HospitalAdapter hospitalAdapter;
    private DepartmentAdapter departmentAdapter;
    /**
     * Full hospital list from the server. Search builds filtered copies and never changes it, and
     * it stays null until a successful response arrives.
     */
    private List<HospitalInfo> his;
    /**
     * Hospital received on page 2; it is returned as "result_hospital".
     */
    private HospitalInfo hi;
    /**
     * Latest text in the search box, compared with each delayed message so that only the newest
     * keyword is applied.
     */
    private String searchText;
    private InputMethodManager imm;
    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.save_tv_btn)
    void saveHospitalOrDepartmentBtnClickable() {
        switch (currentPage) {
            case 1:
                // Refuses when the list has not loaded yet, or when no row is selected and no
                // non-blank other name has been typed.
                if (hospitalAdapter == null || (hospitalAdapter.getSelectHospital() == null && TextUtils.isEmpty(et_other_name.getText().toString().trim()))) {
                    toast.shortToast(R.string.tv_check_your_hospital);
                } else {
                    if (hospitalAdapter != null) {
                        HospitalInfo hi = hospitalAdapter.getSelectHospital();
                        // With no row selected, the trimmed typed name is wrapped in a fresh
                        // HospitalInfo, so page 2 still receives a hospital object.
                        if (hi == null) {
                            hi = new HospitalInfo();
                            hi.setHospitalName(et_other_name.getText().toString().trim());
                        }
                        bundle = new Bundle();
                        bundle.putSerializable(INTENT_PAGE, 2);
                        bundle.putSerializable(INTENT_HOSPITAL, hi);
                        // Opens page 2 for a result with request code 18; onActivityResult below
                        // acts only on that code.
                        uiControler.jumpToSelectHospitalOrDepartmentActivity(bundle, 18);
                    }
                }
                break;
            case 2:
                if (departmentAdapter == null || (departmentAdapter.getSelectDepartment() == null && TextUtils.isEmpty(et_other_name.getText().toString().trim()))) {
                    toast.shortToast(R.string.tv_check_your_department);
                } else {
                    // A list selection wins over the typed name, and the typed text is used
                    // (untrimmed) only when no row is selected.
                    String department = departmentAdapter.getSelectDepartment();
                    if(TextUtils.isEmpty(department)) {
                        department = et_other_name.getText().toString();
                    }
                    // The result is written into this activity's own launch intent and handed back
                    // to page 1.
                    Intent intent = getIntent();
                    bundle = new Bundle();
                    bundle.putSerializable("result_hospital", hi);
                    bundle.putSerializable("result_department", department);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    appManager.finishActivity();
                }
                break;
        }
    }

    @AfterTextChange(R.id.et_search_content)
    void searchHospital(Editable et) {
        searchText = et.toString();
        final Message msg = new Message();
        msg.obj = et.toString();
        // Drops any pending message before queuing the new one. Typing "a" then "ab" within 500 ms
        // filters once, for "ab", 500 ms after the last key.
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.sendMessageDelayed(msg, 500);
    }
    /**
      * 输入其他名称时清除列表中的选中项
      */
    @FocusChange(R.id.et_other_name)
    void removeAdapterFocus(){
        // FocusChange fires both when the field gains focus and when it loses it, so any list pick
        // is dropped either way and save falls back to the typed name.
        if (hospitalAdapter!=null) hospitalAdapter.removeSelect();
        if (departmentAdapter!=null) departmentAdapter.removeSelect();
    }
    Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String keyword = (String) msg.obj;
            // Skips stale keywords: a message whose text differs from the latest search text is
            // discarded, along with anything still queued.
            if (searchText.equals(keyword)) {
                if (his != null) {
                    List<HospitalInfo> tmpList = new ArrayList<>();
                    for (HospitalInfo hi : his) {
                        // Matching is a plain substring test on the hospital name, so an empty
                        // keyword matches every entry and restores the full list.
                        if (hi.getHospitalName().contains(keyword)) {
                            tmpList.add(hi);
                        }
                    }
                    // A new adapter replaces the old one, so a selection made before filtering is
                    // not carried over.
                    hospitalAdapter = new HospitalAdapter(context, tmpList, false);
                    rcv_list.setAdapter(hospitalAdapter);
                }
            } else {
                searchHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    @AfterViews
    void init() {
        vRequest = new VRequest(context, TAG);
        rcv_list.setLayoutManager(new LinearLayoutManager(context));
        // Page 2 hides the search box and takes its departments straight from the passed hospital,
        // without a network call.
        currentPage = getIntent().getIntExtra(INTENT_PAGE, 1);
        if (currentPage == 1) {
            tv_title.setText(R.string.t_hospital);
            getHospitalInfo();
        } else {
            tv_title.setText(R.string.t_department);
            ll_search.setVisibility(View.GONE);
            hi = (HospitalInfo)getIntent().getSerializableExtra(INTENT_HOSPITAL);
            departmentAdapter = new DepartmentAdapter(context, hi.getDepartmentName(), false);
            rcv_list.setAdapter(departmentAdapter);
        }
    }

    private void getHospitalInfo() {
        vRequest.jsonRequest(Request.Method.GET, "/base/inform/find", null, vRequest.new JsonObjResponseListen() {

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // The "message" array is parsed into HospitalInfo objects. When "success"
                        // is false, his stays null and search does nothing.
                        his = gson.fromJson(response.getJSONArray("message").toString(), new TypeToken<List<HospitalInfo>>() {}.getType());
                        if (his != null) {
                            hospitalAdapter = new HospitalAdapter(context, his, false);
                            rcv_list.setAdapter(hospitalAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 18) {
            // Forwards page 2's extras as this page's result, hides the keyboard for both fields
            // and closes, so the user returns to the original caller.
            getIntent().putExtras(data.getExtras());
            setResult(RESULT_OK, getIntent());
            imm.hideSoftInputFromWindow(et_other_name.getWindowToken(),0); //强制隐藏键盘
            imm.hideSoftInputFromWindow(et_search_content.getWindowToken(),0); //强制隐藏键盘
            appManager.finishActivity();
        }
    }

}
