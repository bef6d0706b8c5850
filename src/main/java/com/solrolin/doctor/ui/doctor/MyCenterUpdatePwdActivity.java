package com.solrolin.doctor.ui.doctor;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

/**
 * 类名：修改密码信息
 */
@EActivity(R.layout.my_center_update_pwd_activity)
public class MyCenterUpdatePwdActivity extends BaseActivity {
}
