/*
 * Collects a new patient's name, phone, birthday, sex, area, address and ID card, and hands one
 * SearchPatientInfo to AcsAddPatientPresenter.addPatient. Typing a phone of exactly 11 characters
 * asks the presenter to search. A non-null result comes back through showSearchResult and opens a
 * confirm dialog; confirming copies the match into the form and into existingPatient, which the
 * add button then submits instead of a record built from the form. The presenter also reports
 * through the other PatientSearchView callbacks: showEmpty closes the screen and showSearchError
 * opens patient detail. init creates the presenter and the sex dialog that the click and text
 * handlers rely on.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.patient.presenter.AcsAddPatientPresenter;
import com.solrolin.doctor.ui.acs.mvp.PatientSearchView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.SearchPatientInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.ToastDialogV2;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;
import utils.LengthFilter;

/**
 * Screen for entering a new ACS patient. When an 11-character phone matches an existing record,
 * the user can load that record instead. The add button submits the record held in
 * existingPatient, or else a record built from the form.
 */
@EActivity(R.layout.acs_add_patient_activity)
public class ACSAddPatientActivity extends BaseActivity implements PatientSearchView {
    /**
     * Created once in init and reconfigured on every showSexDialog call, so the same dialog
     * instance serves each sex selection.
     */
    private AlertDialogUtils sexDialog;
    @ViewById
    TextView birthdayText;
    @ViewById
    TextView sexText;
    @ViewById
    TextView addressText;
    @ViewById
    TextView titleText;
    @ViewById
    EditText realNameEdit;
    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText idCardEdit;
    @ViewById
    EditText addressShowEdit;

