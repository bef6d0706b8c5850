package com.solrolin.doctor.ui.questionmvp.view.activity;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionEvent;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionUnReadEvent;
import com.solrolin.doctor.ui.questionmvp.view.fragment.QuestionListFragment;
import com.solrolin.doctor.ui.questionmvp.view.fragment.QuestionPublicListFragment;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.flyco.tablayout.SlidingTabLayout;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Question list screen with two tabs. Tab 0 holds personal questions and tab 1 holds public
 * questions, and touching tab 1 opens a picker for the public question type.
 */
@EActivity(R.layout.question_main_activity_new)
public class QuestionMainActivityMvp extends BaseFragmentActivity {

    @ViewById SlidingTabLayout sl_title;
    @ViewById ViewPager vp_content;
    @ViewById TextView tv_title;
    @ViewById SwipeRefreshLayout srl_content;

    private ArrayList<Fragment> fragments;
    private String[] docSourceItems;

    private void initRxBus(){
        // Shows a red dot on tab 0 for PERSONAL_QUESTION and on tab 1 for MY_PUBLIC_QUESTION when
        // isRead() is true, and clears it otherwise. Any other type is ignored.
        mSubscription = RxBus.getDefault().toObservable(QuestionUnReadEvent.class)
                .subscribe(new Action1<QuestionUnReadEvent>() {
                    @Override
                    public void call(final QuestionUnReadEvent event) {
                        switch (event.getQuestionType()){
                            case "PERSONAL_QUESTION":
                                if (event.isRead()){
                                    sl_title.getTitleView(0).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.shape_red_dot), null, null, null);
                                } else {
                                    sl_title.getTitleView(0).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                                break;
                            case "MY_PUBLIC_QUESTION":
                                if (event.isRead()){
                                    sl_title.getTitleView(1).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.shape_red_dot), null, null, null);
                                } else {
                                    sl_title.getTitleView(1).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                                break;
                        }
                    }
        });
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews void init(){
        tv_title.setText(getResources().getString(R.string.menu_1));
        docSourceItems = context.getResources().getStringArray(R.array.publice_question_type);
        getDialogData();
        // A limit of 2 keeps both tab fragments alive while switching tabs.
        vp_content.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        // The tab order matters: the RxBus handler and the touch listener refer to tabs by index 0
        // and 1.
        fragments.add(QuestionListFragment.getInstance("PERSONAL_QUESTION"));
        fragments.add(QuestionPublicListFragment.getInstance("PUBLIC_QUESTION"));
        sl_title.setViewPager(vp_content, getResources().getStringArray(R.array.question_type),this, fragments);
        // The listener returns false, so the tab still gets the touch after the picker opens.
        sl_title.getTitleView(1).setOnTouchListener(new OnTitleViewClick());
        initRxBus();
    }

    private class OnTitleViewClick implements View.OnTouchListener{

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            AlertDialog.Builder alertDialog = new AlertDialogUtils(context).setTitle("");
            alertDialog.setItems(docSourceItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((TextView)v).setText(docSourceItems[i] + "▼");
                    String questionType = null;
                    // Only these two labels map to a type, so the strings in
                    // R.array.publice_question_type must match them exactly. Any other label posts
                    // a QuestionEvent whose type is null.
                    switch (docSourceItems[i]){
                        case "新公开咨询":
                            questionType = "PUBLIC_QUESTION";
                            break;
                        case "答过的公开咨询":
                            questionType = "MY_PUBLIC_QUESTION";
                            break;
                    }
                    RxBus.getDefault().post(new QuestionEvent(questionType));
                }
            });
            alertDialog.create().show();
            return false;
        }
    }

    public void getDialogData(){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        map.put("userType", "type_doc");
        map.put("moduleType", "type_question");
        map.put("clientType","type_doc");
        // needToast is a static field, so turning it off here is not limited to this request.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<DialogEntity>  baseEntity = (BaseObjEntityV2<DialogEntity>) o;
                // No dialog is shown when the returned entity has no id.
                if (baseEntity.getMessage().id == null) {
                    return;
                }
                // The returned id fills the %s in the page path given to the dialog.
                HealthIntroDialogFragment.newInstance( ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"),
                        baseEntity.getMessage().id, "咨询问诊").show(getSupportFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            // Errors are ignored, so a failed request simply shows no dialog.
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(map));

    }
}
