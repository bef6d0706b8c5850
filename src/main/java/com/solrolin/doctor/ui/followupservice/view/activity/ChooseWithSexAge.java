/*
 * Lets a doctor choose follow-up patients by sex and, optionally, by an age range, then returns
 * that choice to the caller. init restores any earlier ChooseSexAge passed under "sex_age", asks
 * the presenter for all of the doctor's patients and wires up the checkboxes; showPatients then
 * splits that list by sex. Each later change takes one of two paths. While the age box is
 * unchecked, it recounts locally from the cached sex lists in collectSelected. While it is
 * checked, it sends an age-and-sex query whose answer arrives in showSearchResults. Both paths
 * rewrite patientList and patientNum, which tv_right packs into a new ChooseSexAge and sends back
 * under the same key.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followupservice.entity.ChooseSexAge;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.h.presenter.PatientListPresenter;
import com.solrolin.doctor.ui.callback.PatientListView2;
import com.rentaria.util.LogUtils;
import com.google.gson.Gson;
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
 * 说明：按性别年龄选择
 */
@EActivity(R.layout.choose_patient_with_sex_age_activity)
public class ChooseWithSexAge extends BaseActivity implements PatientListView2 {

    @ViewById
    TextView tv_title;//标题
    @ViewById
    TextView tv_right;//确定
    @ViewById
    TextView tv_all;//全选
    @ViewById
    TextView tv_man;//男患者
    @ViewById
    TextView tv_woman;//女患者
    @ViewById
    TextView tv_age_range;//请选择年龄
    @ViewById
    TextView tv_choice_num;//已选个数
    @ViewById
    CheckBox cb_woman;
    @ViewById
    CheckBox cb_age;
    @ViewById
    CheckBox cb_man;
    @ViewById
    RelativeLayout rl_left;
    @ViewById
    RelativeLayout rl_out;
    @ViewById
    WheelView wheel_age_start;
    @ViewById
    WheelView wheel_age_end;

    /**
     * Created in init with this activity as its view callback; it must exist before any click or
     * checkbox change reaches getParam.
     */
    private PatientListPresenter presenter;
    /**
     * Filled only by showPatients, which appends, so each load adds to what is already here.
     */
    private List<PatientV3> girlList;//女性患者列表
    private List<PatientV3> boyList;//男性患者列表
    /**
     * Also keeps patients whose sex matches neither the boy nor the girl string resource.
     */
    private List<PatientV3> allList;//所有患者列表
    /**
     * Ids returned on confirm; collectSelected and showSearchResults both rebuild it from scratch,
     * so it mirrors whichever path ran last.
     */
    private List<SelectPatient> patientList;//所选择的患者列表
    /**
     * init seeds this from the restored object while patientList stays empty, and tv_right relies
     * on that pairing to reuse the earlier id string.
     */
    private int patientNum = 0;//被选患者个数
    /**
     * Age bounds held as wheel text such as "40"; they stay empty until restored or confirmed, and
     * getParam(2) parses them as integers.
     */
    private String beginAge = "";//開始年龄
    private String endAge = "";//結束年龄
    private ChooseSexAge sexAge;//通过此对象判断选择的具体情况
    /**
     * Cleared only by btn_confirm, so it stays true even when an earlier age choice was restored.
     */
    private boolean isFirst = true;//是否是首次选择年龄
    /**
     * Either the restored id string or the JSON of patientList, chosen in tv_right.
     */
    private String patientIds;

