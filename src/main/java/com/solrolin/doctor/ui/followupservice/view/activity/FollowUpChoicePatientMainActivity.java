/*
 * Sits between the follow-up form and three patient pickers: "my patients", disease groups, and
 * sex and age. It reads the current selection from its launch extras, forwards the matching part
 * to whichever picker is tapped, and on an OK result passes that picker's output back to its
 * caller and finishes. Results go back on the launching intent with patient_list and patient_from,
 * or with patient_sex for the sex/age picker, which are the keys FollowUpAddActivity reads. The
 * request codes 17 to 19 here are local to this screen.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followupservice.entity.ChooseSexAge;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.followup_choice_patient_main_activity)
public class FollowUpChoicePatientMainActivity extends BaseActivity {

    @ViewById(R.id.tv_title)
    TextView titleView;

    /**
     * JSON of the earlier selections, read from the launch extras and replaced by each picker's
     * result before it is passed back.
     */
    private String patientListJson;
    private String diseaseListJson;

    private ChooseSexAge sexAgeData;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        titleView.setText(R.string.tv_choice_follow_up_patient);

        patientListJson = getIntent().getStringExtra("PATIENT_LIST");
        diseaseListJson = getIntent().getStringExtra("DISEASE_LIST");
        // Null when no sex/age filter was chosen before; it is forwarded as is.
        sexAgeData = (ChooseSexAge) getIntent().getSerializableExtra("sex_age");
    }

    @Click(value = {R.id.tv_from_my_patient, R.id.tv_from_desease, R.id.tv_from_sex_and_age})
    void onSourceClick(View view) {
        switch (view.getId()) {
            case R.id.tv_from_my_patient:
                Bundle patientListData = new Bundle();
                // The picker gets the JSON under PATIENT_INFO_LIST, and the value may be null when
                // nothing was chosen before.
                patientListData.putSerializable("PATIENT_INFO_LIST", patientListJson);
                uiControler.goChooseMyPatient(this, 17, patientListData);
                break;
            case R.id.tv_from_desease:
                Bundle diseaseListData = new Bundle();
                diseaseListData.putSerializable("DISEASE_LIST", diseaseListJson);
                uiControler.goChooseDiseasePatient(this, 18, diseaseListData);
                break;
            case R.id.tv_from_sex_and_age:
                Bundle bundle = new Bundle();
                bundle.putSerializable("sex_age", sexAgeData);
                uiControler.goChooseSexAge(this, 19, bundle);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open so the user can choose another source.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 来自我的患者
            case 17:
                // An empty result keeps this screen open; a non-empty one is passed back tagged
                // "patient_my".
                patientListJson = data.getStringExtra("PATIENT_LIST");
                if (!TextUtils.isEmpty(patientListJson)) {
                    finishWithPatients(patientListJson, "patient_my");
                }
                break;
            // 来自疾病分组
            case 18:
                diseaseListJson = data.getStringExtra("DISEASE_LIST");
                if (!TextUtils.isEmpty(diseaseListJson)) {
                    finishWithPatients(diseaseListJson, "patient_disease");
                }
                break;
            // 来自性别和年龄筛选
            case 19:
                // Sex and age is the only branch here that checks for a null result intent.
                if (data == null) {
                    break;
                }
                // Reusing the launching intent means the result also carries the original extras
                // next to the new one.
                Intent backData = getIntent();
                Bundle bundle = new Bundle();
                // Set without patient_from, so the caller handles only the sex/age part of the
                // result.
                bundle.putSerializable("patient_sex", data.getSerializableExtra("sex_age"));
                backData.putExtras(bundle);
                setResult(Activity.RESULT_OK, backData);
                appManager.finishActivity();
                break;
        }
    }

    /**
     * Packs the JSON and its source tag on the launching intent, sets RESULT_OK and closes; a null
     * JSON returns nothing and leaves the screen open.
     */
    private void finishWithPatients(String resultJson, String which) {
        if (resultJson == null) {
            return;
        }
        Intent backData = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient_list", resultJson);
        bundle.putSerializable("patient_from", which);
        backData.putExtras(bundle);
        setResult(Activity.RESULT_OK, backData);
        appManager.finishActivity(this);
    }
}
