/*
 * Lets the user choose which patients to share, either by one of three switches (all, ACS, fd) or
 * by a selection made on one of three picker screens (my patients, by disease, by sex and age).
 * init restores the earlier choice from the SharePatientParam passed under INTENT_SHARE_PATIENT.
 * The switches change their on flags and shareType; picker results come back through
 * onActivityResult, are joined into comma-separated strings and returned at once. Every exit goes
 * through setResult, which puts a SharePatientParam under ITNETN_SHARE_PATIENT with RESULT_OK and
 * closes the screen; back returns only the current switch type.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.entity.SharePatientParam;
import com.solrolin.doctor.ui.followupservice.entity.ChooseSexAge;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择要分享的患者
 */
@EActivity(R.layout.im_choice_share_parent_activity)
public class IMChoiceSharePatentActivity extends BaseActivity {


    /**
     * Result extra read from the my-patient picker; onActivityResult parses it as a JSON array of
     * strings.
     */
    public static final String PATIENT_LIST = "PATIENT_LIST";
    /**
     * Used both to send the previous disease selection to the disease picker and to read its JSON
     * result back.
     */
    public static final String DISEASE_LIST = "DISEASE_LIST";
    /**
     * Request codes for the three pickers; onActivityResult switches on them to tell the results
     * apart.
     */
    public static final int MY_PATIENT_RESULT = 17;
    public static final int PATIENT_BY_DISEASE = 18;
    public static final int PATIENT_BY_SEX_AGE = 19;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_switch_all_parent, iv_switch_acs_parent, iv_switch_fd_parent;
    public static final String INTENT_SHARE_PATIENT = "INTENT_SHARE_PATIENT";


    /**
     * Per-switch on flags that switchClick reads to decide whether a click turns that switch off
     * or on.
     */
    private boolean shareAll, shareACS, shareFd;
    /**
     * Last selection, handed back to the matching picker so it can preselect; it holds either the
     * share set restored in init or the raw JSON returned by the picker.
     */
    private String selectPatientList, selectDisease;

    /**
     * Previous sex/age choice sent back to the sex/age picker; stays null unless init restored a
     * type_age_sex param.
     */
    private ChooseSexAge chooseSexAge;
    private SharePatientParam spp;
    /**
     * Type code returned on back press; set by the switches and the picker results, and by init
     * only for the three switch types.
     */
    private String shareType;

