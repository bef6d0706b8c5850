/*
 * Shows a doctor's contact card for one instant-messaging account and adapts its action buttons to
 * how the screen was reached. init reads the source type and account from the intent, asks the IM
 * user service for that account, and parses the account's extension JSON into imai. Only after
 * that does initData fill the header and ask docPresenter for the profile and
 * doctorLearningPresnter for learning posts, whose answers return through getDocInfo and
 * getHttpCallBack. The friend buttons are set once from the source type and redrawn whenever the
 * friend cache observer fires; that observer is registered in init and removed in onDestroy.
 * msgNotifyStatus mirrors the per-account notification setting and drives the do-not-disturb
 * switch image.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.presenter.DocInfoPresenter;
import com.solrolin.doctor.ui.doctor_im.presenter.DoctorLearningPresnter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.DoctorLearningView;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMDocInfoView;
import com.solrolin.doctor.ui.learning.dynamicvideo.LearningListAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.reflect.TypeToken;
import com.velnezo.doctor_im.entity.ActivityFinishEvent;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 名片页面
 */
@EActivity(R.layout.im_friend_info_activity)
public class IMDoctorInfoActivity extends BaseActivity implements IMDocInfoView,DoctorLearningView {

    /**
     * Read in init with INTENT_TYPE_FROM_FRIEND as the default, so an intent without this extra is
     * handled as coming from a friend.
     */
    public static final String INTENT_FROM_TYPE = "intent_type";//进入该页面的来源
    //来源为添加
    public static final int INTENT_TYPE_FROM_ADD = 1;
    //来源为被添加
    public static final int INTENT_TYPE_FROM_BE_ADDED = 2;
    //来源为好友
    public static final int INTENT_TYPE_FROM_FRIEND = 3;

    /**
     * Required: an empty or absent value makes init toast and finish before any IM service is
     * queried.
     */
    public static final String INTENT_IM_ACCOUNT = "intent_im_account";//聊天ID
    /**
     * Read only in initData, so the text appears only after the account's card has loaded; its row
     * is made visible for the be-added source.
     */
    public static final String INTENT_IM_VALIDATE_MSG = "intent_im_validate_msg";//验证消息
    @ViewById
    ImageView ci_header;//头像
    @ViewById
    TextView tv_title;//title 会取名字
    @ViewById
    TextView tv_doc_name;//名字
    @ViewById
    TextView tv_section_and_job;//科室及职称
    @ViewById
    TextView tv_hosp;//医院
    @ViewById
    TextView tv_validate_info;//验证消息
    @ViewById
    TextView tv_be_good;//擅长
    @ViewById
    TextView tv_doctor_intro;//简介
    @ViewById
    TextView tv_no_learning;//无学习动态
    @ViewById
    TextView tv_see_all;//查看全部
    @ViewById
    Button btn_add;//加好友／接受验证

    /**
     * Stays null until fetchUserInfo succeeds with a non-empty extension; toHisLearning and
     * seeAllLearing check it before use.
     */
    private IMAI imai;//名片
    private Doctor doc;
    @ViewById
    LinearLayout ll_has_friend_btn_g;//加了好友的一组按钮
    @ViewById
    LinearLayout ll_validate_info;//验证信息
    @ViewById
    LinearLayout line_learning;//学习Line
    @ViewById
    LinearLayout line_rv;//学习动态列表
    @ViewById
    RelativeLayout rl_switch_btn;//按钮界面
    @ViewById
    RecycleViewScroll rvs_content;//内容界面
    @ViewById
    ImageView iv_dos_not_disturb;//是否免打扰
    private String IMAccount;//账号
    private FriendService fs;
    /**
     * true means messages from this account notify, that is, do-not-disturb is off; it is seeded
     * from the friend service in init and flipped before each change request.
     */
    private boolean msgNotifyStatus = false;//消息通知状态

    //来源类型
    private int type;

    private DocInfoPresenter docPresenter;//名片Presenter
    private DoctorLearningPresnter doctorLearningPresnter;//学习动态Presenter
    /**
     * Created in getHttpCallBack only when pageNum is 1, so it stays null until the first learning
     * response with entries arrives.
     */
    private LearningListAdapter learningRecyclerViewAdapter;//学习动态Adapter

