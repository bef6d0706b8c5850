/*
 * Screen for picking a card to send in a chat, with two tabs of SendIdCardFragmentV2, one for
 * doctor cards and one for patient cards. init reads the target account and session type from the
 * intent, builds both pages with them, and hands the pages and menu titles to the tab layout. A
 * subscription to IDCardEvent on the RxBus then returns the chosen account to the caller as the
 * activity result and closes the screen.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.SendIdCardFragmentV2;
import com.rentaria.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnezo.doctor_im.entity.IDCardEvent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 发送个人名片
 */

@EActivity(R.layout.im_send_friend_card_activity)
public class IMSendFriendCardActivity extends BaseFragmentActivity {


    @ViewById
    TextView tv_title;

    @ViewById
    SlidingTabLayout stl_title;

    @ViewById
    ViewPager vp_content;

    /**
     * Holds the pages in tab order, the doctor card page first and the patient card page second.
     */
    private List<Fragment> fragments;

    private String toAccid;

    /**
     * Session type passed on to each page; null when the caller sent no MES_TYPE extra.
     */
    private SessionTypeEnum msgType;

    private void initRxBus() {
        // Kept in mSubscription from the base class; each IDCardEvent posted ends this screen with
        // a result.
        mSubscription = RxBus.getDefault().toObservable(IDCardEvent.class)
                             .subscribe(new Action1<IDCardEvent>() {
                                 @Override
                                 public void call(IDCardEvent event) {
                                     setOnActivityResult(event.getAccount());
                                 }
                             });
    }

    @Click(R.id.iv_back)
    public void backBtnClickable() {

        appManager.finishActivity(this);

    }


    @AfterViews
    void init() {

        tv_title.setText(R.string.card);

        fragments = new ArrayList<>();

        // Both extras are read before the pages are created because create takes them as
        // arguments.
        toAccid = getIntent().getStringExtra("TO_ACCID");

        msgType = (SessionTypeEnum) getIntent().getSerializableExtra("MES_TYPE");

        fragments.add(SendIdCardFragmentV2.create(SendIdCardFragmentV2.SEND_DOCTOR_CARD, toAccid, msgType));

        fragments.add(SendIdCardFragmentV2.create(SendIdCardFragmentV2.SEND_PATIENT_CARD, toAccid, msgType));

        // The cast needs fragments to be an ArrayList, which holds because init creates it as one.
        stl_title.setViewPager(vp_content,
                              getResources().getStringArray(R.array.im_send_card_menu),
                              this,
                              (ArrayList<Fragment>) fragments);

        // Subscribes only after the pages exist, at the end of init.
        initRxBus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts the account under INTENT_USER_ACCOUNT, sets RESULT_OK on a new intent and finishes
     * through appManager.
     */
    public void setOnActivityResult(String account) {
        Intent it = new Intent();
        bundle = new Bundle();
        bundle.putSerializable("INTENT_USER_ACCOUNT", account);
        it.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, it);
        appManager.finishActivity();
    }


}
