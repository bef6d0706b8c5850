/*
 * Edits a doctor's referral settings, held in one TransferSettingInfo: accept switch, receiving
 * section, receive types, good-at operations and receiving requirements. init loads the stored
 * user and asks TransferSettingPresenter to load the setting. showTransferSetting stores the
 * result, or a fresh one for the user's department, and fills the views. Operations and
 * requirements are edited in other screens opened for result with request codes 17 and 18, and
 * onActivityResult copies their strings into settingInfo and the views. The switch and the
 * receive-type dialog change settingInfo and save it straight away through saveTransferSetting.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.presenter.TransferSettingPresenter;
import com.solrolin.doctor.ui.contract.TransferSettingCallback;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.alert.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * Description  : 转诊设置.<br>
 */
@EActivity(R.layout.referral_setting_activity)
public class TransferSettingActivity extends BaseActivity implements TransferSettingCallback {

    @ViewById TextView titleView;
    @ViewById TextView sectionText;
    @ViewById TextView typeText;
    @ViewById TextView operationHint;
    @ViewById TextView requireHint;
    @ViewById TextView operationText;
    @ViewById TextView requireText;
    @ViewById ImageView openSwitch;

    /**
     * Null until showTransferSetting runs; the item clicks and the switch do nothing until then.
     */
    private TransferSettingInfo settingInfo;
    private List<String> receiveTypes;
    private TransferSettingPresenter presenter;
    private AlertDialogUtils dialogUtils;
    /**
     * Created together with the activity and cancelled in onDestroy.
     */
    private Timer timer;

    public TransferSettingActivity() {
        timer = new Timer();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before the base teardown; a cancelled Timer cannot be scheduled again.
        timer.cancel();
        super.onDestroy();
    }

    @AfterViews
    void init() {
        // showTransferSetting reads mUser for the department and doctor id, so it is loaded before
        // the request goes out.
        mUser = SPUtils.getUserInfo(context);
        titleView.setText(R.string.referral_setting);
        dialogUtils = new AlertDialogUtils(context);
        presenter = new TransferSettingPresenter(context, this);
        receiveTypes = new ArrayList<>();

        // 加载转诊设置
        presenter.loadTransferSetting();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Click({ R.id.rl_operation, R.id.rl_require, R.id.rl_transfer_type, R.id.rl_modify })
    void onItemClicked(View view) {
        // Ignores taps until a setting has been shown; because the result screens can only be
        // opened past this guard, onActivityResult can write to settingInfo.
        if (settingInfo == null)
            return;
        switch (view.getId()) {
        case R.id.rl_operation:
            // 跳转到擅长操作
            bundle = new Bundle();
            bundle.putSerializable("intent_doc_transfer_setting_info", settingInfo);
            // 17 is the request code that onActivityResult matches to take back the good-at text.
            uiControler.toGoodAtOperation(this, bundle, 17);
            break;
        case R.id.rl_require:
            // 跳转到接诊要求
            bundle = new Bundle();
            bundle.putSerializable("intent_doc_transfer_setting_info", settingInfo);
            // 18 is the request code that onActivityResult matches to take back the requirement
            // text.
            uiControler.toTransferRequire(this, bundle, 18);
            break;
        case R.id.rl_transfer_type:
            // 弹出对话框
            showReceiveTypeDialog();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the settings untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
        case 17: // 从擅长转诊接收
            if (data != null) {
                // Clearing the hint and showing the text mirrors what showTransferSetting does for
                // a non-empty value.
                operationHint.setText("");
                operationText.setVisibility(View.VISIBLE);
                String goodAt = data.getStringExtra("RESULT_GOOD_AT_STR");
                // Only the in-memory settingInfo changes; no save is sent from this branch.
                settingInfo.setExpertOpera(goodAt);
                LogUtils.e(goodAt);
                operationText.setText(goodAt);
            }
            break;
        case 18: // 从接诊要求接收
            if (data != null) {
                requireHint.setText("");
                requireText.setVisibility(View.VISIBLE);
                String require = data.getStringExtra("RESULT_TRANSFER_REQUIRE");
                settingInfo.setRecieveRequire(require);
                LogUtils.e(require);
                requireText.setText(require);
            }
            break;
        }
    }

    @Click(R.id.iv_switch)
    void toggleTransferStatus() {
        if (settingInfo == null)
            return;
        // Flips isOpen as 1 or 0 and updates the image before saving, so the image shows the new
        // state while the save is pending.
        if (settingInfo.isOpen()) {
            openSwitch.setImageResource(R.mipmap.jc_switch_off);
            settingInfo.setIsOpen(0);
        } else {
            openSwitch.setImageResource(R.mipmap.jc_switch_on);
            settingInfo.setIsOpen(1);
        }
        presenter.saveTransferSetting(settingInfo);
    }

    public void showReceiveTypeDialog() {
        // Returns early while the dialog is on screen, so repeated taps do not stack dialogs.
        if (null != dialogUtils && dialogUtils.isShowing())
            return;
        receiveTypes.clear();
        // The items come from the receive_type string array resource.
        String[] types = getResources().getStringArray(R.array.receive_type);
        dialogUtils.setItems(types);
        dialogUtils.setTitle(R.string.receive_type);
        dialogUtils.setButtonText(R.string.confirm);
        dialogUtils.setStrsCall(new AlertDialogUtils.ADStrsClickCall() {
            @Override
            public void pbBtnCall(List<String> titles) {
                // Joins the chosen titles, each followed by a semicolon: picking A and B gives
                // A;B; and picking none gives an empty string.
                String result = "";
                for (String title : titles) {
                    result += title + ";";
                }
                typeText.setText(result);
                settingInfo.setRecieveType(result);
                // 保存到服务器
                presenter.saveTransferSetting(settingInfo);
            }
        });
        dialogUtils.createMultiDialog(TAG);
    }

    @Override
    public void showTransferSetting(TransferSettingInfo info) {
        // A null result is replaced by a new setting built from the user's department and id, so
        // settingInfo is never null after this call.
        if (info == null) {
            info = new TransferSettingInfo(mUser.department, mUser.userId);
        }
        settingInfo = info;
        // An existing setting with an empty section gets the user's department and id filled in.
        if (TextUtils.isEmpty(info.getRecieveSection())) {
            info.setRecieveSection(mUser.department);
            info.setDocId(mUser.userId);
        }
        openSwitch.setImageResource(info.isOpen() ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);

        sectionText.setText(info.getRecieveSection());
        typeText.setText(info.getRecieveType());
        // For empty operations text, the text view is hidden and the hint stays as laid out;
        // otherwise the hint is blanked and the text is shown.
        if (TextUtils.isEmpty(info.getExpertOpera())) {
            operationText.setVisibility(View.GONE);
        } else {
            operationHint.setText("");
            operationText.setVisibility(View.VISIBLE);
            operationText.setText(info.getExpertOpera());
        }
        if (TextUtils.isEmpty(info.getRecieveRequire())) {
            requireText.setVisibility(View.GONE);
        } else {
            requireHint.setText("");
            requireText.setVisibility(View.VISIBLE);
            requireText.setText(info.getRecieveRequire());
        }
    }

    // 设置可编辑状态
    @Override
    public void setTransferEnabled(boolean enabled) {
        if (enabled) {
            requireText.setFocusable(false);
        }
    }

}
