/*
 * Shows the hospital's doctors in a letter-indexed list that can be filtered by keyword, and when
 * opened for selection hands a chosen doctor back to its caller. init first loads the doctors
 * cached in local SQLite, then getAllDoctor fetches the server list. collection sorts that list by
 * firstLetterOfName and flags where each letter group starts, and the list is then written back to
 * the cache and shown. doctorList holds the full list and shownList the one on screen. Each
 * adapter swap is followed by lister, so the letter bar indexes the list that is displayed.
 */
package com.solrolin.doctor.ui.doctorv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.ui.doctorv2.adapter.DoctorRelationAdapter;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.LetterIndexer;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.sqllite.SQLLiteUtils;

@EActivity(R.layout.doctor_relation_activity)
public class DoctorRelationActivity extends BaseActivity{

    /**
     * Request code under which onActivityResult expects a result from a search screen that returns
     * a doctor.
     */
    private final int REQ_CODE_SEARCH_DOCTOR = 18;

    @ViewById
    LetterIndexer li_guide;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    TextView tv_title, tv_index_center;
    private DoctorRelationAdapter mAdapter;

    private List<Doctor> doctorList;
    private List<Doctor> shownList;
    public String keyWord;
    /**
     * Decides whether the server list is written to the local cache with updateDoctor or with
     * insertDoctor.
     */
    private boolean isUpdate = false;
    /**
     * Read from the INTENT_IS_SELECT extra in init; it is false when the extra is absent.
     */
    public boolean isSelect = false;
    /**
     * Posts the delayed runnable that hides the centred letter on the thread that created the
     * activity.
     */
    private Handler mHandler = new Handler();
    public static final String INTENT_SELECT_DOCTOR = "intent_select_doctor";
    public static final String INTENT_IS_SELECT = "intent_is_select";

    @AfterViews
    void init(){
        vRequest = new VRequest(this, TAG);
        isSelect = getIntent().getBooleanExtra(INTENT_IS_SELECT, false);
        // The cached doctors are loaded before the network request, so doctorList already has
        // entries to filter while getAllDoctor is pending.
        doctorList = SQLLiteUtils.queryDoctor(context);
        tv_title.setText(R.string.tv_doctor_relation);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        getAllDoctor();
    }
    /**
     * 返回监听
     *
     */
    @Click(R.id.ll_back)
    void back() {
        appManager.finishActivity();
    }

    /**
     * 按关键字过滤医生列表
     */
    @AfterTextChange(R.id.tv_search)
    void searchDoctorInputChange(Editable et){
        keyWord = et.toString();
        // An empty keyword restores the full doctorList instead of filtering it.
        if(!TextUtils.isEmpty(keyWord)){
            List<Doctor> list = new ArrayList<Doctor>();
            for(Doctor d : doctorList){
                // Each empty check guards only its own contains, because && binds tighter than ||.
                // One matching field keeps the doctor. The test is a case-sensitive substring
                // match, so "Li" matches a realName of "Li Wei" but not "li wei".
                if(!TextUtils.isEmpty(d.realName) && d.realName.contains(keyWord) ||
                        !TextUtils.isEmpty(d.firstLetterOfName) && d.firstLetterOfName.contains(keyWord) ||
                        !TextUtils.isEmpty(d.department) && d.department.contains(keyWord) ||
                        !TextUtils.isEmpty(d.hospitalName) && d.hospitalName.contains(keyWord) ||
                        !TextUtils.isEmpty(d.jobTitle) && d.jobTitle.contains(keyWord) ||
                        !TextUtils.isEmpty(d.tag) && d.tag.contains(keyWord)){
                    list.add(d);
                }
            }
            // shownList must follow the adapter's list, because the letter listener maps positions
            // through it.
            shownList = list;
            mAdapter = new DoctorRelationAdapter(context, list, false);
            rv_content.setAdapter(mAdapter);
            // The listener is registered again after every adapter swap and reads shownList on
            // each touch.
            lister();
        }else {
            shownList = doctorList;
            mAdapter = new DoctorRelationAdapter(context, doctorList, false);
            rv_content.setAdapter(mAdapter);
            lister();
        }
    }