    @AfterViews
    void init() {
        docPresenter = new DocInfoPresenter(context, this);
        doctorLearningPresnter = new DoctorLearningPresnter(context, this);

        rvs_content.setLayoutManager(new LinearLayoutManager(context));
        rvs_content.addItemDecoration(new ListDividerDecoration(context, 0, 3, getResources().getColor(R.color.tv_bg_gray_s2)));

        type = getIntent().getIntExtra(INTENT_FROM_TYPE, INTENT_TYPE_FROM_FRIEND);
        IMAccount = getIntent().getStringExtra(INTENT_IM_ACCOUNT);
        // Without an account there is nothing to look up, so the screen closes before any service
        // is touched.
        if (TextUtils.isEmpty(IMAccount)) {
            toast.shortToast(R.string.account_nof_found);
            appManager.finishActivity();
            return;
        }

        UserService service = NIMClient.getService(UserService.class);
        // A one-element array lets the anonymous callback store the fetched info, because a
        // captured local must be effectively final.
        final NimUserInfo[] userInfo = new NimUserInfo[1];
        // All three known source types fetch the profile; any other type value skips the fetch and
        // the card stays empty.
        if (type == INTENT_TYPE_FROM_ADD || type == INTENT_TYPE_FROM_BE_ADDED||type == INTENT_TYPE_FROM_FRIEND) {
            List<String> list = new ArrayList<>(1);
            list.add(IMAccount);
            // The fetch is asynchronous: the lines after this block run before the callback, so
            // the buttons and switch are set before the card data exists.
            service.fetchUserInfo(list).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    // An empty result means the account does not exist, and the screen closes the
                    // same way as for a missing account.
                    if (param == null || param.size() == 0) {
                        toast.shortToast(R.string.account_nof_found);
                        appManager.finishActivity();
                        return;
                    }
                    userInfo[0] = param.get(0);
                    // The card is carried as JSON in the account's extension field; without it
                    // imai stays null and initData is never called.
                    if(userInfo[0] !=null&&!TextUtils.isEmpty(userInfo[0].getExtension())){
                        imai = gson.fromJson(userInfo[0].getExtension(), IMAI.class);
                    }
                    if (imai != null) {//如果名片页面不为空
                        initData();
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }

        // fs must be assigned before initView, because the friend branch calls fs.isMyFriend.
        fs = NIMClient.getService(FriendService.class);
        initView();
        // Paired with registerObserver(false) in onDestroy.
        registerObserver(true);
        msgNotifyStatus = fs.isNeedMessageNotify(IMAccount);
        setStatus(msgNotifyStatus);
    }

    private void initData() {
        tv_validate_info.setText(getIntent().getStringExtra(INTENT_IM_VALIDATE_MSG));
        //加载头像
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(imai.getHeadImg()), ci_header, "");
        tv_title.setText(String.format(getString(R.string.im_doctor_name), imai.getName()));
        tv_doc_name.setText(imai.getName());
        tv_section_and_job.setText(imai.getSecName() + "\t" + imai.getJobTitle());
        tv_hosp.setText(imai.getHospName());
        // The profile tag and intro arrive later through getDocInfo.
        docPresenter.getDocInfo(imai);//请求名片头信息


        if(imai!=null){
            // Preview size: getHttpCallBack shows "see all" only while pageRows is 3 and total
            // exceeds 3. For example, a total of 7 shows it, and after seeAllLearing sets 1000 it
            // is hidden.
            pageRows = 3;
            doctorLearningPresnter.getRecommend(pageNum, pageRows, imai.getUserId());
        }

    }