    private AcsAddPatientPresenter presenter;
    /**
     * Rebuilt for every non-null search result; both button listeners read this field, so they act
     * on the most recently built dialog.
     */
    private ToastDialogV2 existingPatientDialog;
    /**
     * Stays null until the user accepts a matched record. Once set, it is
     * reused for every later submit, and later edits to the form fields are not copied into it.
     */
    private SearchPatientInfo existingPatient;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        titleText.setText(R.string.tv_add_acs_patient);
        sexDialog = new AlertDialogUtils(context);
        presenter = new AcsAddPatientPresenter(context, this);
        // Caps the real name at 10 characters; the same count is formatted into the message given
        // to LengthFilter, so the two must change together.
        realNameEdit.setFilters(new InputFilter[]{new LengthFilter(10, context, String.format(getString(R.string.you_can_input_most_count), "10"))});
    }

    /**
     * Reconfigures the shared CityPickerView instance on each open, replacing its earlier config
     * and listener, and writes the chosen area into addressText, not into addressShowEdit.
     */
    private void showCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择城市")//标题
                .titleTextSize(16)//标题文字大小
                .titleTextColor("#ffffff")//标题文字颜色
                .titleBackgroundColor("#18aeee")//标题栏背景色
                .confirTextColor("#262626")
                .confirmText("确认")//确认按钮文字
                .confirmTextSize(18)//确认按钮文字大小
                .cancelTextColor("#262626")
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(18)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市县三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("四川省")//默认显示的省份
                .city("成都市")//默认显示省份下面的城市
                .district("成华区")//默认显示省市下面的区县数据
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.city_item)//自定义item的布局
                .setCustomItemTextViewId(R.id.tv_city_name)//自定义布局的id，用来显示市名字
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each non-null level is appended followed by a tab, so the text keeps a trailing
                // tab; e.g. province P, city C and a null district give P, tab, C, tab.
                StringBuffer sb = new StringBuffer();
                if (province != null) {
                    sb.append(province.getName()+"\t");
                }
                if (city != null) {
                    sb.append(city.getName()+"\t");
                }
                if (district != null) {
                    sb.append(district.getName()+"\t");
                }
                addressText.setText(sb.toString()) ;
            }
            @Override
            public void onCancel() {
            }
        });
        CityPickerView.getInstance().showCityPicker(this);
    }

    @Click({R.id.rl_birthday, R.id.rl_sex, R.id.rl_address, R.id.btn_add_acs})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_birthday:
                DateTimePickerUtil.showDateTimeYMDPicker(context, new DateTimePickerUtil.OnClickLinster() {
                    @Override
                    public void onClick(String startTime) {
                        // An empty picker result is ignored and leaves the current birthday as it
                        // is.
                        if (!TextUtils.isEmpty(startTime)) {
                            // The time part is appended directly after the picked date string,
                            // then parsed and reformatted to FORMAT_LONG for comparison with
                            // DateUtils.getNow().
                            String startStr = startTime + "00:00:00";
                            String now = DateUtils.getNow();
                            boolean isTodayAfter2 = DateUtils.isTodayAfter2(DateUtils.format(DateUtils.parse(startStr), DateUtils.FORMAT_LONG), now);
                            // A false result rejects the date with a toast and birthdayText keeps
                            // its previous value; when accepted, only the picked date string is
                            // shown.
                            if (!isTodayAfter2) {
                                toast.shortToast(R.string.tv_birthday_must_be_not_after_today);
                                return;
                            }
                            birthdayText.setText(startTime);
                        }
                    }
                });
                break;
            case R.id.rl_address:
                showCityPicker();
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.btn_add_acs:
                // Checks run in a fixed order (name, phone, birthday, sex), and the first empty
                // one shows its toast and stops. Trimming is used only for these checks, and the
                // untrimmed text is what gets submitted. ID card, address and area are optional.
                if (TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_patient_name);
                    return;
                }

                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_patient_phone);
                    return;
                }

                if (TextUtils.isEmpty(birthdayText.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_choice_birthday);
                    return;
                }

                if (TextUtils.isEmpty(sexText.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_choice_sex);
                    return;
                }

                // A previously accepted match wins over the form: when existingPatient is set,
                // none of the current field values are read here.
                SearchPatientInfo patientToAdd = existingPatient;
                if (null == patientToAdd) {
                    // The phone text fills both the first and the fifth constructor arguments.
                    patientToAdd = new SearchPatientInfo(
                            phoneEdit.getText().toString(),
                            birthdayText.getText().toString(),
                            realNameEdit.getText().toString(),
                            sexText.getText().toString(),
                            phoneEdit.getText().toString(),
                            addressShowEdit.getText().toString(),
                            idCardEdit.getText().toString(),
                            addressText.getText().toString()
                    );
                }
                // Applies to both paths, so an accepted match with no link phone is given the
                // current phone field, and that change stays on existingPatient for later submits.
                if (TextUtils.isEmpty(patientToAdd.getLinkphone())) {
                    patientToAdd.setLinkphone(phoneEdit.getText().toString());
                }
                presenter.addPatient(patientToAdd);
                break;
            default:
                break;
        }
    }

    private void showSexDialog() {
        // Items come from R.array.sexlist, and the picked text is written straight to sexText,
        // which the add button later checks for emptiness.
        sexDialog.setItems(getResources().getStringArray(R.array.sexlist));
        sexDialog.setTitle(getString(R.string.tv_sex));
        sexDialog.setButtonText(R.string.confirm);
        sexDialog.setStrCall(new AlertDialogUtils.ADClickCall() {
            @Override
            public void pbBtnCall(String text) {
                sexText.setText(text);
            }
        });
        sexDialog.createSingleDialog(getString(R.string.tv_sex));
    }

    @AfterTextChange(R.id.tv_phone)
    void onPhoneChanged(Editable editable) {
        // Runs after every edit but searches only when the length is exactly 11, so a 10- or
        // 12-character entry sends nothing, while deleting a character and retyping it searches
        // again.
        if (editable.length() == 11) {
            // Any loading dialog still open from an earlier request is closed before the new
            // search starts.
            BaseSubscriber.closeCurrentLoadingDialog();
            presenter.searchPatient(phoneEdit.getText().toString());
        }
    }

    @Override
    public void showPatient(Patient patient) {

    }

    @Override
    public void showEmpty() {
        // This callback closes the screen rather than showing an empty state.
        appManager.finishActivity(this);
    }

    @Override
    public void showSearchResult(final SearchPatientInfo patientInfo) {
        // A null result means no match, and the form is left for a new entry.
        if (null != patientInfo) {
            showExistingPatientDialog(patientInfo);
        }
    }

    private void showExistingPatientDialog(final SearchPatientInfo patientInfo) {
        existingPatientDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setMessage(getString(R.string.tv_this_patient_is_existed))
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMainBtnText(getString(R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the fields are filled, so the add button submits this
                        // object even if the user edits the fields afterwards. The phone field
                        // itself is not overwritten.
                        existingPatient = patientInfo;
                        realNameEdit.setText(patientInfo.getRealName());
                        birthdayText.setText(patientInfo.getBirthdayString());
                        sexText.setText(patientInfo.getSex());
                        idCardEdit.setText(patientInfo.getIdCard());
                        addressText.setText(patientInfo.getArea());
                        addressShowEdit.setText(patientInfo.getAddress());
                        if (existingPatientDialog.isShowing()) {
                            existingPatientDialog.dismiss();
                        }
                    }
                })
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling only closes the dialog; existingPatient and the form stay as
                        // they were.
                        if (existingPatientDialog.isShowing()) {
                            existingPatientDialog.dismiss();
                        }
                    }
                })
                .create();
        if (!existingPatientDialog.isShowing()) {
            existingPatientDialog.show();
        }
    }

    @Override
    public void showSearchError(String userId) {
        // Replaces the inherited bundle field with one holding the user id under INTENT_USER_ID,
        // which is then passed to goToPatientDetail.
        bundle = new Bundle();
        bundle.putSerializable("INTENT_USER_ID", userId);
        uiControler.goToPatientDetail(bundle);
    }
}
