/*
 * Shows one drug's details and collects a doctor's order for it: dose, unit, method, frequency and
 * an optional cycle. The order is returned to the calling screen as a MedicalModel. init reads the
 * patient, drug id and drug name from the intent, then asks the drug presenter for the drug
 * details and the case presenter for three dictionary lists. Those answers arrive through showDrug
 * and showRateData, which fill the text views and the three spinners. Tapping the cycle text
 * fetches cycle units, and showRateList opens a two-wheel panel whose confirmed picks go into
 * cycleCount and cycleUnit. submit validates the inputs, builds the model and finishes the screen
 * with RESULT_OK.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.drug.presenter.DrugDetailPresenter;
import com.solrolin.doctor.ui.drug.view.DrugDetailView;
import com.solrolin.doctor.ui.drug.entity.DrugVo;
import com.solrolin.doctor.ui.acs.mvp.RateDataView;
import com.solrolin.doctor.ui.patient.presenter.CasePresenter;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.entity.RateData;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * 功能: 填写未添加医嘱
 */
@EActivity(R.layout.patient_case_add_drug_activity)
public class PatientAddDrugActivity extends BaseActivity implements RateDataView, DrugDetailView {
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_right)
    TextView rightView;
    @ViewById(R.id.tv_drug_name)
    TextView drugNameView;
    @ViewById(R.id.tv_drug_company)
    TextView companyView;
    @ViewById(R.id.tv_drug_mi)
    TextView componentView;
    @ViewById(R.id.tv_drug_indications)
    TextView indicationView;
    @ViewById(R.id.tv_drug_drugInteractions)
    TextView interactionView;
    @ViewById(R.id.tv_drug_Usage)
    TextView dosageView;
    @ViewById(R.id.tv_drug_ar)
    TextView adverseView;
    @ViewById(R.id.tv_drug_taboo)
    TextView contraindicationView;
    @ViewById(R.id.tv_ccmi_count)
    TextView cycleCountView;
    @ViewById(R.id.tv_drug_mna)
    TextView precautionView;
    @ViewById(R.id.ccmi_img_switch)
    ImageView switchView;
    @ViewById(R.id.et_drug_single_dose)
    EditText doseEdit;
    @ViewById(R.id.sp_drug_unit)
    Spinner unitSpinner;
    @ViewById(R.id.sp_drug_frequency_of_usage)
    Spinner frequencySpinner;
    @ViewById(R.id.sp_drug_method_of_use)
    Spinner methodSpinner;
    @ViewById(R.id.rela_ccmi_count)
    RelativeLayout cycleLayout;
    @ViewById(R.id.rela_wheel_parent)
    RelativeLayout wheelParent;
    @ViewById(R.id.wheel_check)
    WheelView checkWheel;
    @ViewById(R.id.wheel_num)
    WheelView numWheel;
    @ViewById(R.id.rl_wheel_content)
    RelativeLayout wheelContent;
    /**
     * Serves both the three spinner dictionaries (answered in showRateData) and the cycle-unit
     * list (answered in showRateList).
     */
    private CasePresenter dictPresenter;
    private DrugDetailPresenter drugPresenter;
    /**
     * Stays null until showDrug runs. showDrugInfo then always sets it, because it falls back to a
     * minimal DrugVo.
     */
    private DrugVo drug;
    private MedicalModel medicalModel;
    private String drugName;
    /**
     * Holds the Ex string of the frequency item last reported as selected. submit splits it into
     * the rate-time list.
     */
    private String rateExtra;
    private int drugId;
    private Patient patient;
    private ArrayAdapter<String> adapter;
    /**
     * Cycle unit labels in the same order as numWheel's data, so a wheel position indexes straight
     * into this list. Stays null until showRateList succeeds.
     */
    private List<String> unitNames;
    /**
     * Holds the strings "1" to "100" in the same order as checkWheel's data.
     */
    private List<String> countOptions;
    private List<RateData> rateDataList;
    /**
     * Starts true, so the cycle section is shown on and visible once init calls
     * refreshCycleSwitch.
     */
    private boolean cycleEnabled = true;
    /**
     * Paired with cycleUnit. init sets them to 0 and the long-term label, and
     * confirmWheelSelection overwrites them.
     */
    private int cycleCount;
    private String cycleUnit;
    /**
     * Receives the comma-separated pieces of rateExtra in submit. It is then stored on the model
     * as a JSON array.
     */
    private List<String> rateTimes = new ArrayList<>();

    //请求用药周期单位
    private void requestCycleUnits() {
        // Uses loadRateList rather than loadRateData, so the answer arrives in showRateList, which
        // fills the wheels and opens the panel.
        Map<String, Object> map = new HashMap<>();
        map.put("tableName", "client_user_medicine_plan");
        map.put("fieldName", "cycle_time_unit");
        dictPresenter.loadRateList(map);
    }

    //初始化数字滚轮
    private void initWheels() {
        // Each wheel starts with a single blank entry so it has data before showRateList replaces
        // it with the real lists.
        List<String> platform_list = new ArrayList<>();
        platform_list.add(" ");
        // 两个滚轮的样式
        WheelView.WheelViewStyle config = new WheelView.WheelViewStyle();
        config.backgroundColor = getResources().getColor(R.color.wtc_v2);
        config.holoBorderColor = getResources().getColor(R.color.gray_light_1_v2);
        config.selectedTextColor = getResources().getColor(R.color.black_color_v2);
        config.textColor = getResources().getColor(R.color.gray_light_2_v2);
        config.textAlpha = 0.4f;
        checkWheel.setStyle(config);
        checkWheel.setWheelData(platform_list);
        checkWheel.setSkin(WheelView.Skin.Holo);
        checkWheel.setWheelSize(3);
        checkWheel.setWheelAdapter(new ArrayWheelAdapter(context));
        numWheel.setStyle(config);
        numWheel.setWheelData(platform_list);
        numWheel.setSkin(WheelView.Skin.Holo);
        numWheel.setWheelSize(3);
        numWheel.setWheelAdapter(new ArrayWheelAdapter(context));
    }

    //改变状态
    private void refreshCycleSwitch() {
        // Makes the switch icon and the cycle layout match cycleEnabled without changing the flag.
        if (cycleEnabled) {
            switchView.setImageResource(R.mipmap.jc_switch_on);
            cycleLayout.setVisibility(View.VISIBLE);
        } else {
            switchView.setImageResource(R.mipmap.jc_switch_off);
            cycleLayout.setVisibility(View.GONE);
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Assigns the inherited bundle field rather than a local. The model must be Serializable
        // for putSerializable.
        bundle = new Bundle();
        bundle.putSerializable("intent_pcm", medicalModel);
        intent.putExtras(bundle);
        // The caller reads the MedicalModel back under the key "intent_pcm".
        this.setResult(RESULT_OK, intent);
        // Closes the screen through the app manager after the result is set, so the caller
        // receives RESULT_OK with the model.
        appManager.finishActivity(this);
    }

    private void showWheelPanel() {
        // bringToFront raises the wheel panel above its sibling views before it is made visible
        // and slid in from the bottom.
        wheelParent.bringToFront();
        wheelContent.setVisibility(View.VISIBLE);
        wheelContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
    }

    private void showDrugInfo(DrugVo drugVo) {
        // When the presenter gives null, a DrugVo built from the intent's id and name is used
        // instead, so the title and submit still have a drug.
        if (drugVo == null) drugVo = new DrugVo(drugId, drugName);
        drug = drugVo;
        // Prefers the Chinese name and falls back to the English name when the Chinese one is
        // empty. The same rule applies to the company below.
        titleView.setText(TextUtils.isEmpty(drugVo.getDrugCnName())
                ? drugVo.getDrugEngName() : drugVo.getDrugCnName());
        drugNameView.setText(TextUtils.isEmpty(drugVo.getDrugCnName())
                ? drugVo.getDrugEngName() : drugVo.getDrugCnName());
        companyView.setText(TextUtils.isEmpty(drugVo.getCompanyCn())
                ? drugVo.getCompanyEng() : drugVo.getCompanyCn());
        // Text fields that may hold HTML are rendered with Html.fromHtml. Empty ones show the
        // no-data string instead.
        componentView.setText(TextUtils.isEmpty(drugVo.getComponent()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getComponent()));
        indicationView.setText(TextUtils.isEmpty(drugVo.getIndication()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getIndication()));
        interactionView.setText(TextUtils.isEmpty(drugVo.getDrugInteractions()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getDrugInteractions()));
        dosageView.setText(TextUtils.isEmpty(drugVo.getDosage()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getDosage()));
        adverseView.setText(TextUtils.isEmpty(drugVo.getAdverseReactions()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getAdverseReactions()));
        contraindicationView.setText(TextUtils.isEmpty(drugVo.getContraindications()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getContraindications()));
        precautionView.setText(TextUtils.isEmpty(drugVo.getPrecautions()) ? getString(R.string.tv_no_data)
                : Html.fromHtml(drugVo.getPrecautions()));
    }

    //请求字典数据
    private void requestDict(String fieldName) {
        // fieldName serves both as the dictionary query and as the tag passed back to
        // showRateData, which uses it to choose the spinner to fill.
        Map<String, Object> map = new HashMap<>();
        map.put("tableName", "client_user_medicine_plan");
        map.put("fieldName", fieldName);
        dictPresenter.loadRateData(map, fieldName);
    }

    @AfterViews
    void init() {
        dictPresenter = new CasePresenter(context, this);
        drugPresenter = new DrugDetailPresenter(context, this);
        mUser = SPUtils.getUserInfo(context);
        // submit reads the patient's id, name and phone from this extra.
        patient = (Patient) getIntent().getSerializableExtra("patient_info");
        // Defaults to 0 when the extra is absent. That 0 is still sent to loadDrug and used in the
        // fallback DrugVo.
        drugId = getIntent().getIntExtra("intent_drug_id", 0);
        drugName = getIntent().getStringExtra("intent_drug_name");
        rightView.setText(R.string.add);
        // Starts four independent requests: the drug details, then the frequency, method and unit
        // dictionaries.
        drugPresenter.loadDrug(drugId);
        requestDict("rate");
        requestDict("t_method");
        requestDict("dose");
        initWheels();
        refreshCycleSwitch();
        // By default the cycle is long-term use with a count of 0. The matching label in
        // cycleCountView lets submit's non-empty cycle check pass without ever opening the wheels.
        cycleUnit = getString(R.string.tv_changqi_use);
        cycleCount = 0;
        cycleCountView.setText(getString(R.string.tv_changqi_use));
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Finishes without calling setResult, so the caller receives Android's default canceled
        // result.
        appManager.finishActivity();
    }


    @Click(R.id.tv_right)
    void submit() {
        // The checks run in order. The first failure shows its toast and returns, so nothing is
        // built or returned.
        if (drug == null) {
            toast.shortToast(R.string.tv_no_drug_info);
            return;
        } else if (doseEdit.getText().length() <= 0) {
            toast.shortToast(R.string.tv_please_input_ccmi_noe_time_count);
            return;
        } else if (unitSpinner.getSelectedItemPosition() == -1) {
            toast.shortToast(R.string.tv_please_input_unit_of_ccmi);
            return;
        } else if (methodSpinner.getSelectedItemPosition() == -1) {
            toast.shortToast(R.string.tv_please_choice_ccmi_times);
            return;
        } else if (frequencySpinner.getSelectedItemPosition() == -1) {
            toast.shortToast(R.string.tv_please_choice_ccmi_ways);
            return;
        } else if (cycleEnabled && TextUtils.isEmpty(cycleCountView.getText().toString().trim())) {
            toast.shortToast(R.string.tv_please_choice_ccmi_cycle);
            return;
        } else {
            medicalModel = new MedicalModel();
            medicalModel.setMedId(drug.getDrugId());
            medicalModel.setMedName(TextUtils.isEmpty(drug.getDrugCnName())
                    ? drug.getDrugEngName() : drug.getDrugCnName());
            medicalModel.setNumber(0);
            try {
                // A value such as "0.5" becomes 0.5. Text Double cannot parse, such as ".", falls
                // into the catch and aborts with the dose toast.
                medicalModel.setDose(Double.valueOf(doseEdit.getText().toString()));
            } catch (NumberFormatException e) {
                toast.shortToast(R.string.tv_please_input_ccmi_noe_time_count);
                return;
            }
            medicalModel.setUnit(unitSpinner.getSelectedItem().toString());
            medicalModel.setMethod(methodSpinner.getSelectedItem().toString());
            medicalModel.setFrequency(frequencySpinner.getSelectedItem().toString());
            // When the cycle is on, the model carries isRemain 1 with the picked unit and count.
            // When it is off, it carries 0, "" and 0.
            medicalModel.setIsRemain(cycleEnabled ? 1 : 0);
            medicalModel.setCycleTimeUnit(cycleEnabled ? cycleUnit : "");
            medicalModel.setCycleTimeNum(cycleEnabled ? cycleCount : 0);
            medicalModel.setCreateUserId(mUser.userId);
            medicalModel.setCreateUserType("type_doc");
            medicalModel.setPatientId(patient.getUserId());
            medicalModel.setPatientName(patient.getName());
            medicalModel.setPatientPhone(patient.getPhone());
            medicalModel.setCreateUserName(mUser.realName);
            medicalModel.setStatus(1);
            // Clears the wheel lists once their values have been copied into cycleUnit and
            // cycleCount.
            if (unitNames != null) unitNames.clear();
            if (countOptions != null) countOptions.clear();
            // Strips brackets, backslashes and quotes from the frequency's Ex string, then splits
            // on commas. For example, ["a","b"] yields "a" and "b".
            String[] rate_time = rateExtra.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "").split(",");
            for (int i = 0; i < rate_time.length; i++) {
                rateTimes.add(rate_time[i]);
            }
            // Stores the collected pieces as a JSON array string through the inherited gson
            // instance.
            medicalModel.setRateTime(gson.toJson(rateTimes));
            LogUtils.e(TAG, "addBtnClickable: " + gson.toJson(medicalModel));
            returnResult();
        }
    }

    //service返回的数据
    @Override
    public void showRateData(BaseListEntityV2<RateData> response, String fieldName) {
        List<String> stringList;
        // Only a normal server code updates a spinner. Any other code leaves the spinners
        // unchanged.
        if (response.getCode() == ServerCode.NORMAL.code) {
            stringList = new ArrayList<>();
            // Each of the three known field names uses the item's descName as its label. Any other
            // name yields an empty list and falls into the empty default branch.
            for (RateData data : response.getMessage()) {
                switch (fieldName) {
                    case "rate":
                    case "t_method":
                    case "dose":
                        stringList.add(data.getDescName());
                        break;
                }
            }
            switch (fieldName) {
                case "rate":
                    // Kept so the listener can map a spinner position back to its item. stringList
                    // was built in the same order as this list, so index i matches.
                    rateDataList = response.getMessage();
                    adapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, stringList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    frequencySpinner.setAdapter(adapter);
                    frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Records the selected frequency's Ex string, which submit later
                            // parses.
                            rateExtra = rateDataList.get(i).getEx();
                        }

                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    break;
                case "t_method":
                    response.getMessage();
                    adapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, stringList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    methodSpinner.setAdapter(adapter);
                    methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    break;
                case "dose":
                    response.getMessage();
                    adapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, stringList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    unitSpinner.setAdapter(adapter);
                    unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        }

                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    break;
                default:
            }
        }
    }

    @Override
    public void showDrug(DrugVo drugVo) {
        // Presenter callback for loadDrug. It may receive null, which showDrugInfo handles.
        showDrugInfo(drugVo);
    }

    @Click(R.id.ccmi_img_switch)
    void toggleCycleSwitch() {
        // Flips cycleEnabled and updates the switch icon and layout the same way
        // refreshCycleSwitch does. cycleCount and cycleUnit are kept, and submit ignores them
        // while the switch is off.
        if (cycleEnabled) {
            switchView.setImageResource(R.mipmap.jc_switch_off);
            cycleLayout.setVisibility(View.GONE);
            cycleEnabled = false;
        } else {
            switchView.setImageResource(R.mipmap.jc_switch_on);
            cycleLayout.setVisibility(View.VISIBLE);
            cycleEnabled = true;
        }
    }

    @Click(R.id.tv_ccmi_count)
    void openCycleSelector() {
        // The panel does not open here. It opens only when the unit list arrives in showRateList,
        // and every tap fetches the list again.
        requestCycleUnits();
    }

    @Click(R.id.btn_confirm)
    void confirmWheelSelection() {
        // Slides the panel out and hides it before the picks are read.
        wheelContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
        wheelContent.setVisibility(View.INVISIBLE);
        // Both wheels must report a position before anything is stored.
        if (checkWheel.getCurrentPosition() > -1 && numWheel.getCurrentPosition() > -1) {
            // checkWheel holds the counts and numWheel the units. Position 2 on checkWheel gives
            // countOptions "3", so cycleCount is 3.
            cycleCount = Integer.valueOf(countOptions.get(checkWheel.getCurrentPosition()));
            cycleUnit = unitNames.get(numWheel.getCurrentPosition());
            // With count "3" and unit U, the label reads "3U". When the unit contains the
            // long-term label, the label is the unit alone, although cycleCount still keeps the
            // picked count.
            cycleCountView.setText((cycleUnit.contains(getString(R.string.tv_changqi_use))
                    ? "" : countOptions.get(checkWheel.getCurrentPosition()))
                    + unitNames.get(numWheel.getCurrentPosition()));
        }
    }

    @Click(R.id.btn_cancel)
    void cancelWheelSelection() {
        // Hides the panel and keeps the previously stored cycleCount and cycleUnit.
        wheelContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
        wheelContent.setVisibility(View.INVISIBLE);
    }

    //周期
    @Override
    public void showRateList(BaseListEntityV2<RateData> response) {
        // Rebuilds both wheel lists on every successful answer. A failed answer leaves the panel
        // closed.
        if (response.getCode() == ServerCode.NORMAL.code) {
            unitNames = new ArrayList<>();
            countOptions = new ArrayList<>();
            for (RateData data : response.getMessage()) {
                unitNames.add(data.getDescName());
            }
            // Adds the strings "1" to "100", so wheel position p stands for a count of p + 1.
            for (int i = 1; i < 101; i++) {
                countOptions.add(i + "");
            }
            checkWheel.setWheelData(countOptions);
            // Unit labels appear in server order, matching the index used in
            // confirmWheelSelection.
            numWheel.setWheelData(unitNames);
            showWheelPanel();
        }
    }
}