    private void initView() {
        // Any other type leaves the layout defaults; the friend case decides from live friend
        // status instead of from the source alone.
        switch (type) {
            case INTENT_TYPE_FROM_ADD:
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText(R.string.im_add_to_friend);
                break;
            case INTENT_TYPE_FROM_BE_ADDED:
                ll_validate_info.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText(R.string.im_add_to_friend_agree);
                break;
            case INTENT_TYPE_FROM_FRIEND:
                changeViewByFriendStatus();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer so the cache stops calling back into this finished activity.
        registerObserver(false);
    }

    private void registerObserver(boolean register) {
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    private void setStatus(boolean isChecked) {
        // The argument is the notify flag, not the switch state: true (notifications on) draws the
        // switch off, and false draws it on.
        if (isChecked) {
            //需要消息提醒，即未开启免打扰
            iv_dos_not_disturb.setImageResource(R.mipmap.jc_switch_off);
        } else {
            iv_dos_not_disturb.setImageResource(R.mipmap.jc_switch_on);
        }
    }

    @Click(R.id.iv_dos_not_disturb)
    void onMsgNotifyStatusChange() {
        // The field flips before the request; changeFriendNotify restores it on failure and
        // redraws the switch only on success.
        msgNotifyStatus = !msgNotifyStatus;
        changeFriendNotify(msgNotifyStatus);
    }


    @Click(R.id.btn_send_msg)
    void sendMsgBtnClickable() {
        NimUIKit.startP2PSession(context, IMAccount);
    }

    @Click(R.id.btn_video_call)
    void videoCallClickable() {

    }

    @Click(R.id.rl_his_learning)
    void toHisLearning(){
        // Nothing to open until the card has loaded.
        if(imai==null){
            return;
        }

        // Viewing one's own card goes to the own-learning page instead of the other-user page.
        if(imai.getUserId().equals(mUser.userId)){
            AppRouter.toMyLearning(context, null);
            return;
        }

        bundle = new Bundle();
        bundle.putSerializable("other_id", imai.getUserId());
        bundle.putSerializable("follow_type", 1);
        new AppRouter(context).toOtherLearning(bundle);
    }


    @Click(R.id.tv_see_all)
    void seeAllLearing() {
        if(imai!=null){
            // Re-requests with a page size of 1000 to load all posts in one call, leaving pageNum
            // unchanged. The reply goes through getHttpCallBack again, which hides "see all"
            // because pageRows is no longer 3.
            pageRows = 1000;
            doctorLearningPresnter.getRecommend(pageNum, pageRows, imai.getUserId());
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * Kept as a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private ToastDialogV2 builder;
    @Click(R.id.btn_delete_friend)
    void deleteBtnClickable() {
        //点击删除好友
        builder = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setMessage(getString(R.string.im_delete_friend_confirm))
                .setMainBtnText(getString(R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request is sent; the outcome arrives
                        // in deleteFriend.
                        builder.dismiss();
                        //删除医生 type 10
                        docPresenter.deleteFriends(10, imai);
                    }
                }).create();
        builder.show();
    }

    @Click(R.id.btn_add)
    void addOrBeAddBtnClickable() {
        //点击加好友/同意
        switch (type) {
            // Adding from search and adding from the friend source both open the add-friend screen
            // with a one-element list built from the card.
            case INTENT_TYPE_FROM_ADD:
            case INTENT_TYPE_FROM_FRIEND:
                ArrayList<FriendVo> friendVos = new ArrayList<>();
                friendVos.add(FriendVo.nimUserExtToFv(imai));
                bundle = new Bundle();
                bundle.putSerializable("intent_select_friend", friendVos);
                uiControler.toAddFriend(bundle);
                break;
            case INTENT_TYPE_FROM_BE_ADDED:
                // Accepts the pending request directly; any button change comes through
                // friendDataChangedObserver, not from this call.
                fs.ackAddFriendRequest(IMAccount, true);
                break;
        }
    }

    private void changeFriendNotify(boolean isOpen) {
        // isOpen is captured by the callback, so the callback works with the value requested
        // rather than the field, which another tap may change meanwhile.
        fs.setMessageNotify(IMAccount, isOpen).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                setStatus(isOpen);
            }

            @Override
            public void onFailed(int code) {
                // Restores the value from before the tap; the switch image was never changed, so
                // field and image agree again.
                msgNotifyStatus = !isOpen;
            }

            @Override
            public void onException(Throwable exception) {
                msgNotifyStatus = !isOpen;
            }
        });
    }


