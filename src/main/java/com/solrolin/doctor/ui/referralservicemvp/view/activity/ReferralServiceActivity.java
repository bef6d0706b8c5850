/*
 * Shows two tabs of referral lists, sent and received, plus a header button that opens the
 * start-referral screen. Once views are bound, init fills the header, builds the two list
 * fragments in tab order and hands them to the tab layout together with the pager. It then asks
 * the server for a popup notice for the referral module, and shows it in a dialog only when the
 * response carries an id.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.referral.list.ReceiveReferralViewsFragment;
import com.solrolin.doctor.ui.referral.list.SendReferralViewsFragment;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.referral_service_activity)
public class ReferralServiceActivity extends BaseFragmentActivity {
    @ViewById
    SlidingTabLayout tabLayout;
    @ViewById
    ViewPager pager;
    private List<Fragment> fragments;

    @ViewById
    TextView titleView;
    @ViewById
    TextView rightView;
    @Click(R.id.tv_right)
    void onRightClick() {
        // Passes no bundle, so the start-referral screen opens with no extras.
        uiControler.toStartReferral(null);
    }
    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Closes the current activity through the app's activity manager instead of calling
        // finish() directly.
        appManager.finishActivity();
    }

    /**
     * Builds the request from the stored user's id plus fixed values that mark a doctor client
     * asking about the referral module.
     */
    public void getDialogData() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        param.put("userType", "type_doc");
        param.put("moduleType", "type_referral");
        param.put("clientType", "type_doc");
        // needToast is static, so this setting is shared by every BaseSubscriber, not just this
        // request.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<>(
                        Utils.context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                // The result is cast on the assumption that the request yields a
                                // BaseObjEntityV2 wrapping a DialogEntity.
                                BaseObjEntityV2<DialogEntity> dialogEntity = (BaseObjEntityV2<DialogEntity>) o;
                                // A null id means there is no notice to show, so no dialog opens.
                                if (dialogEntity.getMessage().id == null) {
                                    return;
                                }
                                // Hands the dialog fragment the page path with its %s placeholder,
                                // the notice id and a title.
                                HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"),
                                        dialogEntity.getMessage().id, "患者转诊").show(getSupportFragmentManager(), "");
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object o) {

                    }
                }
                ), ParamUtils.convertParam(param));
    }

    @AfterViews
    void init() {
        titleView.setText(R.string.referral_service);
        rightView.setText(getString(R.string.start_referral));
        fragments = new ArrayList<>();
        SendReferralViewsFragment sendReferral = new SendReferralViewsFragment();
        fragments.add(sendReferral);
        ReceiveReferralViewsFragment receiveFragment = new ReceiveReferralViewsFragment();
        fragments.add(receiveFragment);
        tabLayout.setViewPager(pager, new String[]{getString(R.string.start_referral_service), getString(R.string.receive_record)}, this, (ArrayList<Fragment>) fragments);
        // Runs after the pager is set up, so the tabs are ready before the notice dialog can
        // appear.
        getDialogData();
    }
}
