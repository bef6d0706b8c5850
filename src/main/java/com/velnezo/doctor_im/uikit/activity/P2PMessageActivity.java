/*
 * Runs a one-to-one chat screen between the signed-in doctor and another account, wrapping a
 * MessageFragment built from the launch extras. On create it reads the doctor's own profile
 * extension and sets up the title bar. It then fetches the other party's profile; when that party
 * is a patient, it loads their record into a collapsible panel that links to diagnosis history,
 * body data and case reports. SDK observers keep the title current and show a typing notice, and
 * an RxBus subscription closes the screen on non-team finish events. When the chat is tied to a
 * question, leaving it marks that question read on the server.
 */
package com.velnezo.doctor_im.uikit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentaria.api.ApiExecutor;
import com.rentaria.api.RetrofitFactory;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.AppManager;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.question.api.QuestionApi;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.velnezo.R;
import com.velnezo.doctor_im.entity.ActivityFinishEvent;
import com.velnezo.doctor_im.entity.PatientIMAI;
import com.velnezo.doctor_im.uikit.IMDocManager;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.MessageFragment;
import com.velnezo.doctor_im.uikit.helper.UserInfoHelper;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import com.alibaba.fastjson.JSON;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * Set to this activity in onCreate and used as the context for image loading in
     * getPatientInfo.
     */
    private Context mContext;

    /**
     * Doctor profile read from SharedPreferences in initHeader; marking the question read needs
     * its userId, so that request is skipped while it is null.
     */
    private Doctor mUser;

    /**
     * Both ids come from the launch Intent in initHeader; when set, questionId makes leaving the
     * screen mark the question read, and patientId shows the history button in the title bar.
     */
    private String questionId;
    private String patientId;
    private TextView tv_title;

    /**
     * True only between onResume and onStop, so command notifications that arrive while the screen
     * is hidden produce no toast.
     */
    private boolean isResume = false;

    /**
     * Holds the ActivityFinishEvent subscription from initRxBus so that onDestroy can release it.
     */
    protected Subscription mSubscription;

    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras (account, customization, anchor, ids) as the fragment
        // arguments. start always puts extras, so the bundle is present when the screen is opened
        // that way.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.im_team_message_activity_v2;
    }

    @Override
    protected void initToolBar() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        try {
            // The signed-in account's own profile extension is JSON parsed into IMAI; if the
            // cached profile is missing, the call chain throws NullPointerException.
            imai = new Gson().fromJson(NIMClient.getService(UserService.class).getUserInfo(NimUIKit.getAccount()).getExtension(), IMAI.class);
        } catch (NullPointerException e) {
            // With no own profile the screen cannot work, so a dialog offers the login screen and
            // onCreate returns before any observers or RxBus subscription are set up.
            new ToastDialogV2.Builder().setContext(this).setMessage(ServerCode.getToastString(1011)).setMainClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(".ui.loginmvp.view.activity.loginactivity");
                    startActivity(intent);
                    finish();
                }
            }).create().show();
            return;
        }

        // initHeader must run before requestBuddyInfo, because requestBuddyInfo writes to
        // tv_title, which initHeader looks up.
        initHeader();

        findBQTLViews();

        requestBuddyInfo();

        // 注册监听
        registerObservers(true);

        //初始化rxbus
        initRxBus();
    }


    //患者信息相关按钮点击
    class OnPAboutBtnClickable implements View.OnClickListener{

        /**
         * Handles the record-panel buttons. Each branch needs pv2, which getPatientInfo sets, so
         * taps before the patient record loads do nothing.
         */
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            if(v.getId() == R.id.rl_blxq){//病历详情
                // The diagnosis history also needs the doctor id from imai, so both objects must
                // be present.
                if(imai != null && null != pv2){
                    //跳转患者诊断记录列表
                    bundle.putSerializable("intent_doctor_id", imai.getUserId());
                    bundle.putSerializable("intent_patient_id", pv2.getUserId());
                    Intent intent = new Intent(".ui.illnessdiscuss.patientdiagnostichistoryactivity");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }else if(v.getId() == R.id.rl_stsj){//身体数据
                if(null != pv2){
                    //跳转身体数据/
                    bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
                    bundle.putSerializable("INTENT_USER_NAME", pv2.getName());
                    bundle.putString("web_url", ApiConstants.getRequestUrl("medcare/view/client/healthEnter/showData.html"));
                    Intent intent = new Intent(".ui.healthdata.view.activity.healthdatainfoactivity");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }else if(v.getId() == R.id.rl_blbg){//病例报告
                if(null != pv2){
                    bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
                    bundle.putSerializable("INTENT_CASE_STATUS", 3);
                    Intent intent = new Intent(".ui.casemanagementmvp.view.activity.caselistactivitymvp");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }else if(v.getId() == R.id.iv_zk){//展开详细
                if(null != pv2){
                    rl_p_info_simple.setVisibility(View.GONE);
                    rl_p_info.setVisibility(View.VISIBLE);
                    ll_menu.setVisibility(View.VISIBLE);

                    tv_p_name.setText(pv2.getName());
                }
            }else if(v.getId() == R.id.iv_sq){//收起
                if(null != pv2){
                    rl_p_info_simple.setVisibility(View.VISIBLE);
                    rl_p_info.setVisibility(View.GONE);
                    ll_menu.setVisibility(View.GONE);

                    // The collapsed view puts name, age and sex into one tab-separated line, while
                    // the expanded branch above shows only the name.
                    tv_p_name.setText(pv2.getName() + "\t" + pv2.getAge() + "\t" + pv2.getSex());
                }
            }
        }
    }

    /**
     * Parsed from the signed-in account's profile extension in onCreate; it supplies the doctor id
     * for the diagnosis-history link.
     */
    private IMAI imai;
    //查找对话状态等View
    private RelativeLayout rl_p_info;
    private RelativeLayout rl_p_info_simple;
    private RelativeLayout rl_blxq;
    private RelativeLayout rl_stsj;
    private RelativeLayout rl_blbg;
    private LinearLayout ll_menu;
    private ImageView ci_p_header;
    private ImageView ci_p_header_info;
    private TextView tv_p_name_info;
    private TextView tv_p_name;
    private TextView tv_p_age_and_sex;
    private TextView tv_p_base_data;

    private TextView tv_zhuanshi;
    private ImageView iv_sq;
    private ImageView iv_zk;

    // 拉取会话对方的用户信息
    private void findBQTLViews() {
        List<String> accountAsList = new ArrayList<>(1);
        accountAsList.add(sessionId);
        // The fetch is asynchronous. Failures and exceptions are ignored, so the patient panel and
        // its click handlers are simply never set up.
        NIMClient.getService(UserService.class).fetchUserInfo(accountAsList).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> result) {
                if(null != result && result.size() > 0){
                    initUserInfo(result.get(0));
                }
            }

            @Override
            public void onException(Throwable exception) {
            }

            @Override
            public void onFailed(int code) {
            }
        });
    }

    /**
     * Patient record from getPatientInfo; null until that request succeeds.
     */
    private Patient pv2;
    //初始化用户信息
    private void initUserInfo(NimUserInfo nimUserInfo) {
        // Accounts with no extension are left without a panel, and the view fields below stay
        // null.
        if(null == nimUserInfo || TextUtils.isEmpty(nimUserInfo.getExtension())){
            return;
        }
        PatientIMAI v = new Gson().fromJson(nimUserInfo.getExtension(), PatientIMAI.class);
        // 根据sessionId判断获取用户信息
        rl_p_info = (RelativeLayout) findViewById(R.id.rl_p_info);
        rl_p_info_simple = (RelativeLayout) findViewById(R.id.rl_p_info_simple);
        rl_blxq = (RelativeLayout) findViewById(R.id.rl_blxq);
        rl_stsj = (RelativeLayout) findViewById(R.id.rl_stsj);
        rl_blbg = (RelativeLayout) findViewById(R.id.rl_blbg);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        ci_p_header = (ImageView) findViewById(R.id.ci_p_header);
        ci_p_header_info = (ImageView) findViewById(R.id.ci_p_header_info);
        tv_p_name = (TextView) findViewById(R.id.tv_p_name);
        tv_p_name_info = (TextView) findViewById(R.id.tv_p_name_info);
        tv_p_age_and_sex = (TextView) findViewById(R.id.tv_p_age_and_sex);
        tv_p_base_data = (TextView) findViewById(R.id.tv_p_base_data);
        tv_zhuanshi = (TextView)findViewById(R.id.tv_zhuanshi) ;
        iv_sq = (ImageView) findViewById(R.id.iv_sq);
        iv_zk = (ImageView) findViewById(R.id.iv_zk);

        // Only accounts whose extension type is "type_user" are treated as patients; for any other
        // type, listeners are attached but pv2 stays null, so the buttons do nothing.
        if(v.getType().equals("type_user")){
            getPatientInfo(v.getUserId());
        }


        OnPAboutBtnClickable onPAboutBtnClickable = new OnPAboutBtnClickable();
        rl_blxq.setOnClickListener(onPAboutBtnClickable);
        rl_stsj.setOnClickListener(onPAboutBtnClickable);
        rl_blbg.setOnClickListener(onPAboutBtnClickable);
        iv_sq.setOnClickListener(onPAboutBtnClickable);
        iv_zk.setOnClickListener(onPAboutBtnClickable);
    }


    private void initHeader() {
        //问题id
        //患者id
        mUser = SPUtils.getUserInfo(mContext, Doctor.class);
        questionId = getIntent().getStringExtra("INTENT_QUESTION_ID");
        patientId = getIntent().getStringExtra("intent_patient_id");


        tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_right = (ImageView)findViewById(R.id.iv_right);
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        // The title starts as the cached display name and is replaced by the patient's name if the
        // patient record loads.
        tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        // Chooses the right-hand button. A patient id shows the question-history link; otherwise a
        // friend shows the contact-info link; otherwise the button is not configured here.
        if(!TextUtils.isEmpty(patientId)){//医患解答模式中，展示患者历史记录入口
            iv_right.setImageResource(R.mipmap.icon_lishijilu);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_patient_id", patientId);
                    Intent intent = new Intent("ui.questionmvp.view.activity.questionhistoryactivitymvp");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }else if(NIMClient.getService(FriendService.class).isMyFriend(sessionId)){
            iv_right.setImageResource(R.mipmap.ymq_icon_gdxx);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putSerializable("intent_im_account", sessionId);
                    b.putSerializable("intent_type", 3);
                    Intent intent = new Intent(".ui.doctor_im.imdoctorinfoactivity");
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }

        // The on-screen back button and onKeyDown follow the same rule: they mark the question
        // read only when there is a question and a doctor profile.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 医患解答模式下返回
                if(!TextUtils.isEmpty(questionId) && mUser != null){
                    isRead();
                }
                finish();
            }
        });
    }

    // 设置消息为已读
    private void isRead() {
        // Marks the question read for the doctor: userType "type_doc" and status 1.
        Map<String, Object> para = new HashMap<>();
        para.put("questionId", questionId);
        para.put("userId", mUser.userId);
        para.put("userType", "type_doc");
        para.put("status", 1);

        LogUtils.e("llll", "isRead: " + new Gson().toJson(para));

        ApiExecutor apiExecutor = ApiExecutor.getInstance();
        // Closes any loading dialog first. The empty onNext means the screen ignores the result,
        // and it may already be finished when the result arrives.
        BaseSubscriber.closeCurrentLoadingDialog();

        QuestionApi api = apiExecutor.getRetrofit("question").create(QuestionApi.class);
        Observable call = api.markQuestionRead(ParamUtils.convertParam(para));
        apiExecutor.toSubscribe(call, new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object m) {

            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击手机返回键时，将消息设置为已读
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 医患解答模式下返回
            if(!TextUtils.isEmpty(questionId) && mUser != null){
                isRead();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observers added in onCreate. unregisterUserInfoObserver allows a null
        // observer, which covers the case where onCreate returned early.
        registerObservers(false);
        AppManager.getAppManager().finishActivity(this);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // Registers with AppManager while visible; onStop removes it and onDestroy finishes it
        // there.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * ************************************ 命令消息接收 *********************************
     */

    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver =
            new FriendDataCache.FriendDataChangedObserver() {
                @Override
                public void onAddedOrUpdatedFriends(List<String> accounts) {
                    tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }

                @Override
                public void onDeletedFriends(List<String> accounts) {
                    tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }

                @Override
                public void onAddUserToBlackList(List<String> account) {
                    tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }

                @Override
                public void onRemoveUserFromBlackList(List<String> account) {
                    tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }
            };

    private UserInfoObservable.UserInfoObserver uinfoObserver;

    /**
     * The same flag both adds and removes, so calling with true and then false leaves no SDK or
     * cache observers behind.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);

    }

    private void registerUserInfoObserver() {
        // Created once and reused, so unregister removes the same instance that register added.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only changes to this conversation's account trigger a refresh; updates for
                    // other accounts are ignored.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Rebuilds the title from the display name in the local cache; no network request is made.
     */
    private void requestBuddyInfo() {

        tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // The observer sees every custom notification, so anything from another session or a
            // non-P2P session is dropped here.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            // The content must be JSON with an integer "id". For example, {"id":1} shows the
            // typing toast, while {"id":2} does nothing. A missing id fails when unboxed, and
            // malformed JSON fails to parse; the catch ignores both.
            int id = JSON.parseObject(content).getInteger("id");
            if (id == 1) {
                Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shorter overloads pass null for the missing question and patient ids.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        start(context, contactId, customization, anchor, null);
    }

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor, String questionId) {
        start(context, contactId, customization, anchor, questionId, null);
    }

    /**
     * @param context
     * @param contactId
     * @param customization
     * @param anchor
     * @param questionId
     * @param patientId     //patientId 患者id
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor, String questionId, String patientId) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        // ACTION_TYPE is chosen before "false" is cleared. So questionId "false" gives
        // P2P_TYPE_USER but no INTENT_QUESTION_ID extra, while null or empty gives
        // P2P_TYPE_DOCTOR.
        intent.putExtra("ACTION_TYPE", TextUtils.isEmpty(questionId) ? IMIntentEntity.P2P_TYPE_DOCTOR : IMIntentEntity.P2P_TYPE_USER);
        if (!TextUtils.isEmpty(questionId) && questionId.equals("false")) {
            questionId = null;
        }
        if (!TextUtils.isEmpty(questionId)) {
            intent.putExtra("INTENT_QUESTION_ID", questionId);
        }

        //患者id
        if(!TextUtils.isEmpty(patientId)){
            intent.putExtra("intent_patient_id", patientId);
        }
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        // The Intent targets P2PMessageActivityV2. SINGLE_TOP reuses that activity if it is
        // already on top, instead of stacking a copy.
        intent.setClass(context, P2PMessageActivityV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * 获取患者信息
     */
    public void getPatientInfo(String userId){
        // Without an application context the request cannot be built, so the patient panel stays
        // unloaded.
        if(Utils.context == null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        // Sets a static flag on BaseSubscriber to turn off error toasts, and closes any open
        // loading dialog before this background request.
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();

        IMDocManager imDocManager = RetrofitFactory.createRetrofit("info").create(IMDocManager.class);
        Observable apiCall = imDocManager.getPatiengInfo(ParamUtils.convertParam(map));

        ApiExecutor.getInstance().toSubscribe(apiCall, new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object m) {
                // The response is cast to BaseObjEntityV2, and its message to Patient. Storing pv2
                // enables the panel buttons in OnPAboutBtnClickable.
                BaseObjEntityV2 pobj = (BaseObjEntityV2)m;
                if(null != pobj && null != pobj.getMessage()) {
                    pv2 = (Patient)pobj.getMessage();
                    if(null != pv2){
                        // The same avatar goes into both the collapsed and expanded headers; sex
                        // is passed so the loader can pick a default image.
                        ImageManager.loadUrlImageUser(mContext, ApiConstants.getStaticResourceUrl(pv2.getHeadImg()), ci_p_header, pv2.getSex());
                        ImageManager.loadUrlImageUser(mContext, ApiConstants.getStaticResourceUrl(pv2.getHeadImg()), ci_p_header_info, pv2.getSex());

                        tv_p_name_info.setText(pv2.getName());
                        tv_p_age_and_sex.setText(pv2.getSex() + "\t" + pv2.getAge());
                        // The first line is the illness text; the second line fills the
                        // p_base_data_format string with height, weight and waistline in that
                        // order.
                        tv_p_base_data.setText(pv2.getIllness() + "\n" + String.format(getString(R.string.p_base_data_format), pv2.getHeight(), pv2.getWeight(), pv2.getWaistline()));

                        // Replaces the cached display name in the title with the patient's record
                        // name.
                        tv_title.setText(pv2.getName());
                        // 隐藏姓名等稍微信息 ， 默认显示描述信息
                        rl_p_info_simple.setVisibility(View.GONE);
                        rl_p_info.setVisibility(View.VISIBLE);
                        ll_menu.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
    }

    private void initRxBus(){
        RxBus rxBus = RxBus.getDefault();
        // Held in mSubscription so onDestroy can unsubscribe; a subscription left open would keep
        // calling finish on a destroyed screen.
        mSubscription = rxBus.toObservable(ActivityFinishEvent.class)
                .subscribe(new Action1<ActivityFinishEvent>(){
                    @Override
                    public void call(ActivityFinishEvent o) {
                        // SHOW_GIFT_ANIMAL is what addGiftAnimal posts. That event must not close the chat,
                        // so it returns before the finish check.
                        if(null != o && o.getNeedInput() == ActivityFinishEvent.SHOW_GIFT_ANIMAL){//礼物动画需要特殊判断
                            return;
                        }else if(null != o && !o.isTeam()){
                            finish();
                        }
                    }
                });
    }


    /**
     * Passes the message, count and gift type through RxBus so that other subscribers to
     * ActivityFinishEvent can play the gift animation.
     */
    public void addGiftAnimal(String msg, int num, int giftType) {
        RxBus rx = RxBus.getDefault();
        // Sends SHOW_GIFT_ANIMAL, which the handler in initRxBus ignores, so this screen stays open.
        rx.post(new ActivityFinishEvent(ActivityFinishEvent.SHOW_GIFT_ANIMAL, msg, num, giftType));
    }
}