    /**
     *
     * 监听字母
     */
    private void lister() {
        li_guide.setOnTouchLetterChangedListener(new LetterIndexer.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String letter, int index) {
                // Positions are indexes into shownList, the list the adapter currently shows. Only
                // entries flagged by setFF in collection() are candidates, and their first letter is
                // upper-cased before it is compared with the touched letter.
                for(int i = 0; i < shownList.size(); i++){
                    String startStr;
                    if(shownList.get(i).isFF()){
                        // Only collection sets the flag, and it sets it only on entries whose
                        // firstLetterOfName is non-empty, so substring(0, 1) has a character to
                        // take.
                        startStr = shownList.get(i).firstLetterOfName.substring(0, 1);
                        if(startStr.toUpperCase().equals(letter)) {
                            rv_content.scrollToPosition(i);
                        }
                    }
                }
            }

            @Override
            public void onTouchActionUp(String text) {
                showLetter(text);
            }
        });
    }

    /**
     * 在屏幕中央短暂显示所选字母
     */
    protected void showLetter(String letter) {
        tv_index_center.setVisibility(View.VISIBLE);
        tv_index_center.setText(letter);
        // Cancelling any pending hide restarts the 1.5 second timer from the latest letter, so a
        // quick second touch is not hidden early by the first touch's runnable.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_index_center.setVisibility(View.GONE);
            }
        }, 1500);
    }


    /**
     * 获取本医院医生列表
     */
    private void getAllDoctor() {
        Map<String, Object> param = new HashMap<>();
        param.put("param", null);
        // hospitalId is sent as null when mUser is null.
        param.put("hospitalId", (mUser == null)?null:mUser.hospitalId);
        param.put("page", 1);
        // One request for page 1 with up to 4000 rows fetches the hospital's doctors in a single
        // call.
        param.put("rows", 4000);

        vRequest.jsonRequest(Request.Method.GET, "hospital/user/find", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        String listJson = response.getJSONObject("message").getJSONArray("list").toString();
                        List<Doctor> serverDoctors = gson.fromJson(listJson, new TypeToken<List<Doctor>>() {
                        }.getType());
                        // An empty or missing server list leaves the cached doctorList and the
                        // current adapter as they are.
                        if (serverDoctors != null && serverDoctors.size() > 0) {
                            doctorList = serverDoctors;
                            collection();//对获取的doctor list进行排序分组等一系列操作
                            // The database is opened once around the whole write loop and closed
                            // after it.
                            SQLLiteUtils.open(context);
                            for (Doctor d : serverDoctors) {
                                if(isUpdate)
                                    SQLLiteUtils.updateDoctor(d);
                                else
                                    SQLLiteUtils.insertDoctor(d);//将doctor list存入本地
                            }
                            SQLLiteUtils.close();
                            shownList = doctorList;
                            mAdapter = new DoctorRelationAdapter(context, doctorList, false);
                            rv_content.setAdapter(mAdapter);
                            lister();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 对获取的doctor list进行排序分组等一系列操作
     */
    private void collection(){
        if(doctorList != null && doctorList.size() > 0){
            // The first sort compares firstLetterOfName character by character. For example, "ab"
            // against "ac" returns -1 at index 1 because 'b' < 'c'.
            Collections.sort(doctorList, new Comparator<Doctor>() {
                @Override
                public int compare(Doctor o1, Doctor o2) {
                    if(!TextUtils.isEmpty(o1.firstLetterOfName) && !TextUtils.isEmpty(o2.firstLetterOfName)){
                        char [] o1c = o1.firstLetterOfName.toCharArray();
                        char [] o2c = o2.firstLetterOfName.toCharArray();
                        // Only indexes present in both names are compared, so a prefix sorts
                        // before the longer name: "ab" comes before "abc".
                        for(int i = 0; i < o1c.length; i++){
                            if(i >= o1c.length || i >= o2c.length){
                                continue;
                            }else {
                                if(o1c[i] > o2c[i])
                                    return 1;
                                else if(o1c[i] < o2c[i])
                                    return -1;
                            }
                        }
                        return o1c.length - o2c.length;
                    }
                    // Empty names sort after non-empty ones and tie with each other.
                    return TextUtils.isEmpty(o1.firstLetterOfName) ? (TextUtils.isEmpty(o2.firstLetterOfName) ? 0 : 1) : -1;
                }
            });
            // The first entry starts a letter group when it has a first letter.
            if(!TextUtils.isEmpty(doctorList.get(0).firstLetterOfName))
                doctorList.get(0).setFF(true);
            // This comparator returns 0 for every pair, so the stable sort keeps the order from
            // the first sort. It is used only to visit the pairs the sort compares and to flag o1
            // with setFF when its first character differs from o2's.
            Collections.sort(doctorList, new Comparator<Doctor>() {
                @Override
                public int compare(Doctor o1, Doctor o2) {
                    if(!TextUtils.isEmpty(o1.firstLetterOfName) && !TextUtils.isEmpty(o2.firstLetterOfName) &&
                            o1.firstLetterOfName.toCharArray()[0] != o2.firstLetterOfName.toCharArray()[0]){
                        o1.setFF(true);
                    }
                    return 0;
                }
            });
        }
    }

    public void setBack(Doctor doctor){
        // Puts the doctor into the extras of the intent that started this screen, returns that
        // intent with RESULT_OK, and finishes.
        bundle = new Bundle();
        bundle.putSerializable(INTENT_SELECT_DOCTOR, doctor);
        this.setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
        this.finish();
    }



    /**
     * 医生选择界面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQ_CODE_SEARCH_DOCTOR:
                    // A doctor picked in the search screen is passed straight on to this screen's
                    // own caller through setBack.
                    setBack((Doctor)data.getSerializableExtra(INTENT_SELECT_DOCTOR));
                    break;
                default:
                    break;
            }
        }
    }
}
