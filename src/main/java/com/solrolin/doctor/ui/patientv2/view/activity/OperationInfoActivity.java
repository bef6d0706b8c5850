/*
 * Screen with a fixed layout whose only behaviour is closing itself through appManager when
 * iv_back is tapped.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.acs_operation_info_activity)
public class OperationInfoActivity extends BaseActivity{
    @Click(R.id.iv_back)
    void backBtnClickable(){
        appManager.finishActivity();
    }
}
