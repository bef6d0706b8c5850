/*
 * Screen for turning ECG forwarding on or off and choosing the doctor who receives forwarded
 * records. init creates the presenter and requests the current setting, which
 * onForwardSettingLoaded turns into the switch image, the visibility of the target-doctor row and
 * its text. A switch tap sends the requested state, and onForwardStatusUpdated applies it once the
 * result is 1001. Tapping the target row opens the doctor selector with request code 17.
 * onActivityResult stores the chosen doctor and asks the presenter to forward, and onForwardSaved
 * shows that doctor once the result is 1001.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecg.presenter.ForwardPresenter;
import com.solrolin.doctor.ui.ecg.entity.ECGForwardDoc;
import com.solrolin.doctor.ui.ecg.entity.ECGForwardSetting;
import com.solrolin.doctor.ui.ecg.view.callback.ECGForwardSettingView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ecg_forward_setting_activity)
public class ECGForwardSettingActivity extends BaseActivity implements ECGForwardSettingView {

    @ViewById
    ImageView switchImage;
    @ViewById
    TextView titleText;
    @ViewById
    TextView docInfoText;
    @ViewById
    RelativeLayout targetDocLayout;

    private ForwardPresenter forwardPresenter;
    /**
     * The on/off state last loaded from the setting or confirmed by a 1001 result; a switch tap
     * requests its opposite.
     */
    private boolean forwardOpen = false;
    private boolean pendingForwardOpen = false;
    /**
     * Set in onActivityResult and read in onForwardSaved, so it must hold the chosen doctor before
     * a 1001 save result arrives.
     */
    private DoctorInfo targetDoctor;

    @Click({R.id.iv_back})
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click({R.id.iv_switch})
    void onForwardSwitchClicked() {
        // 开关
        pendingForwardOpen = !forwardOpen;
        // The requested state is kept aside. The flag, image and layout take it only when
        // onForwardStatusUpdated reports 1001.
        forwardPresenter.updateForwardStatus(pendingForwardOpen);
    }

    @Click(R.id.rl_target_doc)
    void onTargetDocClicked() {
        // Request code 17 must match the case handled in onActivityResult.
        uiControler.toDoctorSelectorForResult(this, null, 17);
    }

    @AfterViews
    void init() {
        titleText.setText(getString(R.string.tv_forward_setting));
        forwardPresenter = new ForwardPresenter(context, this);
        forwardPresenter.loadForwardSetting();
    }

    @Override
    public void onForwardSettingLoaded(ECGForwardSetting forwardSetting) {
        if (forwardSetting != null) {
            // Only the exact value "status_open" turns forwarding on; any other value, including
            // null, means off.
            forwardOpen = "status_open".equals(forwardSetting.getOpenOrClose());
            targetDocLayout.setVisibility(forwardOpen ? View.VISIBLE : View.GONE);
            switchImage.setImageResource(forwardOpen ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
            // An empty list shows the placeholder text, and when there are several entries only
            // the first one is shown.
            if (forwardSetting.getList().size() <= 0) {
                docInfoText.setText("暂无");
            } else {
                ECGForwardDoc forwardDoc = forwardSetting.getList().get(0);
                docInfoText.setText(forwardDoc.getTargetUserName() + "\t(" + forwardDoc.getTargetHospName() + ")");
            }
        } else {
            targetDocLayout.setVisibility(View.GONE);
            docInfoText.setText("暂无");
        }
    }

    @Override
    public void onForwardSaved(int resultCode) {
        // Any other result code leaves the shown doctor unchanged and shows no message.
        if (resultCode == 1001) {
            docInfoText.setText(targetDoctor.getName() + "\t(" + targetDoctor.getHospName() + ")");
            toast.shortToast(getString(R.string.update_success));
        }
    }

    @Override
    public void onForwardStatusUpdated(int resultCode) {
        // On any other code the flag, switch image and row keep their old state, so the switch
        // shows the last confirmed value.
        if (resultCode == 1001) {
            toast.shortToast(getString(R.string.update_success));
            forwardOpen = pendingForwardOpen;
            switchImage.setImageResource(forwardOpen ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
            targetDocLayout.setVisibility(forwardOpen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns here without touching the forward target.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                // The selector must return the doctor as a serializable extra under this key.
                targetDoctor = (DoctorInfo) data.getExtras().getSerializable("intent_doc_info");
                forwardPresenter.forwardToDoctor(targetDoctor);
                break;
        }
    }
}