    private void changeViewByFriendStatus() {//设置加好友／发送消息按钮
        // There are three states: a friend gets the chat buttons and the notify switch, the
        // logged-in user's own card gets no actions, and anyone else gets the add button.
        if (fs.isMyFriend(IMAccount)) {
            ll_has_friend_btn_g.setVisibility(View.VISIBLE);
            rl_switch_btn.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
        } else {
            if (NimUIKit.getAccount().equals(IMAccount)) {
                rl_switch_btn.setVisibility(View.GONE);
                ll_has_friend_btn_g.setVisibility(View.GONE);
                btn_add.setVisibility(View.GONE);
            } else {
                rl_switch_btn.setVisibility(View.GONE);
                ll_has_friend_btn_g.setVisibility(View.GONE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText(R.string.im_add_to_friend);
            }
        }
    }

    @Override
    public void deleteFriend() {
        // Redraws the buttons from the friend service, then closes and posts an
        // ActivityFinishEvent carrying false on RxBus for its subscribers.
        changeViewByFriendStatus();
        appManager.finishActivity(this);
        RxBus.getDefault().post(new ActivityFinishEvent(false));
    }

    /**
     * Every callback ignores the account list and recomputes for IMAccount, so a change to any
     * friend or blacklist entry triggers a refresh.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            updateUserOperatorView();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            updateUserOperatorView();
        }
    };

    /**
     * Unlike changeViewByFriendStatus, this method also toggles the validation row, leaves
     * rl_switch_btn as it is, and has no own-account case.
     */
    private void updateUserOperatorView() {
        if (NIMClient.getService(FriendService.class).isMyFriend(IMAccount)) {
            ll_has_friend_btn_g.setVisibility(View.VISIBLE);
            ll_validate_info.setVisibility(View.GONE);
            btn_add.setVisibility(View.GONE);
        } else {
            ll_has_friend_btn_g.setVisibility(View.GONE);
            ll_validate_info.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 名片 Api
     */
    @Override
    public void getDocInfo(Doctor doc) {
        this.doc = doc;
        // Text is replaced only when the field is non-empty, so the layout's default text stays
        // for missing fields.
        if(this.doc!=null){
            if(!TextUtils.isEmpty(doc.tag)){
                tv_be_good.setText(doc.tag);
            }
            if(!TextUtils.isEmpty(doc.intro)){
                tv_doctor_intro.setText(doc.intro);
            }
        }
    }

    /**
     * 学习动态Api
     */
    @Override
    public void getHttpCallBack(List<ListDetailEntity> list, Integer total, boolean isMax) {
        // A null or empty list hides the learning list and shows the no-learning placeholder.
        if(list==null||list.size()<1){
            line_rv.setVisibility(View.GONE);
            tv_no_learning.setVisibility(View.VISIBLE);
        }else {
            //成功
            line_rv.setVisibility(View.VISIBLE);
            tv_no_learning.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                ListDetailEntity p = list.get(i);
                // Entries without a content type are left as they are.
                if (TextUtils.isEmpty(list.get(i).getContextTypeId())) {
                    continue;
                } else {
                    // Video entries pass through unparsed; every other type gets non-null image
                    // and title lists for the adapter.
                    if (!list.get(i).getContextTypeId().equals("Video")) {


                        ArrayList<LearningDetailMediaImage> pictures = null;
                        // filePath is parsed as a JSON image array only when it contains both "[{"
                        // and "}]"; any other text gives an empty list.
                        if (!TextUtils.isEmpty(p.getFilePath()) && p.getFilePath().contains("[{") && p.getFilePath().contains("}]")) {

                            // This local Type shadows the type field, so inside this block type is
                            // the Gson type, not the source type.
                            Type type = new TypeToken<List<LearningDetailMediaImage>>() {
                            }.getType();
                            pictures = gson.fromJson(p.getFilePath(), type);
                        }

                        if (pictures == null) {
                            pictures = new ArrayList<>();
                        }

                        ArrayList<LearningDetailMediaImage> titlePictures = null;
                        // Title images need only "[{" to be parsed.
                        if (!TextUtils.isEmpty(p.getArticleTitleImg()) && p.getArticleTitleImg().contains("[{")) {
                            Type titleType = new TypeToken<ArrayList<LearningDetailMediaImage>>() {
                            }.getType();
                            titlePictures = gson.fromJson(p.getArticleTitleImg(), titleType);
                        }
                        if (titlePictures == null) {
                            titlePictures = new ArrayList<>();
                        }

                        list.get(i).setImages(pictures);
                        list.get(i).setTitles(titlePictures);
                    }
                }
            }

            // For example, a total of 5 with pageRows 3 shows "see all"; a total of 3, or pageRows
            // 1000, hides it.
            if (total > 3 && pageRows == 3) {
                tv_see_all.setVisibility(View.VISIBLE);
            } else {
                tv_see_all.setVisibility(View.GONE);
            }

            // A new adapter is bound only for the first page; other pages fall back to the
            // existing adapter, which holds the list it was built with.
            if (pageNum == 1) {
                learningRecyclerViewAdapter = new LearningListAdapter(context, list, false, 1);
                rvs_content.setAdapter(learningRecyclerViewAdapter);
            }
            if (learningRecyclerViewAdapter != null) {
                learningRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
