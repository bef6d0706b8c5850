/*
 * Shows the signed-in doctor's learning profile (name, department, job title, avatar and fan and
 * follow counts) with links to reading history, article, collection and purchase lists, fan and
 * follow lists and the doctor-info screen. init fills the text from the inherited mUser and asks
 * FansCountPresenter for counts. It asks again whenever a LearningMyNunEvent arrives on RxBus, and
 * the presenter answers through setFansCount. The avatar is reloaded from stored user info on
 * every resume.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;
import com.solrolin.doctor.ui.learning.entity.LearningMyNunEvent;
import com.solrolin.doctor.ui.learning.view.contract.FansCountView;
import com.solrolin.doctor.ui.learning.presenter.FansCountPresenter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.User;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import rx.functions.Action1;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.learning_myscholarship_activity)
public class MyScholarshipActivity extends BaseActivity implements FansCountView {

    @ViewById(R.id.tv_title)
    TextView titleText;
    @ViewById(R.id.tv_real_name)
    TextView realNameText;
    @ViewById(R.id.tv_department)
    TextView departmentText;
    @ViewById(R.id.tv_job_title)
    TextView jobTitleText;
    @ViewById(R.id.line_fans)
    LinearLayout fansLayout;
    @ViewById(R.id.line_follow)
    LinearLayout followLayout;
    @ViewById(R.id.ll_doc_info)
    LinearLayout docInfoLayout;
    @ViewById(R.id.tv_article_num)
    TextView articleCountText;
    @ViewById(R.id.tv_collect_num)
    TextView collectionCountText;
    @ViewById(R.id.tv_reading_num)
    TextView readHistoryCountText;
    @ViewById(R.id.tv_purchase_num)
    TextView purchaseCountText;
    @ViewById(R.id.tv_fans_num)
    TextView fansCountText;
    @ViewById(R.id.tv_follow_num)
    TextView followCountText;
    @ViewById(R.id.iv_head)
    ImageView avatarImage;
    /**
     * Created in init before any count request; the bus callback relies on it being set.
     */
    private FansCountPresenter presenter;

    /**
     * Wraps the user id as a get request to MyLearning/GetNumInfo through ParamUtils; callers
     * check mUser first because this dereferences it.
     */
    private HashMap<String, Object> buildNumInfoParams() {
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("userId", mUser.userId);
        return ParamUtils.proxyParam("get", "MyLearning/GetNumInfo", requestParam);
    }

    @AfterViews
    void init() {
        // Without a user the labels keep their layout text and no counts are requested.
        if (mUser != null) {
            realNameText.setText(mUser.realName);
            jobTitleText.setText(mUser.jobTitle);
            departmentText.setText(mUser.hospitalName + mUser.department);
        }
        presenter = new FansCountPresenter(this, this);
        if (mUser != null) {
            presenter.loadFansCount(buildNumInfoParams());
        }
        titleText.setText("我的学术");
        // Any LearningMyNunEvent triggers a fresh count request for the current user; the
        // subscription goes into the inherited mSubscription field.
        mSubscription = RxBus.getDefault().toObservable(LearningMyNunEvent.class)
                .subscribe(new Action1<LearningMyNunEvent>() {
                    @Override
                    public void call(LearningMyNunEvent myNumEvent) {

                        if (mUser != null) {
                            presenter.loadFansCount(buildNumInfoParams());
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read from SPUtils on each resume rather than from mUser, so the picture follows the
        // stored user info each time the screen comes back; sex is passed along to the image
        // loader.
        User user = SPUtils.getUserInfo(context);
        if (user != null) {
            ImageManager.loadUrlImageUser(context,
                    ApiConstants.getStaticResourceUrl(user.headImageUrl),
                    avatarImage, user.sex);
        }
    }

    @Click({R.id.tv_reading_history, R.id.tv_my_article,
            R.id.tv_my_collection, R.id.tv_purchase_record})
    void onMenuClick(View view) {
        // A fresh Bundle per click keeps extras from an earlier click out of this one.
        bundle = new Bundle();
        // Reading history goes through AppRouter with type 4; the other three open the comment
        // list with 101, 102 or 103, the values CommentActivity's switch reads under the same key.
        if (view.getId() == R.id.tv_reading_history) {
            bundle.putInt("intent_from_type", 4);
            AppRouter.openReadingHistory(context, bundle);
        } else {
            switch (view.getId()) {
                case R.id.tv_my_article:
                    bundle.putInt("intent_from_type", 101);
                    break;
                case R.id.tv_my_collection:
                    bundle.putInt("intent_from_type", 102);
                    break;
                case R.id.tv_purchase_record:
                    bundle.putInt("intent_from_type", 103);
                    break;
                default:
                    break;
            }
            uiControler.toComment(bundle);
        }

    }

    @Click({R.id.line_fans, R.id.line_follow, R.id.ll_doc_info})
    void onFansFollowClick(View view) {
        bundle = new Bundle();
        // Fans and follow open the same list screen and differ only in the title string; the
        // doctor-info entry passes comeFromHome instead.
        switch (view.getId()) {
            case R.id.line_fans:
                //跳到粉丝页
                bundle.putString("title", "我的粉丝");
                AppRouter.openFollowList(context, bundle);

                break;
            case R.id.line_follow:
                //跳到关注页
                bundle.putString("title", "我的关注");
                AppRouter.openFollowList(context, bundle);
                break;
            case R.id.ll_doc_info:
                bundle.putBoolean("comeFromHome", true);
                uiControler.toDoctorInfo(bundle);
                break;
            default:

        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Override
    public void setFansCount(final FansAndAttentionNumEntity entity) {
        // Posts to the UI thread so the labels are set on the main thread whatever thread the
        // presenter reports from; fans show beFollowCount and follow shows followCount.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fansCountText.setText(String.valueOf(entity.getBeFollowCount()));
                followCountText.setText(String.valueOf(entity.getFollowCount()));
            }
        });
    }
}
