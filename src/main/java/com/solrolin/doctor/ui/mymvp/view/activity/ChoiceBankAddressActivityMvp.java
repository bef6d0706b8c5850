/*
 * Screen where the user picks the province and city of a bank and types its name, and the three
 * values are returned to the caller. init prefills the fields from the BANK_PROVINCE, BANK_CITY
 * and BANK_NAME intent extras. Tapping the province or city row opens a province/city picker, and
 * its selection is written straight into the text views. The confirm button requires non-empty
 * province, city and bank name and shows a toast otherwise. finishWithResult then puts the values
 * back under the same keys and finishes with RESULT_OK.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择银行地址
 */

@EActivity(R.layout.choice_bank_address_activity_mvp)
public class ChoiceBankAddressActivityMvp extends BaseActivity{

    @ViewById
    TextView provinceText;

    @ViewById
    TextView cityText;

    @ViewById
    TextView titleText;

    @ViewById
    EditText bankNameInput;

    @ViewById
    Button confirmButton;


    //选择的银行地址
    private String bankProvince;

    /**
     * Like bankProvince, set only in init from the intent extras; the result is read from the
     * views, so neither the picker nor typing updates these fields.
     */
    private String bankCity;

    private String bankName;

    @AfterViews
    void init() {


        titleText.setText(R.string.tv_please_choice_the_bank_of_you);

        // getStringExtra returns null when the extra is absent, and setText(null) shows an empty
        // field, so a call without extras starts blank.
        this.bankProvince = getIntent().getStringExtra("BANK_PROVINCE");

        this.bankCity = getIntent().getStringExtra("BANK_CITY");

        this.bankName = getIntent().getStringExtra("BANK_NAME");

        provinceText.setText(this.bankProvince);

        cityText.setText(this.bankCity);

        bankNameInput.setText(this.bankName);

    }

    //打开城市选择控件
    public void showCityPicker(){
        // A new config is built on every tap; the PRO_CITY wheel type limits the choice to
        // province and city even though a default district is also set.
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
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量

                .province("四川省")//默认显示的省份
                .city("成都市")//默认显示省份下面的城市
                .district("成华区")//默认显示省市下面的区县数据

                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.city_item)//自定义item的布局
                .setCustomItemTextViewId(R.id.tv_city_name)//自定义item布局里面的textViewid
                .build();
        // The picker is reached through getInstance, so each open replaces the shared config and
        // listener, and only the latest listener receives the selection.
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                //省、市、区
                StringBuffer bufferAddress = new StringBuffer();
                // Null checks keep the previous text when a level is not supplied.
                if(province!=null){
                    provinceText.setText(province.getName());
                }
                if(city!=null){
                    cityText.setText(city.getName());
                }

                if(district!=null){
                    bufferAddress.append(district.getName());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        CityPickerView.getInstance().showCityPicker(ChoiceBankAddressActivityMvp.this);
    }


    @Click({R.id.btn_sure,R.id.rl_city,R.id.rl_province})
    void onClick2(View v){
        switch (v.getId()){
            case R.id.rl_province:
                showCityPicker();
                break;
            case R.id.rl_city:
                showCityPicker();
                break;
            case R.id.btn_sure:
                // Province and city are checked first, so an empty address gives the address toast
                // even when the bank name is also empty.
                if (TextUtils.isEmpty(provinceText.getText().toString()) || TextUtils.isEmpty(cityText.getText().toString())) {
                    toast.shortToast(R.string.tv_please_choice_the_address_of_bank);
                    return;
                }

                if (TextUtils.isEmpty(bankNameInput.getText().toString())) {
                    toast.shortToast(R.string.tv_please_input_the_address_of_bank);
                    return;
                }
                // Values come from the views, not the fields, so picker choices and typed edits
                // are what get returned.
                finishWithResult(provinceText.getText().toString(),cityText.getText().toString(),bankNameInput.getText().toString());
                break;
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Leaves without setResult, so the caller receives RESULT_CANCELED and no data.
        appManager.finishActivity(this);
    }

    private  void finishWithResult(String province,String city,String bankName){
        // Checks emptiness again; if any value is empty, nothing is returned and the screen stays
        // open.
        if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(bankName)){
            // Reuses the launching intent, so the three keys are overwritten in place and any
            // other extras it carried travel back as well.
            Intent intent=getIntent();
            //把返回数据存入Intent
            Bundle bundle=new Bundle();
            bundle.putSerializable("BANK_PROVINCE",province);
            bundle.putSerializable("BANK_CITY",city);
            bundle.putSerializable("BANK_NAME",bankName);
            intent.putExtras(bundle);
            //设置返回数据
            this.setResult(RESULT_OK,intent);
            //关闭Activity
            appManager.finishActivity(this);
        }
    }
}