    @AfterViews
    void init() {
         tv_title.setText(R.string.tv_choice_patient_to_share);
        spp = (SharePatientParam) getIntent().getSerializableExtra(INTENT_SHARE_PATIENT);
        // With no param, or one with no type, the screen starts with all switches off and nothing
        // restored.
        if (spp == null || TextUtils.isEmpty(spp.getShareType())) return;
        // Switch types light their switch and turn the other two images off; picker types only
        // store the saved set so the matching picker can preselect it, leaving shareType null.
        switch (spp.getShareType()) {
            case "type_all":
                //全部患者
                iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_on);
                iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_off);
                iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_off);
                shareAll = true;
                shareType = "type_all";
                break;
            case "type_acs":
                //acs 患者
                iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_on);
                iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_off);
                iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_off);
                shareACS = true;
                shareType = "type_acs";
                break;
            case "type_fd":
                //房颤患者
                iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_on);
                iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_off);
                iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_off);
                shareFd = true;
                shareType = "type_fd";
                break;
            case "type_select":
                //已选择的患者
                selectPatientList = spp.getShareSet();
                break;
            case "type_illness":
                //已选择的病种
                selectDisease = spp.getShareSet();
                break;
            // The share set names the sexes and the detail holds start and end ages; e.g. set
            // "男,女" with detail "30,50" gives both sexes checked, age checked, range "30-50",
            // start "30" and end "50", while an empty detail leaves age unchecked with the default
            // 40 to 60.
            case "type_age_sex":
                //已选择的性别年龄
                chooseSexAge = new ChooseSexAge(spp.getShareSet().contains("男"),
                        spp.getShareSet().contains("女"),
                        !TextUtils.isEmpty(spp.getShareSetDetail())
                        , 0, TextUtils.isEmpty(spp.getShareSetDetail()) ? "40-60" : spp.getShareSetDetail().split(",")[0] + "-" + spp.getShareSetDetail().split(",")[1],
                        null, TextUtils.isEmpty(spp.getShareSetDetail()) ? "40" : spp.getShareSetDetail().split(",")[0], TextUtils.isEmpty(spp.getShareSetDetail()) ? "60" : spp.getShareSetDetail().split(",")[1]
                );
                break;
        }

    }

    @Click(value = {R.id.tv_from_my_patient, R.id.tv_from_desease, R.id.tv_from_sex_and_age})
    void  choicePatient (View view){
        // Each entry passes the stored previous selection plus INTENT_FROM_TYPE "TYPE_CIRCLE" and
        // starts its picker for a result under the request code that onActivityResult matches.
        switch (view.getId()){
            case R.id.tv_from_my_patient:
                //选择我的患者
                Bundle bundle = new Bundle();
                bundle.putSerializable("PATIENT_INFO_LIST", selectPatientList);
                bundle.putSerializable("INTENT_FROM_TYPE", "TYPE_CIRCLE");
                uiControler.goChooseMyPatient(IMChoiceSharePatentActivity.this, MY_PATIENT_RESULT, bundle);
                break;
            case R.id.tv_from_desease:
                //按照病种查看
                Bundle diseaseBundle = new Bundle();
                diseaseBundle.putSerializable(DISEASE_LIST, selectDisease);
                diseaseBundle.putSerializable("INTENT_FROM_TYPE", "TYPE_CIRCLE");
                uiControler.goChooseDiseasePatient(IMChoiceSharePatentActivity.this, PATIENT_BY_DISEASE, diseaseBundle);
                break;
            case R.id.tv_from_sex_and_age:
                //按照性别年龄查看
                Bundle sexAgeBundle = new Bundle();
                sexAgeBundle.putSerializable("sex_age", chooseSexAge);
                sexAgeBundle.putSerializable("INTENT_FROM_TYPE", "TYPE_CIRCLE");
                uiControler.goChooseSexAge(IMChoiceSharePatentActivity.this, PATIENT_BY_SEX_AGE, sexAgeBundle);
                break;
        }
    }
    @Click(value = {R.id.iv_switch_all_parent,R.id.iv_switch_acs_parent,R.id.iv_switch_fd_parent})
    void switchClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_all_parent:
                //全部患者
                if (shareAll) {
                    iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_off);
                    shareAll = false;
                    shareType = null;
                } else {
                    iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_on);
                    iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_off);
                    iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_off);
                    shareAll = true;
                    shareType = "type_all";
                }
                break;
            case R.id.iv_switch_acs_parent:
                //acs 患者
                if (shareACS) {
                    iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_off);
                    shareACS = false;
                    shareType = null;
                } else {
                    iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_on);
                    iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_off);
                    iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_off);
                    shareACS = true;
                    shareType = "type_acs";
                }
                break;
            case R.id.iv_switch_fd_parent:
                //房颤患者
                if (shareFd) {
                    iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_off);
                    shareFd = false;
                    shareType = null;
                } else {
                    iv_switch_fd_parent.setImageResource(R.mipmap.jc_switch_on);
                    iv_switch_all_parent.setImageResource(R.mipmap.jc_switch_off);
                    iv_switch_acs_parent.setImageResource(R.mipmap.jc_switch_off);
                    shareFd = true;
                    shareType = "type_fd";
                }
                break;
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {

        // Reuses the back-key path, so the back arrow also returns the current switch type and
        // closes the screen.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the screen open with its state unchanged.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        switch (requestCode) {
            case MY_PATIENT_RESULT:
                //我的患者选择
                selectPatientList = data.getStringExtra(PATIENT_LIST);
                if (!TextUtils.isEmpty(selectPatientList)) {
                    // Parses the JSON string array and joins the items with commas, dropping the
                    // final comma; e.g. ["a","b"] gives "a,b", and an empty array "[]" still
                    // returns, with an empty set.
                    List<String> list = gson.fromJson(selectPatientList, new TypeToken<List<String>>() {
                    }.getType());
                    String select = "";
                    if (list != null && list.size() > 0) {
                        for (String s : list) {
                            select = select + s + ",";
                        }
                    }
                    shareType = "type_select";
                    spp = new SharePatientParam(shareType, select.isEmpty() ? select : select.substring(0, select.length() - 1));
                    setResult(spp);
                }
                break;
            case PATIENT_BY_DISEASE:
                selectDisease = data.getStringExtra(DISEASE_LIST);
                if (!TextUtils.isEmpty(selectDisease)) {
                    Gson gson = new Gson();
                    // Joins each entry's illness the same way; e.g. two entries with illnesses X
                    // and Y give "X,Y".
                    List<DiseasePatient> list = gson.fromJson(selectDisease, new TypeToken<List<DiseasePatient>>() {}.getType());
                    String select = "";
                    if (list != null && list.size() > 0) {
                        for (DiseasePatient s : list) {
                            select = select + s.getIllness() + ",";
                        }
                    }
                    shareType = "type_illness";
                    spp = new SharePatientParam(shareType, select.isEmpty() ? select : select.substring(0, select.length() - 1));
                    setResult(spp);
                }
                break;
            case PATIENT_BY_SEX_AGE:
                // Unlike the other two cases this returns even without a sex_age extra; e.g. man
                // and woman with ages 40 to 60 give set "男,女" and detail "40,60", while man alone
                // gives "男," and an unchecked age gives an empty detail.
                String sex_select = "";
                String age_select = "";
                ChooseSexAge chooseSexAge = (ChooseSexAge) data.getSerializableExtra("sex_age");
                if (chooseSexAge != null) {
                    if (chooseSexAge.isCheckMan()) {
                        sex_select = sex_select + "男,";
                    }
                    if (chooseSexAge.isCheckWoman()) {
                        sex_select = sex_select + "女";
                    }
                    if(chooseSexAge.isCheckAge()){
                        //年龄
                        age_select = chooseSexAge.getStartAge() + "," + chooseSexAge.getEndAge();
                    }
                    }
                shareType = "type_age_sex";
                spp = new SharePatientParam(shareType, sex_select, age_select);
                setResult(spp);
                break;

        }


    }

    private void setResult(SharePatientParam spp) {
        // Null means nothing is returned and the screen stays open.
        if (spp == null) return;
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the param back under this key; the screen is then closed through
        // appManager.finishActivity.
        bundle.putSerializable("ITNETN_SHARE_PATIENT", spp);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        appManager.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns only the switch type, with no set or detail, and shareType is null
                // when no switch is on.
                spp = new SharePatientParam(shareType,null,null);
                setResult(spp);
                break;
        }

        // Returns false even after closing the screen, so the key event is not reported as
        // consumed.
        return false;
    }




}
