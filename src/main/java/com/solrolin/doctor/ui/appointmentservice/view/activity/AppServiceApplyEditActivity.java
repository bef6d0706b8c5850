/*
 * Loads the service from the intent into the form and keeps working copies of its photos,
 * work-time rows, custom params and contacts in lists that the adapters show and that result
 * handlers and text watchers change. Toggles and pickers write straight into serviceDetail and
 * then call showFlags to redraw the switch-dependent sections. Child screens return through
 * onActivityResult, keyed by the REQUEST_ codes, and loaded areas arrive through the AreaCallback
 * method. Saving builds an AppServiceEditParam from serviceDetail plus the current field text. The
 * presenter's answer comes back through onLoadingChanged.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.rxbus.RxBus;
import com.rentaria.widget.progress.ProgressDialog;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.callback.AreaCallback;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceApplyEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceEditParam;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceNewParam;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.Area;
import com.solrolin.doctor.ui.appointmentservice.entity.CustomParam;
import com.solrolin.doctor.ui.appointmentservice.entity.ServiceDate;
import com.solrolin.doctor.ui.appointmentservice.entity.WorkTime;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceEditPresenter;
import com.solrolin.doctor.ui.appservice.adapter.AppServicePicAdapter;
import com.solrolin.doctor.ui.appservice.adapter.CustomParamAdapter;
import com.solrolin.doctor.ui.appservice.adapter.WorkTimeAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.widget.MyScrollerView;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.annotations.EActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import utils.FileUtils;

/**
 * Edits one of the doctor's reservation services (opened from its detail screen with
 * INTENT_SERVICE_DETAIL), then saves it or submits it for review. New photos are uploaded first;
 * the upload listener then sends the edit.
 */
@EActivity(R.layout.app_service_apply_edit_activity)
public class AppServiceApplyEditActivity extends BaseActivity implements AreaCallback {

    /**
     * The type is chosen by which button was tapped, and buildEditParams only checks whether it
     * equals TYPE_SUBMIT.
     */
    static final int TYPE_SAVE = 1;
    static final int TYPE_SUBMIT = 2;
    /**
     * Each request code selects its own branch in onActivityResult, so the codes must stay
     * distinct.
     */
    private static final int REQUEST_ADDRESS = 20;
    private static final int REQUEST_LINK = 21;
    private static final int REQUEST_PARAM = 22;
    private static final int REQUEST_WORK_TIME = 23;
    private static final int REQUEST_DATE = 24;
    private static final int REQUEST_WORK_DAY = 25;
    private static final int REQUEST_PHOTOS = 233;
    /**
     * Passed to AppServicePicAdapter as its picture limit.
     */
    private static final int MAX_PICS = 9;

    TextView tvDiamond, tvServiceArea, tvServiceWay, tvMyAddress, tvServiceTimeCount, tvServiceDetailCount,
            tvAppRuleCount, tvServicePersonCount, tvAgreement, tvTitle, tvServiceName, tvServiceType,
            tvPayWay, tvAppSure, tvAppRang, tvTimeJg, tvAppTodayReview, tvAppCancleReview;
    EditText etMoney, etAllNum, etDayNum, etServiceTime, etServiceDetail, etAppRule, etServicePerson,
            etNumUnitTime, etNumEveryDay;
    RecycleViewScroll rvsImage, rvsDoc, rcvWorkTime, rvsParam;
    LinearLayout lineNumLimit, lineAppSetting, lineBtn, llParam;
    ImageView ivSwitch, ivAddDoc, iv, ivAddAll, ivReduceAll, ivReduceDay, ivAddDay, ivSwitchTime,
            ivReduceUnitTime, ivAddUnitTime, ivReduceEveryDay, ivAddEveryDay, ivSwitchParam;
    CheckBox cbChoice;
    MyScrollerView svContent;

