/*
 * Lets the user pick a hospital or clinic when the intent page type is 1, and otherwise shows the
 * departments of a hospital passed in the intent. In hospital mode, init asks for location
 * permission and starts Baidu location. A location fix, a city choice or a tab switch each call
 * loadHospitals, which sends a query to PagedListPresenter; results come back through onHospitals,
 * which keeps the full list in hospitals. Typing posts a delayed message to handler, which filters
 * hospitals locally by name once the text has stayed unchanged for 500 ms. onActivityResult
 * handles the city picker (4), section selection (32) and request 18.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.referralservicemvp.entity.HospitalInfo;
import com.solrolin.doctor.ui.select.HospitalAdapter;
import com.solrolin.doctor.ui.select.SelectAdapter;
import com.solrolin.doctor.ui.loginmvp.presenter.PagedListPresenter;
import com.solrolin.doctor.ui.callback2.HospitalListCallback;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.fragment.HospitalDialogFragment;
import com.rentaria.util.LogUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

import utils.LengthFilter;

@EActivity(R.layout.select_hospital_or_department_activiy)
public class SelectHospitalOrDepartmentActivityV3 extends BaseFragmentActivity implements HospitalListCallback, BDLocationListener {

    @ViewById
    TextView titleText;
    @ViewById
    TextView leftText;
    @ViewById
    TextView centerText;
    @ViewById
    TextView hospitalTab;
    @ViewById
    TextView addHospitalText;
    @ViewById
    TextView rightText;
    @ViewById
    View hospitalIndicator;
    @ViewById
    View clinicIndicator;
    @ViewById
    LinearLayout headerLayout;
    @ViewById
    LinearLayout titleLayout;
    @ViewById
    EditText searchEdit;
    @ViewById
    EditText otherNameEdit;
    @ViewById
    RecycleViewScroll resultList;
    @ViewById
    ImageView backImage;
    @ViewById
    RelativeLayout rightLayout;
    @ViewById
    RelativeLayout emptyLayout;

    /**
     * Last non-empty list from onHospitals and the source for local filtering; null until the
     * first non-empty response, so search messages are ignored until then.
     */
    private List<HospitalInfo> hospitals;

    private HospitalAdapter hospitalAdapter;
    private SelectAdapter departmentAdapter;
    private HospitalInfo selectedHospital;
    /**
     * Selects queryHospType in loadHospitals: true sends "type_hosp", false sends "type_clinic";
     * flipped by the two tab click handlers.
     */
    private boolean hospitalMode = true;
    private PagedListPresenter hospitalPresenter;
    /**
     * Read from "intent_page" with default 1; 1 shows hospitals, any other value shows
     * departments, and onReceiveLocation reloads only when it is 1.
     */
    private int pageType = 1;
    /**
     * Stays null until location permission is granted and startLocation runs, which is why
     * onDestroy checks it.
     */
    public LocationClient locationClient = null;//定位

    @Click(R.id.tv_left)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // Default city label shown until a location fix or a picked city replaces it.
        rightText.setText(getString(R.string.chengdu));
        //设置图片，这里需要自己定义位置
        Drawable drawable = getResources().getDrawable(R.mipmap.down_user);
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // LengthFilter is given the limit 26 and a message formatted with the same number.
        searchEdit.setFilters(new InputFilter[]{new LengthFilter(26, context, String.format(getString(R.string.you_can_input_most_count), "26"))});
        // On denial nothing happens, so locationCity stays null and latitude and longitude stay
        // 0.0 in every later query.
        TedPermissionUtils.checkLocation(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startLocation();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });
        // The presenter gets this activity as its HospitalListCallback, so loaded pages arrive in
        // onHospitals.
        hospitalPresenter = new PagedListPresenter(this);
        leftText.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        pageType = getIntent().getIntExtra("intent_page", 1);
        if (pageType == 1) {
            titleText.setText(R.string.t_hospital);
            titleLayout.setVisibility(View.VISIBLE);
            loadHospitals();
        } else {
            titleText.setText(R.string.t_department);
            titleLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            // Department mode needs the "intent_hospital" extra; the next line dereferences it
            // with no null check.
            selectedHospital = (HospitalInfo) getIntent().getSerializableExtra("intent_hospital");
            // With no department names no adapter is set and the list stays blank.
            if (selectedHospital.getDepartmentName() != null) {
                departmentAdapter = new SelectAdapter(context, selectedHospital.getDepartmentName(), false);
                resultList.setAdapter(departmentAdapter);
            }
        }
    }

    /**
     * Latest trimmed search text; handler compares each delayed message to it and drops stale
     * ones.
     */
    private String searchText;

    /**
     * Runs on both gaining and losing focus and clears any selection in whichever adapters exist.
     */
    @FocusChange(R.id.et_other_name)
    void onOtherNameFocusChange() {
        if (hospitalAdapter != null)
            hospitalAdapter.clearSelection();
        if (departmentAdapter != null)
            departmentAdapter.clearSelection();
    }

    /**
     * Opens the city picker with request code 4, passing the located and current cities; the
     * choice comes back in onActivityResult.
     */
    @Click(R.id.rl_right)
    void onCityClick() {
        Bundle args = new Bundle();
        args.putSerializable("CITY_NAME_LOCATION", locationCity);
        args.putSerializable("CITY_NAME_NOW", currentCity);
        uiControler.startForResult(this, 4, args);
    }

    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(Editable editable) {
        searchText = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            // With empty text the empty layout shows only when an adapter exists but holds no
            // list; otherwise it is hidden.
            if (hospitalAdapter != null && hospitalAdapter.getList() == null) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            resultList.setVisibility(View.VISIBLE);
            addHospitalText.setVisibility(View.GONE);

        }
        // Each edit posts a message (what defaults to 0) carrying a snapshot of the text. Typing
        // "A" then "AB" within 500 ms makes the "A" message arrive while searchText is "AB", so it
        // is dropped and only the last edit filters.
        Message msg = new Message();
        msg.obj = searchText;
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * Bound to the looper of the thread that builds the activity. Message 100 refreshes the city
     * label; any other message is a search request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                rightText.setText(locationCity);
                //设置图片，这里需要自己定义位置
                Drawable drawable = getResources().getDrawable(R.mipmap.down_user);
                rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                String keyword = (String) msg.obj;
                // searchText is set before every post, so it is non-null here.
                if (!searchText.equals(keyword)) {
                    return;
                }
                if (hospitals == null) {
                    return;
                }
                List<HospitalInfo> tmps = new ArrayList<>();
                // An empty keyword restores the whole list.
                if (TextUtils.isEmpty(keyword)) {
                    tmps.addAll(hospitals);
                } else {
                    for (HospitalInfo hospitalInfo : hospitals) {
                        // Case-sensitive substring match on the hospital name.
                        if (hospitalInfo.getName().contains(keyword)) {
                            tmps.add(hospitalInfo);
                        }
                    }
                    // With no match the list is hidden, and the add-hospital prompt shows the
                    // typed text inside an HTML string; tapping it runs onSearchClick.
                    if (tmps.size() < 1) {
                        resultList.setVisibility(View.GONE);
                        addHospitalText.setVisibility(View.VISIBLE);
                        addHospitalText.setText(Html.fromHtml(String.format(getString(R.string.search_no_hospital), searchEdit.getText().toString().trim())));
                    } else {
                        resultList.setVisibility(View.VISIBLE);
                        addHospitalText.setVisibility(View.GONE);
                    }
                }
                // The adapter is replaced only when something matched; with zero matches the old
                // adapter stays behind the hidden list.
                if (tmps.size() > 0) {
                    hospitalAdapter = new HospitalAdapter(context, tmps, false);
                    resultList.setAdapter(hospitalAdapter);
                }
            }

        }
    };

    /**
     * Latitude and longitude stay 0.0 until a fix arrives and are sent with every query.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private String locationCity; //定位的城市
    /**
     * Overwritten by a location fix or by the city picker result.
     */
    private String currentCity = "成都市"; //当前的城市

    /**
     * Requests continuous fixes every 10 s, but onReceiveLocation stops the client after the first
     * non-null fix.
     */
    private void startLocation() {
        // 声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption
                .LocationMode.Battery_Saving);//设置定位模式：低功耗
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 10 * 1000;//10秒
        option.setScanSpan(span);//设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置收集CRASH信息
        option.setEnableSimulateGps(false);//设置过滤GPS仿真结果
        locationClient.setLocOption(option);
        // Fixes are delivered to onReceiveLocation because this activity was registered as the
        // listener.
        locationClient.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fetched on every result because the request 18 branch uses it to hide the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 18) {
            // Request 18: copies the returned extras into this activity's own intent, returns it
            // as the result, hides the keyboard from both fields and finishes.
            getIntent().putExtras(data.getExtras());
            setResult(RESULT_OK, getIntent());
            inputMethodManager.hideSoftInputFromWindow(otherNameEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            appManager.finishActivity();
            //返回选择城市
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            // Request 4: the picker returns "CITY_NAME_RESULT". The label is updated and hospitals
            // reload for the new city, whatever the page type.
            currentCity = data.getStringExtra("CITY_NAME_RESULT");
            rightText.setText(currentCity);
            //设置图片，这里需要自己定义位置
            Drawable drawable = getResources().getDrawable(R.mipmap.down_user);
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            loadHospitals();
        } else if (resultCode == RESULT_OK && requestCode == 32) {
            // Request 32: the section-select result is passed on unchanged to this activity's
            // caller.
            setResult(RESULT_OK, data);
            appManager.finishActivity(SelectHospitalOrDepartmentActivityV3.this);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null)
            locationClient.stop();
        super.onDestroy();
    }

    /**
     * A non-null fix sets both cities, reloads the hospital list once (hospital mode only) and
     * stops updates. A null fix shows the failure dialog.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            //获取纬度信息
            latitude = location.getLatitude();
            //获取经度信息
            longitude = location.getLongitude();
            locationCity = location.getCity();
            currentCity = location.getCity();
            // The label is changed through message 100 only when the fix has a city name; an empty
            // name leaves it as it was.
            if (!TextUtils.isEmpty(locationCity))
                handler.sendEmptyMessage(100);

            if (pageType == 1)
                loadHospitals();
            locationClient.stop();
        } else {//定位失败
            showLocateFailDialog();
        }
    }

    private ToastDialogV2 noLocationDialog;

    /**
     * Two-button dialog. The secondary button opens the system location settings. The main button
     * resets the label to the default city and opens the city picker with request 4, as
     * onCityClick does.
     */
    private void showLocateFailDialog() {
        noLocationDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(getString(R.string.locate_fail))
                .setMessage(getString(R.string.locate_fail_msg))
                .setMainBtnText(getString(R.string.choose_city))
                .setSecondaryBtnText(getString(R.string.locate_setting))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 转入地理位置访问权限设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        noLocationDialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightText.setText(getString(R.string.chengdu));
                        //设置图片，这里需要自己定义位置
                        Drawable drawable = getResources().getDrawable(R.mipmap.down_user);
                        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        Bundle args = new Bundle();
                        args.putSerializable("CITY_NAME_LOCATION", locationCity);
                        args.putSerializable("CITY_NAME_NOW", currentCity);
                        uiControler.startForResult((Activity) context, 4, args);
                        noLocationDialog.dismiss();
                    }
                })
                .create();
        noLocationDialog.show();
    }

    /**
     * Shows a dialog prefilled with the trimmed search text. On confirm it opens
     * SectionSelectActivityMvp_ with the name under "HOSPITAL_NAME" and request 32, and
     * onActivityResult passes the result back.
     */
    @Click(R.id.add_hospital)
    void onSearchClick() {
        HospitalDialogFragment hospitalDialogFragment = HospitalDialogFragment.getInstance(searchEdit.getText().toString().trim());
        hospitalDialogFragment.show(getSupportFragmentManager(), "");
        hospitalDialogFragment.setListener(new HospitalDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm() {
                LogUtils.e("----------------------sure--------------------");
                // The field is read again at confirm time; empty text means nothing opens.
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    Intent intent = new Intent(context, SectionSelectActivityMvp_.class);
                    Bundle args = new Bundle();
                    args.putSerializable("HOSPITAL_NAME", searchEdit.getText().toString().trim());
                    intent.putExtras(args);
                    ((Activity) context).startActivityForResult(intent, 32);
                }
            }
        });
    }

    /**
     * Bound to tv_center; switches to clinic mode by clearing hospitalMode, moving the indicator
     * to the second view, swapping colours and reloading.
     */
    @Click(R.id.tv_center)
    void onHospitalTabClick() {
        hospitalMode = false;
        hospitalIndicator.setVisibility(View.GONE);
        clinicIndicator.setVisibility(View.VISIBLE);
        centerText.setTextColor(getResources().getColor((R.color.blue_color_v2)));
        hospitalTab.setTextColor(getResources().getColor((R.color.black_color_v2)));
        loadHospitals();
    }

    /**
     * Bound to tv_hospital; switches back to hospital mode and reloads.
     */
    @Click(R.id.tv_hospital)
    void onClinicTabClick() {
        hospitalMode = true;
        hospitalIndicator.setVisibility(View.VISIBLE);
        clinicIndicator.setVisibility(View.GONE);
        hospitalTab.setTextColor(getResources().getColor((R.color.blue_color_v2)));
        centerText.setTextColor(getResources().getColor((R.color.black_color_v2)));
        loadHospitals();
    }

    @Override
    public void onHospitals(List<HospitalInfo> pagedHospitals) {
        // A non-empty page replaces both hospitals and the adapter. A null or empty one only hides
        // the list and shows the empty layout, so hospitals keeps the previous list for local
        // searches.
        if (pagedHospitals != null && pagedHospitals.size() > 0) {
            addHospitalText.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            this.hospitals = pagedHospitals;
            hospitalAdapter = new HospitalAdapter(context, pagedHospitals, false);
            resultList.setAdapter(hospitalAdapter);
        } else {
            resultList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private InputMethodManager inputMethodManager;

    /**
     * Always asks for page 1 with pageSize 500, so one response holds the whole list that the
     * handler later filters.
     */
    public void loadHospitals() {
        Map<String, Object> params = new HashMap<>();
        if (hospitalMode) {
            params.put("queryHospType", "type_hosp");
        } else {
            params.put("queryHospType", "type_clinic");
        }
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("city", currentCity);
        params.put("page", 1);
        params.put("pageSize", 500);
        // The current search text is also sent to the server, so a reload after a city or tab
        // change narrows results there too.
        params.put("searchText", searchEdit.getText().toString().trim());
        LogUtils.e(params);
        hospitalPresenter.loadPagedList(params);
    }
}
