/*
 * Lets the user fill in one of three values for an appointment service and return it to the
 * calling screen: an address (TYPE_ADDRESS), a contact person with phone (TYPE_LINK), or a custom
 * parameter title and content (TYPE_PARAM). The INTENT_TYPE extra read in init() picks the mode,
 * relabels the same shared row views for that mode, and later drives the switches in the click
 * handlers. In link mode, init() preloads candidates from the hospital presenter or the team
 * presenter, and onDocsLoaded or getMemberList turn the result into dialog entries that the choice
 * row then shows. Save checks the current mode's inputs and finishes with RESULT_OK, putting the
 * value into the incoming intent's extras.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceListPresenter;
import com.solrolin.doctor.ui.appointmentservice.callback.DocListCallback;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDoc;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.CustomParam;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;
import com.solrolin.doctor.ui.doctor_im.presenter.TeamMemberInfoPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.TeamMemberView;
import com.rentaria.util.ImageManager;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.LengthFilter;
import utils.RegularUtils;

@EActivity(R.layout.app_service_choice_activity)
public class AppServiceChoiceActivity extends BaseActivity implements BDLocationListener, DocListCallback, TeamMemberView {

    @ViewById TextView titleView;

    @ViewById TextView rightButton;

    @ViewById TextView leftButton;

    @ViewById TextView firstNameView;

    @ViewById TextView messageView;

    @ViewById TextView secondNameView;

    @ViewById EditText messageEdit;

    @ViewById EditText messageEdit1;

    @ViewById ImageView firstImage;

    @ViewById ImageView backImage;

    /**
     * Mode key from the INTENT_TYPE extra. It is set once in init(), and every click handler
     * switches on it, so callers must supply the extra.
     */
    private String type;

    /**
     * Chooses where contacts come from in link mode: "type_hosp" loads by the user's hospital and
     * "type_team" loads the members of teamId. It is only read in link mode.
     */
    private String serviceThemeType;

    private AppServiceListPresenter hospitalPresenter;

    private TeamMemberInfoPresenter teamMemberPresenter;

    private AlertDialogUtils alertDialog;

    /**
     * Dialog entries built from the last non-empty load. It stays null until one arrives, and
     * onChoiceClicked uses that to decide between loading and showing. An empty result leaves the
     * previous value in place.
     */
    private List<AlertEntityVo> alertVos;

    /**
     * Contact picked in the dialog. Save in link mode refuses to finish while this is null.
     */
    private AppServiceOrderDetail.AppServiceContact selectedContact;

    private String teamId;

    private String serviceId;

    private CustomParam customParam;

    /**
     * A new client is created on each locate request. It is stopped after the first fix, before a
     * replacement is made, and in onDestroy.
     */
    public LocationClient locationClient = null;

    // whether the contact dialog should open as soon as the list has been loaded
    private boolean showAfterLoad = false;

    /**
     * Index passed in through INTENT_POS in param mode and echoed back on save. The value -1 means
     * none was given, and then none is returned.
     */
    private int position = -1;

    /**
     * In link mode, a tap before any list has arrived sets showAfterLoad and loads again, so the
     * load callback opens the dialog. Later taps reuse the cached entries. A theme type other than
     * the two known ones starts no load. In address mode the tap opens the city picker instead.
     */
    @Click(R.id.rl_choice)
    void onChoiceClicked () {
        switch (type) {
            case "TYPE_LINK":
                if (alertVos == null) {
                    showAfterLoad = true;
                    switch (serviceThemeType){
                        case "type_hosp":
                            hospitalPresenter.loadServicesByHospital(mUser.hospitalId);
                            break;
                        case "type_team":
                            teamMemberPresenter.getMemberList(teamId, "");
                            break;
                    }
                } else {
                    showAfterLoad = false;
                    showDoctorDialog(alertVos);
                }
                break;
            case "TYPE_ADDRESS":
                showCityPicker2();
                break;
        }
    }

    /**
     * Opens a province, city and district wheel that starts at a fixed default region. The shared
     * picker singleton is configured again on every call, so the listener set here replaces any
     * earlier one.
     */
    public void showCityPicker2() {
        //获取默认配置
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择城市")//标题
                .titleTextSize(16)//标题文字大小
                .titleTextColor("#ffffff")//标题文字颜色
                .titleBackgroundColor("#18aeee")  // 标题栏背景色

                .confirTextColor("#262626")//确认按钮文字颜色
                .confirmText("确认") //确认按钮文字
                .confirmTextSize(18)//确认按钮文字大小

                .cancelTextColor("#262626")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(18)//取消按钮文字大小

                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)//是否显示半透明背景

                .visibleItemsCount(5)
                .province("四川省")
                .city("成都市")
                .district("成华区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.city_item) // 自定义item的布局
                .setCustomItemTextViewId(R.id.tv_city_name) //自定义item布局里的TextView id，没有自定义布局则不用设置
                .build();

        //设置
        CityPickerView.getInstance().setConfig(cityConfig);

        //显示
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {

            // Joins the non-null province, city and district names with no separator into the area
            // text. For example, names "A", "B" and a null district give "AB".
            @Override public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuffer sb = new StringBuffer();
                if (province != null) {
                    sb.append(province.getName());
                }
                if (city != null) {
                    sb.append(city.getName());
                }
                if (district != null) {
                    sb.append(district.getName());
                }
                messageView.setText(sb.toString());
            }

            // Cancelling leaves the area text unchanged.
            @Override public void onCancel() {

            }
        });
        CityPickerView.getInstance().showCityPicker(this);
    }

    /**
     * Only address mode reacts to this tap. Location updates start once location permission is
     * granted, and a denial does nothing.
     */
    @Click(R.id.iv_first)
    void onLocateClicked () {
        if (type.equals("TYPE_ADDRESS")) {
            TedPermissionUtils.checkLocation(context, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    startLocation();
                }

                @Override
                public void onPermissionDenied(List<String > deniedPermissions) {

                }
            });

        }
    }

    /**
     * Checks the current mode's inputs in order and stops at the first failure with a toast. Only
     * a full pass returns a result and closes the screen.
     */
    @Click(R.id.tv_right)
    void onSaveClicked () {
        switch (type) {
            case "TYPE_ADDRESS":
                if (TextUtils.isEmpty(messageView.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_choice_aera_info);
                    return;
                }
                if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_detail_address_info);
                    return;
                }
                // Area and detail are both trimmed and joined with no separator, so "X" and "Y"
                // are returned as "XY".
                returnAddressOrLink(messageView.getText().toString().trim()+messageEdit.getText().toString().trim(), null);
                break;
            case "TYPE_LINK":
                if (selectedContact == null) {
                    toast.shortToast(R.string.tv_please_choice_link_person);
                    return;
                }

                if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_link_phone);
                    return;
                }

                // The number is accepted if it matches either the mobile pattern or the fax
                // pattern.
                if (!RegularUtils.checkMobilePhone(messageEdit.getText().toString().trim()) && !RegularUtils.checkFax(messageEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_the_right_phone);
                    return;

                }
                // The typed phone replaces the account filled in from the chosen contact, so the
                // returned contact carries whatever is in the phone box at save time.
                if (!selectedContact.getDocAccount().equals(messageEdit.getText().toString().trim())) {
                    selectedContact.setDocAccount(messageEdit.getText().toString().trim());
                }
                returnAddressOrLink(null, selectedContact);
                break;
            case "TYPE_PARAM":
                if (TextUtils.isEmpty(messageEdit1.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_param);
                    return;
                }
                if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_mr);
                    return;
                }

                // The checks above trim the fields, but the stored title and content are passed on
                // untrimmed.
                returnCustomParam(new CustomParam(serviceId, messageEdit1.getText().toString(), messageEdit.getText().toString()));
                break;
        }

    }

    @Click(R.id.tv_left)
    void backBtnClickable(){
        appManager.finishActivity(this);
    }

    /**
     * Turns each doctor into a dialog entry, using the account as the entry's type field; the
     * dialog later copies that field into the phone box. A null or empty list is ignored, so the
     * old entries and showAfterLoad stay as they were.
     */
    @Override public void onDocsLoaded(Integer total, List<AppServiceDoc> docList, boolean loadmore) {
        if (docList != null && docList.size() > 0) {
            alertVos = new ArrayList<AlertEntityVo>();
            for (AppServiceDoc doc : docList) {
                alertVos.add(new AlertEntityVo(doc.getUserId(), doc.getName(), doc.getAccount(), doc.getHeadImg()));
            }
            if (showAfterLoad) {
                showDoctorDialog(alertVos);
            }
        }
    }

    /**
     * Reconfigures the one shared dialog on each call. On confirm, it shows the chosen name in the
     * area text, builds the selected contact from the entry's id, type (the account), text and
     * icon, and pre-fills the phone box with the account. A null selection changes nothing.
     */
    private void showDoctorDialog(List<AlertEntityVo> alertVos) {
        alertDialog.setVos(alertVos);
        alertDialog.setTitle(getString(R.string.choose_doc));
        alertDialog.setButtonText(R.string.confirm);
        alertDialog.setVoCall(new AlertDialogUtils.ADVoClickCall() {
            @Override
            public void pbBtnCall(AlertEntityVo vo) {
                if (vo == null) {
                    return;
                }
                messageView.setText(vo.getShowText());
                selectedContact = new AppServiceOrderDetail().new AppServiceContact(vo.getBusinessId(), vo.getType(), vo.getShowText(), vo.getIcon());
                messageEdit.setText(vo.getType());
            }
        });

        alertDialog.createSingleDialog("doc");

    }

    /**
     * Does the same conversion as onDocsLoaded for team members, with the member's user account
     * becoming the phone value.
     */
    @Override
    public void getMemberList(List < MemberInfo > data) {
        if (null != data && data.size() > 0) {
            alertVos = new ArrayList<AlertEntityVo>();
            for (MemberInfo doc : data) {
                alertVos.add(new AlertEntityVo(doc.getUserId(), doc.getName(), doc.getUserAccount(), doc.getHeadImgUrl()));
            }
            if (showAfterLoad) {
                showDoctorDialog(alertVos);
            }
        }
    }

    @Override
    public void upDataMember() {
        
    }

    /**
     * Runs once the view fields are assigned. It sets up the Save/Cancel bar and creates the
     * dialog before branching on mode, so the dialog already exists when any link-mode load
     * callback arrives.
     */
    @AfterViews
    void init() {
        leftButton.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.save);
        leftButton.setText(R.string.cancel);

        alertDialog = new AlertDialogUtils(context);

        type = getIntent().getStringExtra("INTENT_TYPE");
        switch (type) {
            case "TYPE_ADDRESS":
                titleView.setText(R.string.tv_my_position);
                firstNameView.setText(R.string.tv_area_info_new);
                secondNameView.setText(R.string.tv_detail_address);
                messageView.setHint(R.string.tv_choice_aera_info);
                messageEdit.setHint(R.string.tv_please_input_detail_address_info);
                messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                messageEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                firstImage.setVisibility(View.VISIBLE);
                messageEdit.setLines(1);
                ImageManager.loadUrlHead(context, R.mipmap.icon_dingwei, firstImage, 0);

                break;
            case "TYPE_LINK":
                messageEdit.setLines(1);

                // The presenters are created only in link mode, and the only other code that uses
                // them, in onChoiceClicked, also runs only in link mode.
                hospitalPresenter = new AppServiceListPresenter(context, this);
                teamMemberPresenter = new TeamMemberInfoPresenter(context, this);
                titleView.setText(R.string.tv_add_link_way);
                firstNameView.setText(R.string.tv_link_person);
                secondNameView.setText(R.string.tv_service_phone);
                messageView.setHint(R.string.tv_please_choice_link_person);
                messageEdit.setHint(R.string.tv_this_phone_num_will_use_for_app);
                messageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                messageEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                firstImage.setVisibility(View.GONE);

                messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.more, 0);

                serviceThemeType = getIntent().getStringExtra("INTENT_SERVICE_THEME_TYPE");
                teamId = getIntent().getStringExtra("INTENT_SERVICE_TEAM_ID");
                switch (serviceThemeType){
                    case "type_hosp":
                        // This preload fills the entries silently; the dialog opens only when the
                        // user taps the row.
                        showAfterLoad = false;
                        hospitalPresenter.loadServicesByHospital(mUser.hospitalId);
                        break;
                    case "type_team":
                        showAfterLoad = false;
                        teamMemberPresenter.getMemberList(teamId, "");
                        break;
                }
                break;
            case "TYPE_PARAM":
                serviceId = getIntent().getStringExtra("SERVICE_ID");
                position = getIntent().getIntExtra("INTENT_POS", -1);
                // An existing parameter passed in fills both fields so it can be edited.
                customParam = (CustomParam) getIntent().getSerializableExtra("USER_PARAM");
                titleView.setText(R.string.tv_zdy_info_of_app);
                firstNameView.setText(R.string.tv_param_name);
                secondNameView.setText(R.string.tv_mr_ts);
                messageView.setVisibility(View.GONE);
                firstImage.setVisibility(View.GONE);
                messageEdit1.setVisibility(View.VISIBLE);
                messageEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                messageEdit1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                messageEdit.setHint(R.string.tv_mr_ts);
                messageEdit1.setHint(R.string.tv_patient_need_input_info);
                // Passes limits to the filter: 30 for the title and 120 for the content, each with
                // a text built from the same format string.
                messageEdit1.setFilters(new InputFilter[]{new LengthFilter(30, context, String.format(getString(R.string.you_can_input_most_count), "30"))});
                messageEdit.setFilters(new InputFilter[]{new LengthFilter(120, context, String.format(getString(R.string.you_can_input_most_count), "120"))});
                if (customParam != null) {
                    messageEdit1.setText(customParam.getTitle());
                    messageEdit.setText(customParam.getContent());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running location updates so they do not continue after the screen is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Stops any earlier client before a new one replaces it, so repeated taps do not leave several
     * clients running. The options ask for address and description data, which onReceiveLocation
     * reads for province, city, district and street. Updates repeat every 10 seconds (10 * 1000
     * ms) until stopped.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(10 * 1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only the first fix is wanted, so updates stop before the fix is checked. A null fix or
        // one without a city leaves the fields untouched.
        locationClient.stop();
        if (location == null) return;
        if (TextUtils.isEmpty(location.getCity())) return;
        // Puts province, city and district into the area text and street plus number into the
        // detail box; the user can still edit both before saving.
        messageView.setText(location.getProvince()+location.getCity()+location.getDistrict());
        messageEdit.setText(location.getStreet()+location.getStreetNumber());
    }

    /**
     * Expects an address or a contact. If both are empty it returns without finishing, and if both
     * are given the contact wins. The result goes back under INTENT_ADDRESS or INTENT_LINK inside
     * the incoming intent, so that intent's original extras go back with it.
     */
    public void returnAddressOrLink(String address, AppServiceOrderDetail.AppServiceContact contact) {
        //选择不了直接返回
        if (TextUtils.isEmpty(address) && null == contact) {
            return;
        }
        Intent intent = getIntent();
        Bundle b = new Bundle();

        if (null == contact) {
            b.putSerializable("INTENT_ADDRESS", address);
        } else {
            b.putSerializable("INTENT_LINK", contact);
        }
        intent.putExtras(b);
        this.setResult(RESULT_OK,
                intent);
        appManager.finishActivity(this);
    }

    /**
     * Returns the parameter under USER_PARAM, and adds INTENT_POS only when a position came in.
     */
    public void returnCustomParam(CustomParam customParam) {
        if (customParam == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle b = new Bundle();
        b.putSerializable("USER_PARAM", customParam);
        if (position != -1) {
            b.putSerializable("INTENT_POS", position);
        }
        intent.putExtras(b);
        this.setResult(RESULT_OK,
                intent);
        appManager.finishActivity(this);
    }
}