    /**
     * The service being edited. Toggles, dialogs and results write into it directly, and
     * buildEditParams reads it back, so it is the one holder of flags, area, address and charge
     * type.
     */
    AppServiceDetail serviceDetail;
    /**
     * Holds only the photos the service had when opened. Newly picked photos go into shownPics
     * alone.
     */
    public List<AppServiceDetail.AppServicePics> servicePics = new ArrayList<>();
    AppServiceEditPresenter presenter;
    ProgressDialog uploadDialog;

    /**
     * These list objects are handed to the adapters, so the code changes them in place and then
     * calls notifyDataSetChanged rather than replacing them.
     */
    private List<AppServiceNewParam> workTimes = new ArrayList<>();
    private List<CustomParam> customParams = new ArrayList<>();
    private List<AppServiceOrderDetail.AppServiceContact> contacts = new ArrayList<>();
    /**
     * The list the picture grid shows. saveOrSubmit scans it for photos that still need uploading.
     */
    private List<AppServiceDetail.AppServicePics> shownPics = new ArrayList<>();
    private WorkTimeAdapter workTimeAdapter;
    private CustomParamAdapter paramAdapter;
    private AppServicePicAdapter picAdapter;

    void init() {
        // A missing extra falls back to an empty AppServiceDetail, so the form opens with empty or
        // default values instead of failing on null.
        serviceDetail = (AppServiceDetail) getIntent().getSerializableExtra("INTENT_SERVICE_DETAIL");
        if (serviceDetail == null) {
            serviceDetail = new AppServiceDetail();
        }
        presenter = new AppServiceEditPresenter(context, this);
        tvTitle.setText(serviceDetail.getServiceName());
        tvServiceName.setText(serviceDetail.getServiceName());
        tvServiceType.setText(serviceDetail.getServiceType());
        tvServiceArea.setText(serviceDetail.getArea());
        tvServiceWay.setText(serviceDetail.getServiceMethod());
        tvMyAddress.setText(serviceDetail.getAddress());
        etServiceTime.setText(serviceDetail.getServiceTimeText());
        etServiceDetail.setText(serviceDetail.getServiceDetail());
        etAppRule.setText(serviceDetail.getAppointmentRule());
        etServicePerson.setText(serviceDetail.getSuitablePeople());
        etAllNum.setText(String.valueOf(serviceDetail.getTotalNumLimit()));
        etDayNum.setText(String.valueOf(serviceDetail.getDayNumLimit()));
        // Only the first price is shown. buildEditParams later writes the typed amount back into
        // that same entry.
        if (serviceDetail.getPrices() != null && serviceDetail.getPrices().size() > 0) {
            etMoney.setText(String.valueOf(serviceDetail.getPrices().get(0).getPrice()));
        }
        // Both photo lists start from the same existing pictures. servicePics stays the baseline
        // while shownPics grows with new picks.
        if (serviceDetail.getPics() != null) {
            servicePics.addAll(serviceDetail.getPics());
            shownPics.addAll(serviceDetail.getPics());
        }
        if (serviceDetail.getServiceTimeLimitSet() != null) {
            workTimes.addAll(serviceDetail.getServiceTimeLimitSet());
        }
        if (serviceDetail.getCustomParams() != null) {
            customParams.addAll(serviceDetail.getCustomParams());
        }
        if (serviceDetail.getContacts() != null) {
            contacts.addAll(serviceDetail.getContacts());
        }
        // The interval and the two counters are read from the first row only. The watchers later
        // copy any edit to every row, so all rows share these values.
        if (workTimes.size() > 0) {
            etNumUnitTime.setText(String.valueOf(workTimes.get(0).getTimeUnitLimit()));
            etNumEveryDay.setText(String.valueOf(workTimes.get(0).getTotalNum()));
            tvTimeJg.setText(String.valueOf(workTimes.get(0).getTimeSpace()));
        }

        picAdapter = new AppServicePicAdapter(context, shownPics, false, MAX_PICS);
        rvsImage.setLayoutManager(new GridLayoutManager(context, 4));
        rvsImage.setAdapter(picAdapter);
        workTimeAdapter = new WorkTimeAdapter(context, workTimes, true, new WorkTimeAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Ignores positions outside the list, so a delete reported after the list has
                // shrunk removes nothing.
                if (position >= 0 && position < workTimes.size()) {
                    workTimes.remove(position);
                    workTimeAdapter.notifyDataSetChanged();
                }
            }
        });
        rcvWorkTime.setLayoutManager(new LinearLayoutManager(context));
        rcvWorkTime.setAdapter(workTimeAdapter);
        paramAdapter = new CustomParamAdapter(context, customParams, false, "PARAM_TYPE_ADD", serviceDetail.getId());
        rvsParam.setLayoutManager(new LinearLayoutManager(context));
        rvsParam.setAdapter(paramAdapter);
        rvsDoc.setLayoutManager(new LinearLayoutManager(context));
        showFlags();
    }

    /** Shows the switches, pay way, confirmation and the review options from serviceDetail. */
    private void showFlags() {
        // A flag is on only when it equals 1, and any other value counts as off. Each switch also
        // shows or hides the section that depends on it.
        ivSwitch.setSelected(serviceDetail.getAppLimitFlag() == 1);
        lineNumLimit.setVisibility(serviceDetail.getAppLimitFlag() == 1 ? View.VISIBLE : View.GONE);
        ivSwitchTime.setSelected(serviceDetail.getTimeLimitFlag() == 1);
        lineAppSetting.setVisibility(serviceDetail.getTimeLimitFlag() == 1 ? View.VISIBLE : View.GONE);
        ivSwitchParam.setSelected(serviceDetail.getCustomJsonFlag() == 1);
        llParam.setVisibility(serviceDetail.getCustomJsonFlag() == 1 ? View.VISIBLE : View.GONE);
        tvPayWay.setText(serviceDetail.getChargeType());
        tvAppSure.setSelected(serviceDetail.getNeedConfirmFlag() == 1);
        tvAppTodayReview.setSelected(serviceDetail.getCurrentDayService() == 1);
        // Cancellation review has no flag of its own. It counts as on whenever the cancel limit
        // time is positive.
        tvAppCancleReview.setSelected(serviceDetail.getCancelLimitTime() > 0);
        tvMyAddress.setText(serviceDetail.getAddress());
        // Contact names are joined with spaces; for example, contacts A and B show as "A B", and
        // trim drops the trailing space.
        StringBuilder names = new StringBuilder();
        for (AppServiceOrderDetail.AppServiceContact contact : contacts) {
            names.append(contact.getDocName()).append(' ');
        }
        cbChoice.setText(names.toString().trim());
    }

    void back() {
        appManager.finishActivity(this);
    }

    /** The name and type identify the service; they are fixed once the service exists. */
    void selectServiceInfo(View view) {
    }

    void appTodayReview() {
        // A value of 1 becomes 0, and any other value becomes 1.
        serviceDetail.setCurrentDayService(serviceDetail.getCurrentDayService() == 1 ? 0 : 1);
        showFlags();
    }

    void appCancelReview() {
        // Turning the option on sets the limit to 24, and turning it off sets it to 0. Because any
        // positive value counts as on, a service opened with some other positive limit toggles to
        // 0 first.
        serviceDetail.setCancelLimitTime(serviceDetail.getCancelLimitTime() > 0 ? 0 : 24);
        showFlags();
    }

    /** One row per weekday at most. */
    void addWorkTime() {
        if (workTimes.size() >= 7) {
            return;
        }
        // A new row copies the interval and the two counters from the shared fields so it matches
        // the existing rows. This code sets no week or times on it.
        AppServiceNewParam param = new AppServiceNewParam();
        param.setServiceId(serviceDetail.getId());
        param.setTimeSpace(readInt(tvTimeJg.getText()));
        param.setTimeUnitLimit(readInt(etNumUnitTime.getText()));
        param.setTotalNum(readInt(etNumEveryDay.getText()));
        workTimes.add(param);
        workTimeAdapter.notifyDataSetChanged();
    }

    void selectServiceArea() {
        // The loaded list is delivered to onAreasLoaded, which shows it as a dialog.
        presenter.getAreaInfo(0);
    }

    void onSwitchClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                serviceDetail.setAppLimitFlag(serviceDetail.getAppLimitFlag() == 1 ? 0 : 1);
                break;
            case R.id.iv_switch_time:
                serviceDetail.setTimeLimitFlag(serviceDetail.getTimeLimitFlag() == 1 ? 0 : 1);
                break;
            case R.id.iv_switch_param:
                serviceDetail.setCustomJsonFlag(serviceDetail.getCustomJsonFlag() == 1 ? 0 : 1);
                break;
        }
        // After the tapped flag flips between 1 and 0, showFlags redraws switch states and section
        // visibility.
        showFlags();
    }

    void onInfoClick(View view) {
        switch (view.getId()) {
            case R.id.rl_service_way:
                // The dialog edits the method as free text. The trimmed text is stored and shown
                // only on OK, and dismissing the dialog leaves the method unchanged.
                final EditText input = new EditText(context);
                input.setText(serviceDetail.getServiceMethod());
                new AlertDialog.Builder(context).setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serviceDetail.setServiceMethod(input.getText().toString().trim());
                                tvServiceWay.setText(serviceDetail.getServiceMethod());
                            }
                        }).show();
                break;
            case R.id.rl_my_address:
                openChoice("TYPE_ADDRESS", REQUEST_ADDRESS);
                break;
            case R.id.iv_add_doc:
                // Linked doctors are offered within the service's body type and id. The picked
                // contact comes back under INTENT_LINK.
                Intent link = new Intent(context, AppServiceChoiceActivity_.class);
                link.putExtra("INTENT_TYPE", "TYPE_LINK");
                link.putExtra("INTENT_SERVICE_THEME_TYPE", serviceDetail.getBodyType());
                link.putExtra("INTENT_SERVICE_TEAM_ID", serviceDetail.getBodyId());
                startActivityForResult(link, REQUEST_LINK);
                break;
        }
    }

    /**
     * Shared launcher for the choice screen. The type tells that screen what to pick, and its
     * result returns under requestCode.
     */
    private void openChoice(String type, int requestCode) {
        Intent intent = new Intent(context, AppServiceChoiceActivity_.class);
        intent.putExtra("INTENT_TYPE", type);
        intent.putExtra("SERVICE_ID", serviceDetail.getId());
        startActivityForResult(intent, requestCode);
    }

    void onSettingClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_way:
                // Toggles between the two charge types. A null or unknown value becomes
                // type_online.
                serviceDetail.setChargeType("type_online".equals(serviceDetail.getChargeType()) ? "type_offline" : "type_online");
                break;
            case R.id.rl_app_sure:
                serviceDetail.setNeedConfirmFlag(serviceDetail.getNeedConfirmFlag() == 1 ? 0 : 1);
                break;
            case R.id.rl_app_rang:
                startActivityForResult(new Intent(context, AppServiceDatePickActivity_.class), REQUEST_DATE);
                break;
            case R.id.rl_work_time:
                // Only shows or hides the work-time list; no data changes.
                rcvWorkTime.setVisibility(rcvWorkTime.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rl_time_jg:
                // The chosen interval goes onto every row and into tvTimeJg, from which later new
                // rows read it. For example, picking 30 sets timeSpace to 30 on all rows.
                final String[] spaces = {"15", "30", "60"};
                new AlertDialog.Builder(context).setItems(spaces, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (AppServiceNewParam param : workTimes) {
                            param.setTimeSpace(Integer.parseInt(spaces[which]));
                        }
                        tvTimeJg.setText(spaces[which]);
                    }
                }).show();
                break;
            case R.id.btn_add_param:
                openChoice("TYPE_PARAM", REQUEST_PARAM);
                break;
        }
        // showFlags runs after every branch, even one that only opens another screen, so the pay
        // way and confirmation toggles show at once.
        showFlags();
    }

    /** Plus and minus of the four counters; none goes below 0. */
    void changeNumber(View view) {
        EditText target;
        int step;
        switch (view.getId()) {
            case R.id.iv_add_all: target = etAllNum; step = 1; break;
            case R.id.iv_reduce_all: target = etAllNum; step = -1; break;
            case R.id.iv_add_day: target = etDayNum; step = 1; break;
            case R.id.iv_reduce_day: target = etDayNum; step = -1; break;
            case R.id.iv_add_unit_time: target = etNumUnitTime; step = 1; break;
            case R.id.iv_reduce_unit_time: target = etNumUnitTime; step = -1; break;
            case R.id.iv_add_every_day: target = etNumEveryDay; step = 1; break;
            default: target = etNumEveryDay; step = -1; break;
        }
        // Text that does not parse counts as 0. Plus on an empty field therefore gives 1, and
        // Math.max keeps minus on 0 at 0.
        target.setText(String.valueOf(Math.max(0, readInt(target.getText()) + step)));
    }

    /**
     * Blank, decimal or out-of-range text makes Integer.parseInt throw NumberFormatException, and
     * the method then returns 0.
     */
    private static int readInt(CharSequence text) {
        try {
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Blank or non-numeric text returns 0, while Double.parseDouble also accepts forms such as
     * "1e3".
     */
    private static double readDouble(CharSequence text) {
        try {
            return Double.parseDouble(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void afterMoneyChanged(Editable s) {
        // The diamond count is the price times the user's rate, truncated toward zero by the long
        // cast. At rate 10, 12.5 gives 125 and 1.25 gives 12.
        tvDiamond.setText(String.valueOf((long) (readDouble(s) * mUser.diamondRate)));
    }

    void afterServiceTimeChanged(Editable s) {
        // Each counter shows the current character count of its text field.
        tvServiceTimeCount.setText(String.valueOf(s.length()));
    }

    void afterServiceDetailChanged(Editable s) {
        tvServiceDetailCount.setText(String.valueOf(s.length()));
    }

    void afterAppRuleChanged(Editable s) {
        tvAppRuleCount.setText(String.valueOf(s.length()));
    }

    void afterServicePersonChanged(Editable s) {
        tvServicePersonCount.setText(String.valueOf(s.length()));
    }

    void afterAllNumChanged(Editable s) {
        // These limits reach serviceDetail as typed, but buildEditParams reads the fields again,
        // so the values sent come from the text.
        serviceDetail.setTotalNumLimit(readInt(s));
    }

    void afterDayNumChanged(Editable s) {
        serviceDetail.setDayNumLimit(readInt(s));
    }

    void afterNumUnitTimeChanged(Editable s) {
        // The per-row settings act as one shared value, so each edit is copied to every existing
        // row. A row added later copies the fields at that time.
        for (AppServiceNewParam param : workTimes) {
            param.setTimeUnitLimit(readInt(s));
        }
    }

    void afterNumEveryDayChanged(Editable s) {
        for (AppServiceNewParam param : workTimes) {
            param.setTotalNum(readInt(s));
        }
    }

    /** Save keeps the review status; submit sends the service for review (status 1). */
    void saveOrSubmit(View view) {
        // Any view other than btn_submit counts as save.
        final int type = view.getId() == R.id.btn_submit ? TYPE_SUBMIT : TYPE_SAVE;
        List<File> newFiles = new ArrayList<>();
        // Only photos marked as needing upload are collected, and each one's local path becomes a
        // File.
        for (AppServiceDetail.AppServicePics pic : shownPics) {
            if (pic.isNeedUpData()) {
                newFiles.add(new File(pic.getImgRealPath()));
            }
        }
        // With nothing to upload, the edit goes out at once with the original photo list.
        if (newFiles.isEmpty()) {
            presenter.editService(buildEditParams(type, servicePics));
            return;
        }
        // Otherwise a progress dialog is shown and all new files are uploaded in one call. The
        // listeners receive this activity and the save type.
        uploadDialog = new ProgressDialog(context);
        uploadDialog.show();
        new Upload(context, new UploadProgressListener(this), new UploadCompleteListener(this, type))
                .uploadTarImage(newFiles.toArray(new File[0]));
    }

    /**
     * Copies serviceDetail plus the current field text into a new request. Photos still marked for
     * upload are dropped, so pics must be the original list or one whose new entries are no longer
     * marked.
     */
    AppServiceEditParam buildEditParams(int type, List<AppServiceDetail.AppServicePics> pics) {
        AppServiceDetail d = serviceDetail;
        if (d.getPrices() != null && d.getPrices().size() > 0) {
            // Changes serviceDetail's own first price entry. With no prices, the typed amount is
            // not sent at all.
            d.getPrices().get(0).setPrice(readDouble(etMoney.getText()));
        }
        AppServiceEditParam p = new AppServiceEditParam();
        p.setId(d.getId());
        p.setArea(d.getArea());
        p.setPrices(d.getPrices());
        p.setServiceMethod(d.getServiceMethod());
        p.setAddress(d.getAddress());
        p.setAppLimitFlag(d.getAppLimitFlag());
        // Counts and texts are read from the fields at call time, not from serviceDetail.
        p.setTotalNumLimit(readInt(etAllNum.getText()));
        p.setDayNumLimit(readInt(etDayNum.getText()));
        p.setServiceTimeText(etServiceTime.getText().toString());
        p.setServiceDetail(etServiceDetail.getText().toString());
        p.setAppointmentRule(etAppRule.getText().toString());
        p.setSuitablePeople(etServicePerson.getText().toString());
        p.setContacts(contacts);
        List<AppServiceDetail.AppServicePics> uploaded = new ArrayList<>();
        for (AppServiceDetail.AppServicePics pic : pics) {
            if (!pic.isNeedUpData()) {
                uploaded.add(pic);
            }
        }
        p.setPics(uploaded);
        p.setStatus(type == TYPE_SUBMIT ? 1 : d.getStatus());
        p.setNeedConfirmFlag(d.getNeedConfirmFlag());
        p.setChargeType(d.getChargeType());
        p.setTimeLimitFlag(d.getTimeLimitFlag());
        // Empty lists are sent as null rather than as empty lists.
        p.setServiceTimeLimitSet(workTimes.isEmpty() ? null : workTimes);
        p.setCustomJson(customParams.isEmpty() ? null : customParams);
        p.setHospitalId(d.getHospitalId());
        p.setHospitalName(d.getHospitalName());
        p.setBodyType(d.getBodyType());
        p.setBodyId(d.getBodyId());
        p.setBodyName(d.getBodyName());
        p.setServiceName(d.getServiceName());
        p.setServiceType(d.getServiceType());
        p.setServiceLogo(d.getServiceLogo());
        p.setCreateUserId(d.getCreateUserId());
        p.setCreateUserRoleType(d.getCreateUserRoleType());
        p.setCreateUserName(d.getCreateUserName());
        p.setCreateUserAccount(d.getCreateUserAccount());
        p.setCurrentDayService(d.getCurrentDayService());
        p.setCustomJsonFlag(d.getCustomJsonFlag());
        p.setCancelLimitTime(d.getCancelLimitTime());
        return p;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no intent is ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PHOTOS:
                ArrayList<String> selected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (selected != null) {
                    for (String path : selected) {
                        File file = FileUtils.getFileByUri(this, Uri.parse("file://" + path));
                        AppServiceDetail.AppServicePics pic = serviceDetail.new AppServicePics(true,
                                file.getAbsolutePath(), file.getAbsolutePath(), serviceDetail.getId());
                        shownPics.add(pic);
                    }
                    picAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_ADDRESS:
                // A missing address extra leaves the old address in place.
                if (data.getSerializableExtra("INTENT_ADDRESS") != null) {
                    serviceDetail.setAddress((String) data.getSerializableExtra("INTENT_ADDRESS"));
                }
                break;
            case REQUEST_LINK:
                AppServiceOrderDetail.AppServiceContact contact =
                        (AppServiceOrderDetail.AppServiceContact) data.getSerializableExtra("INTENT_LINK");
                if (contact != null) {
                    // Contacts are appended without a check, so picking the same doctor twice adds
                    // them twice.
                    contacts.add(contact);
                }
                break;
            case REQUEST_PARAM:
                CustomParam param = (CustomParam) data.getSerializableExtra("USER_PARAM");
                if (param != null) {
                    // An INTENT_POS that points at an existing entry replaces it. A missing or
                    // out-of-range position, with -1 as the default, appends instead.
                    int pos = data.getIntExtra("INTENT_POS", -1);
                    if (pos >= 0 && pos < customParams.size()) {
                        customParams.set(pos, param);
                    } else {
                        customParams.add(param);
                    }
                    paramAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_WORK_TIME:
                WorkTime time = (WorkTime) data.getSerializableExtra("SELECT_TIME");
                // A missing POSITION means row 0. Each half-day is stored as start,end, or as
                // empty when it has no start; for example, a morning of 08:00 to 12:00 becomes
                // "08:00,12:00".
                int position = data.getIntExtra("POSITION", 0);
                if (time != null && position < workTimes.size()) {
                    AppServiceNewParam row = workTimes.get(position);
                    row.setMorning(TextUtils.isEmpty(time.getStartAm()) ? "" : time.getStartAm() + "," + time.getEndAm());
                    row.setAfternoon(TextUtils.isEmpty(time.getStartPm()) ? "" : time.getStartPm() + "," + time.getEndPm());
                    workTimeAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_DATE:
                ServiceDate date = (ServiceDate) data.getSerializableExtra("SERVICE_DATE");
                if (date != null) {
                    // The picked range also replaces the service time text.
                    tvAppRang.setText(date.getStartDate() + "-" + date.getEndDate());
                    etServiceTime.setText(tvAppRang.getText());
                }
                break;
            case REQUEST_WORK_DAY:
                String list = data.getStringExtra("LIST");
                if (list != null) {
                    // The returned rows replace the whole list, and clear plus addAll keep the
                    // same list object that workTimeAdapter was given.
                    List<AppServiceNewParam> days = new Gson().fromJson(list, new TypeToken<List<AppServiceNewParam>>() {
                    }.getType());
                    workTimes.clear();
                    workTimes.addAll(days);
                    workTimeAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Redraws the flags, the address and the contact names after any accepted result.
        showFlags();
    }

    @Override
    public void onAreasLoaded(final List<Area> areas) {
        // Names follow the order of areas, so the tapped index maps straight back to its area.
        // Only the area's name is stored.
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getName();
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serviceDetail.setArea(areas.get(which).getName());
                tvServiceArea.setText(serviceDetail.getArea());
            }
        }).show();
    }

    /** The edit request's outcome: on success the lists reload and the screen closes. */
    @Override
    public void onLoadingChanged(boolean isReq) {
        // On false nothing happens and the form stays open as it was.
        if (isReq) {
            toast.shortToast(R.string.tv_add_success);
            RxBus.getDefault().post(new AppServiceApplyEvent());
            appManager.finishActivity(this);
        }
    }
}
