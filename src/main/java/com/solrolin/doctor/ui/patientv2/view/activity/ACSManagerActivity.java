/*
 * Shows and saves two on/off settings for the patient whose id comes from the patient_id intent
 * extra: an ACS label and its display. init loads the current values using getParam(2), and
 * showManager maps the returned strings to the two flags and switch images. A tap flips a flag,
 * records in labelClicked which switch was tapped, and saves using getParam(1); onAcsSettingSaved
 * then updates the images. The display switch only works while the label is enabled, and turning
 * the label off also turns display off.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.patient.presenter.AcsManagerPresenter;
import com.solrolin.doctor.ui.acs.mvp.AcsManagerView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.acs_manager_activity)
public class ACSManagerActivity extends BaseActivity implements AcsManagerView {

    @ViewById
    TextView titleText;
    @ViewById
    ImageView addLabelSwitch;
    @ViewById
    ImageView showSwitch;
    private AcsManagerPresenter presenter;
    private String patientId;
    /**
     * True when the last request came from the label switch and false when it came from the
     * display switch. Both onAcsSettingSaved and getParam branch on it.
     */
    private boolean labelClicked;
    private boolean acsLabelEnabled;
    private boolean acsDisplayEnabled;

    @AfterViews
    void init() {
        titleText.setText(getString(R.string.tv_acs_manager));
        patientId = getIntent().getStringExtra("patient_id");
        // mUser must be set before any save, because getParam(1) reads its userId and hospitalId.
        mUser = SPUtils.getUserInfo(context);
        presenter = new AcsManagerPresenter(context, this);
        Map<String, Object> params = getParam(2);
        presenter.loadAcsManager(params);
    }

    @Override
    public void onAcsSettingSaved() {
        if (labelClicked) {
            // Only a saved label change is posted on RxBus, as a newly constructed
            // ACSManagerEntity; saved display changes post nothing.
            RxBus.getDefault().post(new ACSManagerEntity());
            if (acsLabelEnabled) {
                addLabelSwitch.setImageResource(R.mipmap.jc_switch_on);
            } else {
                // Mirrors the display value of 2 that getParam(1) sends with a label switch-off,
                // so the local display flag and image match what was saved.
                acsDisplayEnabled = false;
                showSwitch.setImageResource(R.mipmap.jc_switch_off);
                addLabelSwitch.setImageResource(R.mipmap.jc_switch_off);
            }
        } else {
            if (acsDisplayEnabled) {
                showSwitch.setImageResource(R.mipmap.jc_switch_on);
            } else {
                showSwitch.setImageResource(R.mipmap.jc_switch_off);
            }
        }
    }

    @Override
    public void showManager(ACSManagerEntity managerEntity) {
        if (managerEntity != null) {
            // A value of 1 means on and 2 means off; any other value, including null, leaves that
            // flag and its image unchanged.
            if ("1".equals(managerEntity.getOpenAppAcs())) {
                acsLabelEnabled = true;
                addLabelSwitch.setImageResource(R.mipmap.jc_switch_on);
            } else if ("2".equals(managerEntity.getOpenAppAcs())) {
                addLabelSwitch.setImageResource(R.mipmap.jc_switch_off);
                acsLabelEnabled = false;
            }

            if ("1".equals(managerEntity.getOpenAppAcsDisplay())) {
                acsDisplayEnabled = true;
                showSwitch.setImageResource(R.mipmap.jc_switch_on);
            } else if ("2".equals(managerEntity.getOpenAppAcsDisplay())) {
                acsDisplayEnabled = false;
                showSwitch.setImageResource(R.mipmap.jc_switch_off);
            }
        }
    }

    @Click({R.id.iv_add_acs_label, R.id.iv_show_acs_manager})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_acs_label:
                labelClicked = true;
                // The flag is flipped before the request so getParam sends the new state. The
                // image changes only when onAcsSettingSaved runs.
                acsLabelEnabled = !acsLabelEnabled;
                Map<String, Object> params = getParam(1);
                presenter.saveAcsSetting(params);
                break;
            case R.id.iv_show_acs_manager:
                // With the label off, the display flag is not flipped and nothing is sent; only a
                // toast appears.
                if (acsLabelEnabled) {
                    labelClicked = false;
                    acsDisplayEnabled = !acsDisplayEnabled;
                    Map<String, Object> param2 = getParam(1);
                    presenter.saveAcsSetting(param2);
                } else {
                    toast.shortToast(getString(R.string.please_add_acs_label));
                }
                break;
        }
    }

    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity();
    }

    /**
     * Builds the request map for type 1 (save) or type 2 (load); for type 1 the branch depends on
     * labelClicked and on the flags that onViewClicked sets just before the call.
     */
    private Map<String, Object> getParam(int type) {
        Map<String, Object> params = new HashMap<>();
        switch (type) {
            case 1:
                params.put("userType", "type_user");
                params.put("userId", patientId);
                // Only the tapped setting is sent, except that a label switch-off also sends
                // display off. E.g. label on and display on, then the label is tapped:
                // acsLabelEnabled becomes false and the map gets openAppAcs 2 and
                // openAppAcsDisplay 2.
                if (labelClicked) {
                    if (acsLabelEnabled) {
                        params.put("openAppAcs", "1");
                    } else {
                        params.put("openAppAcs", "2");
                        params.put("openAppAcsDisplay", "2");//取消标签，默认同时取消显示
                    }
                } else {
                    if (acsDisplayEnabled) {
                        params.put("openAppAcsDisplay", "1");
                    } else {
                        params.put("openAppAcsDisplay", "2");
                    }
                }
                params.put("operationDoctorId", mUser.userId);
                params.put("operationHospitalId", mUser.hospitalId);
                LogUtils.e(params);
                break;
            // The load request carries only the user type and the patient id, with no operator
            // fields.
            case 2:
                params.put("userType", "type_user");
                params.put("userId", patientId);
                LogUtils.e(params);
                break;
            default:
                return null;
        }
        return params;
    }
}