    @AfterViews
    void init() {
        girlList = new ArrayList<>();
        boyList = new ArrayList<>();
        allList = new ArrayList<>();
        patientList = new ArrayList<>();
        // A caller that got a ChooseSexAge back from this screen can pass it in again to reopen
        // with the same ages, count, label and boxes.
        if (getIntent().getSerializableExtra("sex_age") != null) {
            sexAge = (ChooseSexAge) getIntent().getSerializableExtra("sex_age");
            if (sexAge != null) {
                beginAge = sexAge.getStartAge();
                endAge = sexAge.getEndAge();
                patientNum = sexAge.getCheckPersonNum();
                tv_choice_num.setText(getString(R.string.choosed_patient_num) + sexAge.getCheckPersonNum() + getString(R.string.person));
                tv_age_range.setText(sexAge.getAgeRange());
                // These boxes are restored before their listeners are attached below, so these
                // setChecked calls start no query or recount.
                if (sexAge.isCheckAge()) {
                    cb_age.setChecked(true);
                }
                if (sexAge.isCheckMan()) {
                    cb_man.setChecked(true);
                }
                if (sexAge.isCheckWoman()) {
                    cb_woman.setChecked(true);
                }
            }
        }
        presenter = new PatientListPresenter(context, this);
        // mUser must be set before getParam runs, because getParam reads its userId and useStatus.
        mUser = SPUtils.getUserInfo(context);
        // Page 1 with a page size of 10000 asks for the whole list at once; the per-sex counts
        // appear once showPatients runs.
        presenter.loadPatientList(getParam(1));
        tv_title.setText(getString(R.string.sex_age));
        tv_right.setText(getString(R.string.tv_sure));
        setupWheels();
        //男患者checkBox改变监听
        cb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With the age filter on, the server must apply age and sex together; without it,
                // the cached sex lists are enough.
                if (cb_age.isChecked()) {
                    presenter.loadFlowRecords(getParam(2));
                } else {
                    collectSelected();
                }
            }
        });
        //女患者checkBox改变监听
        cb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_age.isChecked()) {
                    presenter.loadFlowRecords(getParam(2));
                } else {
                    collectSelected();
                }
            }
        });
        //年龄checkBox改变监听
        cb_age.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until a range has been confirmed, checking the age box opens the wheel panel and
                // reverts the box. The revert re-enters this listener, which then takes the
                // unchecked branch and recounts by sex alone.
                if (isFirst) {
                    rl_out.setVisibility(View.VISIBLE);
                    cb_age.setChecked(false);
                }
                if (cb_age.isChecked()) {
                    // If the box is checked but no range was ever chosen, the picker opens instead
                    // of a query, since getParam(2) cannot parse an empty age.
                    if (TextUtils.isEmpty(beginAge)) {
                        rl_out.setVisibility(View.VISIBLE);
                    } else {
                        presenter.loadFlowRecords(getParam(2));
                    }
                } else {
                    // Unchecking the age box drops the age filter, so the selection falls back to
                    // the cached sex lists.
                    collectSelected();
                }
            }
        });
    }

    private void setupWheels() {
        // Index i holds the text of i, so a selection index equals the age: 121 entries, covering
        // 0 to 120.
        List<String> ages = new ArrayList<>();
        for (int i = 0; i <= 120; i++) {
            ages.add(i + "");
        }
        WheelView.WheelViewStyle wheelViewTheme = new WheelView.WheelViewStyle();
        wheelViewTheme.backgroundColor = getResources().getColor(R.color.wtc_v2);
        wheelViewTheme.holoBorderColor = getResources().getColor(R.color.gray_light_1_v2);
        wheelViewTheme.selectedTextColor = getResources().getColor(R.color.black_color_v2);
        wheelViewTheme.textColor = getResources().getColor(R.color.gray_light_2_v2);
        wheelViewTheme.textAlpha = 0.4F;  //透明度
        wheel_age_start.setStyle(wheelViewTheme);
        wheel_age_start.setWheelData(ages);
        wheel_age_start.setSkin(WheelView.Skin.Holo);
        wheel_age_start.setWheelSize(3);
        com.wx.wheelview.adapter.ArrayWheelAdapter wheelViewAdapter = new com.wx.wheelview.adapter.ArrayWheelAdapter(context);
        wheel_age_start.setWheelAdapter(wheelViewAdapter);
        // Both wheels share one style; selecting indexes 40 and 60 gives a default range of 40-60.
        wheel_age_start.setSelection(40);

        wheel_age_end.setStyle(wheelViewTheme);
        wheel_age_end.setWheelData(ages);
        wheel_age_end.setSkin(WheelView.Skin.Holo);
        wheel_age_end.setWheelSize(3);
        com.wx.wheelview.adapter.ArrayWheelAdapter wheelViewAdapter1 = new com.wx.wheelview.adapter.ArrayWheelAdapter(context);
        wheel_age_end.setWheelAdapter(wheelViewAdapter1);
        wheel_age_end.setSelection(60);
    }

    @Override
    public void showPatients(List<PatientV3> patientV3s) {
        // Called through the PatientListView2 callback handed to the presenter in init.
        allList.addAll(patientV3s);
        for (PatientV3 po : patientV3s) {
            // Sex is matched by equality with the localized boy and girl strings; any other value,
            // null included, lands in neither sub-list.
            if (getString(R.string.boy).equals(po.getSex())) {
                boyList.add(po);
            } else if (getString(R.string.girl).equals(po.getSex())) {
                girlList.add(po);
            }
        }
        // With 3 men loaded, the label reads the man-patient text, a tab, then "(3)".
        tv_man.setText(getString(R.string.man_patient) + "\t(" + boyList.size() + ")");
        tv_woman.setText(getString(R.string.woman_patient) + "\t(" + girlList.size() + ")");
    }

    @Override
    public void showSearchResults(List<PatientV3> list) {
        // The server result replaces the selection wholesale; for example, 7 matches give
        // patientNum 7 and seven SelectPatient ids.
        int patientNum = list.size();
        tv_choice_num.setText(getString(R.string.choosed_patient_num) + patientNum + getString(R.string.person));
        this.patientNum = patientNum;
        patientList.clear();
        for (PatientV3 po : list) {
            patientList.add(new SelectPatient(po.getUserId()));
        }
    }

    //收集所选中的患者
    private void collectSelected() {
        // Counting restarts from zero on each call. With 3 men and 5 women and both boxes checked
        // the count is 8; with only the woman box checked it is 5.
        patientList.clear();
        patientNum = 0;
        if (cb_man.isChecked()) {
            patientNum += boyList.size();
            for (PatientV3 po : boyList) {
                patientList.add(new SelectPatient(po.getUserId()));
            }
        }
        if (cb_woman.isChecked()) {
            patientNum += girlList.size();
            for (PatientV3 po : girlList) {
                patientList.add(new SelectPatient(po.getUserId()));
            }
        }
        tv_choice_num.setText(getString(R.string.choosed_patient_num) + patientNum + getString(R.string.person));
    }

    /**
     * @param methodId 1.查询医生所有患者2.根据年龄性别查询
     * @return Map<String, Object>
     * 返回类型
     * @Description 获取请求参数
     */
    private Map<String, Object> getParam(int methodId) {
        // Returns null for any methodId other than 1 or 2.
        Map<String, Object> paramMap = new HashMap<>();
        switch (methodId) {
            case 1:
                paramMap.put("docId", mUser.userId);
                paramMap.put("useStatus", mUser.useStatus);
                paramMap.put("page", 1);
                paramMap.put("pageSize", 10000);
                paramMap.put("orderBy", "");
                paramMap.put("searchText", "");
                LogUtils.e(paramMap);
                return paramMap;
            case 2:
                paramMap.put("docId", mUser.userId);
                paramMap.put("useStatus", mUser.useStatus);
                // Both boxes checked sends gender as an empty string, one box sends that sex's
                // string, and neither box leaves the key out.
                if (cb_man.isChecked() && cb_woman.isChecked()) {
                    paramMap.put("gender", "");
                } else if (cb_man.isChecked()) {
                    paramMap.put("gender", getString(R.string.boy));
                } else if (cb_woman.isChecked()) {
                    paramMap.put("gender", getString(R.string.girl));
                }
                paramMap.put("orderBy", "");
                // Integer.valueOf throws NumberFormatException on text that is not an integer, so
                // this branch needs both ages set.
                paramMap.put("beginAge", Integer.valueOf(beginAge));
                paramMap.put("endAge", Integer.valueOf(endAge));
                LogUtils.e(paramMap);
                return paramMap;
        }
        return null;
    }

    @Click({R.id.rl_woman, R.id.rl_man, R.id.rl_age, R.id.rl_out, R.id.tv_all, R.id.btn_confirm, R.id.btn_cancel, R.id.tv_right, R.id.rl_left})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_woman:
                // Tapping a row toggles its box. setChecked also invokes that box's listener from
                // init, and this branch then applies the same age-or-local choice.
                if (cb_woman.isChecked()) {
                    cb_woman.setChecked(false);
                } else {
                    cb_woman.setChecked(true);
                }
                if (cb_age.isChecked()) {
                    presenter.loadFlowRecords(getParam(2));
                } else {
                    collectSelected();
                }
                break;
            case R.id.rl_man:
                if (cb_man.isChecked()) {
                    cb_man.setChecked(false);
                } else {
                    cb_man.setChecked(true);
                }
                if (cb_age.isChecked()) {
                    presenter.loadFlowRecords(getParam(2));
                } else {
                    collectSelected();
                }
                break;
            case R.id.rl_age:
                // Only opens the picker; nothing is queried until btn_confirm.
                rl_out.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirm:
                // The label becomes, for example, "40-60", and the trimmed values are stored for
                // getParam.
                tv_age_range.setText(wheel_age_start.getSelectionItem() + "-" + wheel_age_end.getSelectionItem());
                beginAge = wheel_age_start.getSelectionItem().toString().trim();
                endAge = wheel_age_end.getSelectionItem().toString().trim();
                rl_out.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
                rl_out.setVisibility(View.INVISIBLE);
                // Clearing isFirst before setChecked(true) keeps the age listener from reverting
                // the box and reopening the panel.
                if (isFirst) {
                    isFirst = false;
                }
                cb_age.setChecked(true);
                presenter.loadFlowRecords(getParam(2));
                break;
            case R.id.btn_cancel:
                // Cancel hides the panel but leaves beginAge, endAge and the age box as they were.
                rl_out.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
                rl_out.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_out:
                // Tapping the panel's own area hides it as GONE, with no animation.
                rl_out.setVisibility(View.GONE);
                break;
            case R.id.tv_all:
                // Checking both boxes fires their listeners, which rebuild patientList. The label
                // is then overwritten with the size of allList, which also counts patients of
                // neither sex.
                cb_woman.setChecked(true);
                cb_man.setChecked(true);
                tv_choice_num.setText(getString(R.string.choosed_patient_num) + allList.size() + getString(R.string.person));
                rl_out.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_right:
                getString(R.string.age_range).equals(tv_age_range.getText().toString().trim());
                // With nothing selected, confirming falls back to the id string restored from the
                // earlier choice. If that is missing, or the restored count is zero, a toast is
                // shown and the screen stays open.
                if (patientList.size() < 1) {
                    if (sexAge == null || sexAge.getId() == null || TextUtils.isEmpty(sexAge.getId()) || patientNum == 0) {
                        toast.shortToast("\u8bf7\u9009\u62e9\u75c5\u4eba");
                        return;
                    }
                    patientIds = sexAge.getId();
                } else {
                    // Gson serializes the SelectPatient list to a JSON array string.
                    patientIds = new Gson().toJson(patientList);
                }
                sexAge = new ChooseSexAge(cb_man.isChecked(), cb_woman.isChecked(), cb_age.isChecked(), patientNum, tv_age_range.getText().toString().trim(), patientIds, beginAge, endAge);
                // Reusing the launching intent and the "sex_age" key lets init read the same
                // object back next time.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sex_age", sexAge);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // The result is set before finishing so that the caller's onActivityResult
                // receives it.
                appManager.finishActivity();//返回并保存数据
                break;
            case R.id.rl_left:
                // Leaves without setting a result, so no selection is returned.
                appManager.finishActivity();
                break;
        }
    }
}
