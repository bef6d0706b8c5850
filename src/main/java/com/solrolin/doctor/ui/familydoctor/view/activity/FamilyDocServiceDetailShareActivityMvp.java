/*
 * Screen for sending a service to patients. The user picks recipients in a second screen, started
 * with request code 18, and the chosen count is shown. onActivityResult accepts one of three kinds
 * of selection. The first is a sex/age filter whose id holds a JSON patient list. The second is
 * the doctor's own patients. The third is disease tags whose patient ids are merged without
 * duplicates. Taking one kind clears the other two, so only the latest kind stays active. The send
 * button only checks that myPatients or selectedPatients is non-empty. The switch flips an icon
 * and a flag.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followupservice.entity.ChooseSexAge;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.family_doc_share_activity)
public class FamilyDocServiceDetailShareActivityMvp extends BaseActivity {

    @ViewById
    TextView titleView;

    @ViewById
    TextView patientCountView;

    @ViewById
    TextView shareHintView;

    @ViewById
    ImageView switchView;

    @ViewById
    Button sendButton;

    /**
     * Filled either from the sex/age filter's JSON or from the merged disease patient ids; it is
     * never filled from the "my patients" choice.
     */
    private List<SelectPatient> selectedPatients;
    private List<SelectPatient> myPatients;
    private List<DiseasePatient> diseasePatients;
    private ChooseSexAge sexAgeFilter;
    private String serviceTitle;

    /**
     * Starts on and changes only the icon and this flag.
     */
    private boolean switchOn = true;

    @Click(R.id.iv_switch)
    void onSwitchClick() {
        if (switchOn) {
            switchView.setImageResource(R.mipmap.jc_switch_off);
            switchOn = false;
        } else {
            switchView.setImageResource(R.mipmap.jc_switch_on);
            switchOn = true;
        }
    }

    @Click({R.id.rl_follow_patient, R.id.btn_send})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Sending requires a non-empty myPatients or selectedPatients list; otherwise a toast
                // asks the user to choose patients and nothing else happens.
                if ((myPatients != null && myPatients.size() > 0)
                        || (selectedPatients != null && selectedPatients.size() > 0)) {

                } else {
                    toast.shortToast(R.string.tv_please_choice_share_patients);
                    return;
                }
                break;
            case R.id.rl_follow_patient:
                Bundle bundle = new Bundle();
                // The current choices are passed as JSON strings, plus the filter object, so the
                // picker can show what is already selected.
                if (myPatients != null && myPatients.size() > 0) {
                    bundle.putSerializable("PATIENT_LIST", new Gson().toJson(myPatients));
                }
                if (diseasePatients != null && diseasePatients.size() > 0) {
                    bundle.putSerializable("DISEASE_LIST", new Gson().toJson(diseasePatients));
                }
                if (null != sexAgeFilter) {
                    bundle.putSerializable("sex_age", sexAgeFilter);
                }
                // Request code 18 must match the check in onActivityResult.
                uiControler.startForResult(this, 18, bundle);
                break;
        }
    }




    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        shareHintView.setText(R.string.tv_share_to_my_patient);
        serviceTitle = getIntent().getStringExtra("SERVICE_TITLE");
        getIntent().getStringExtra("SERVICE_ID");
        getIntent().getStringExtra("TEAM_ID");
        titleView.setText(serviceTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. On RESULT_OK, data is assumed to be non-null.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 18) {
            String type = data.getStringExtra("patient_from");
            String saveData = data.getStringExtra("patient_list");
            // The filter's id is parsed as a JSON list of SelectPatient, replacing
            // selectedPatients and clearing the other lists. This runs before the type switch, so
            // a result that carries a type as well is overridden by that branch.
            if ((data.getSerializableExtra("patient_sex")) != null) {
                sexAgeFilter = (ChooseSexAge) data.getSerializableExtra("patient_sex");
                if (null != sexAgeFilter) {
                    if (myPatients != null) {
                        myPatients.clear();
                    }
                    if (null != diseasePatients) {
                        diseasePatients.clear();
                    }
                    selectedPatients = new Gson().fromJson(sexAgeFilter.getId(), new TypeToken<List<SelectPatient>>() {
                    }.getType());
                    patientCountView.setText(selectedPatients.size() + "");
                }
            }
            // Without a patient_from type, only the filter handling above applies.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "patient_my"://我的患者
                    // The doctor's own patients replace any filter or disease choice.
                    myPatients = new Gson().fromJson(saveData, new TypeToken<List<SelectPatient>>() {
                    }.getType());
                    if (myPatients != null) {
                        patientCountView.setText(myPatients.size() + "");
                        if (null != selectedPatients) {
                            selectedPatients.clear();
                        }
                        sexAgeFilter = null;
                        if (null != diseasePatients) {
                            diseasePatients.clear();
                        }
                    }
                    break;
                case "patient_disease":// 从疾病标签过来的，取出标签下所有病人ID并去重
                    // The disease tag lists are kept so they can be sent back to the picker. They
                    // are then merged into selectedPatients.
                    diseasePatients = new Gson().fromJson(saveData, new TypeToken<List<DiseasePatient>>() {
                    }.getType());
                    if (diseasePatients != null) {
                        buildPatientsFromDisease(diseasePatients);
                        if (null != myPatients) {
                            myPatients.clear();
                        }
                        sexAgeFilter = null;
                        patientCountView.setText(selectedPatients.size() + "");
                    }
                    break;
                // Nothing to do here; the sex/age filter was already handled above the switch.
                case "patient_sex":
                    break;
            }
        }

    }

    /**
     * Clears or creates selectedPatients, joins every tag's comma-separated user ids and splits
     * them again. HashMap keys then drop duplicates. For example, tags "a,b" and "b,c" give
     * "a,b,b,c,", which becomes the keys a, b and c, so three patients. Empty pieces are skipped,
     * and the result follows the map's iteration order, not the input order.
     */
    private void buildPatientsFromDisease(List<DiseasePatient> diseasePatients) {
        if (null != selectedPatients) {
            selectedPatients.clear();
        } else {
            selectedPatients = new ArrayList<>();
        }
        String userIds = "";
        for (DiseasePatient patient : diseasePatients) {
            userIds += patient.getUserIds() + ",";
        }
        String[] ids = userIds.split(",");
        Map<String, String> idsMap = new HashMap<>();
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                idsMap.put(id, id);
            }
        }
        for (String key : idsMap.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                selectedPatients.add(new SelectPatient(key));
            }
        }
    }
}
