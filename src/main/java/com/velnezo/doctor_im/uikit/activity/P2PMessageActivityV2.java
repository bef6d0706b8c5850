/*
 * Hosts a one-to-one chat in the IM SDK. onCreate parses the signed-in account's extension into
 * imai, then builds the header, fetches the peer's user info and registers observers, while the
 * MessageFragment from fragment() shows the messages. When the peer's extension has type
 * "type_user", two server calls fill the patient card (getPatientInfo stores pv2) and the reward
 * labels (getDiamonds), and the card's buttons read pv2 and imai later. Friend-cache, user-info
 * and patient callbacks all write the title, and leaving by the back arrow or the back key marks
 * the question read when questionId and mUser are set. isResume, true between onResume and onStop,
 * gates the typing hint.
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
import com.rentaria.base.entityv1.QuestionInfo;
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

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊界面
 */
public class P2PMessageActivityV2 extends BaseMessageActivity {
    /**
     * Signed-in doctor loaded from SPUtils in initHeader. getDiamonds and isRead send its userId,
     * and a null value skips the mark-read call on exit.
     */
    private Doctor mUser;
    /**
     * Question for this chat, taken from the INTENT_QUESTION_ID extra. start() leaves that extra
     * out for an empty value or the string "false", so a non-empty value names a question.
     * setQuestionId can replace it later.
     */
    private String questionId;
    /**
     * Taken from the intent_patient_id extra. When it is non-empty, the header shows the history
     * entry instead of the friend-info icon.
     */
    private String patientId;
    /**
     * Patient record that getPatientInfo fills asynchronously. It stays null until that request
     * succeeds, so every OnPAboutBtnClickable branch checks it first.
     */
    private Patient pv2;
    private Context mContext;
    /**
     * Extension of the signed-in account, parsed in onCreate. The rl_blxq button takes the doctor
     * id from it.
     */
    private IMAI imai;

    private TextView tv_title;
    /**
     * While this is false, showCommandMessage drops notifications, so the typing toast never
     * appears on a stopped screen.
     */
    private boolean isResume = false;
    /**
     * SECTION
     * 监听好友资料变动和个人信息变动
     */
    private UserInfoObservable.UserInfoObserver uinfoObserver;
    /**
     * Rebuilds the title from sessionId on every friend-cache change, whichever accounts are
     * listed. Because of this, a friend change can replace a patient name that getPatientInfo put
     * in the title.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {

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

    /**
     * SECTION
     * 监听命令消息，“正在输入”
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Custom notifications arrive for every session, so anything not from this peer in a
            // P2P session is dropped before showCommandMessage.
            if (!sessionId.equals(notification.getSessionId())
                    || notification.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(notification);
        }
    };

    /**
     * Patient card views. initUserInfo binds them only when the peer has a non-empty extension,
     * and they stay null until then.
     */
    private TextView rl_blxq;
    private TextView rl_blbg;
    private TextView rl_stsj;
    private RelativeLayout rl_p_info;
    private RelativeLayout rl_p_info_simple;
    private LinearLayout ll_menu;
    private ImageView ci_p_header;
    private ImageView ci_p_header_info;
    private TextView tv_p_name, tv_p_name_info, tv_p_age_and_sex, tv_p_base_data;
    private TextView tv_zhuanshi;
    private TextView tv_p_zhuanshi;
    private ImageView iv_sq;
    private ImageView iv_zk;

    /**
     * Fetches the peer's user info from the server by account id (sessionId) and hands the result
     * to initUserInfo. An empty result, a failure or an exception leaves the patient card unbound
     * and its listeners unset.
     */
    private void findBQTLViews() {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(sessionId);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                if (nimUserInfos != null && nimUserInfos.size() > 0) {
                    // Only the first entry is used because exactly one account was requested.
                    initUserInfo(nimUserInfos.get(0));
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

    /**
     * Requests this question's details as the doctor (userType "type_doc") and shows the reward in
     * both the collapsed and the expanded card. It writes tv_zhuanshi and tv_p_zhuanshi, which
     * initUserInfo binds before calling it. needToast is a static flag, so clearing it also
     * affects other BaseSubscriber users.
     */
    private void getDiamonds() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionId", questionId);
        map.put("userId", mUser.userId);
        map.put("userType", "type_doc");
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        Observable call = RetrofitFactory.createRetrofit("question").create(IMDocManager.class).getQuestionDetail(ParamUtils.convertParam(map));
        ApiExecutor.getInstance().toSubscribe(call, new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 baseObjEntity = (BaseObjEntityV2) o;
                if (baseObjEntity != null && baseObjEntity.getMessage() != null) {
                    // The message payload is cast to QuestionInfo, and its reward is shown with
                    // the same prefix in both labels.
                    QuestionInfo info = (QuestionInfo) baseObjEntity.getMessage();
                    tv_zhuanshi.setVisibility(View.VISIBLE);
                    tv_p_zhuanshi.setVisibility(View.VISIBLE);
                    tv_zhuanshi.setText("悬赏" + info.getRewardDiamond());
                    tv_p_zhuanshi.setText("悬赏" + info.getRewardDiamond());
                }
            }
        }));
    }

    /**
     * Reads the signed-in doctor and the question and patient extras, then binds the header. The
     * right-hand action depends on the extras: with a patient id it opens that patient's question
     * history. Otherwise, if the peer is a friend, it opens the doctor info screen with
     * intent_type 3. In any other case no right-hand action is set.
     */
    private void initHeader() {
        mUser = SPUtils.getUserInfo(mContext, Doctor.class);
        questionId = getIntent().getStringExtra("INTENT_QUESTION_ID");
        patientId = getIntent().getStringExtra("intent_patient_id");
        tv_title = findViewById(R.id.tv_title);
        ImageView iv_right = findViewById(R.id.iv_right);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        if (!TextUtils.isEmpty(patientId)) {
            iv_right.setImageResource(R.mipmap.icon_lishijilu);
            iv_right.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("历史记录");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_patient_id", patientId);
                    // Other screens are opened by implicit action strings, so the target must
                    // declare a matching intent filter or startActivity throws.
                    Intent it = new Intent("ui.questionmvp.view.activity.questionhistoryactivitymvp");
                    it.putExtras(bundle);
                    startActivity(it);
                }
            });
        } else {
            // Friendship is checked once here. Later friend changes update the title but not this
            // icon.
            if (NIMClient.getService(FriendService.class).isMyFriend(sessionId)) {
                iv_right.setImageResource(R.mipmap.ymq_icon_gdxx);
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_im_account", sessionId);
                        bundle.putSerializable("intent_type", 3);
                        Intent it = new Intent(".ui.doctor_im.imdoctorinfoactivity");
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                });
            }
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRead sends both the question id and the doctor id, so the question is marked
                // read before finishing only when both are known.
                if (!TextUtils.isEmpty(questionId) && (mUser != null)) {
                    isRead();//退出页面，标记已读
                }
                finish();
            }
        });
    }

    protected Subscription mSubscription;

    /**
     * Subscribes to app-wide ActivityFinishEvent posts. mSubscription keeps the subscription so
     * that onDestroy can cancel it.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(ActivityFinishEvent.class)
                .subscribe(new Action1<ActivityFinishEvent>() {
                    @Override
                    public void call(ActivityFinishEvent event) {
                        // The same event type carries finish requests, and addGiftAnimal posts one
                        // with needInput SHOW_GIFT_ANIMAL. This check must stay ahead of the isTeam test, or
                        // sending a gift would close the chat.
                        if (event != null && event.getNeedInput() == ActivityFinishEvent.SHOW_GIFT_ANIMAL) { // 礼物动画事件，不关闭页面
                            return;
                        }
                        // Events marked as team are ignored here. Any other non-null event closes
                        // this chat.
                        if (event != null && !event.isTeam()) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Parses the peer's extension JSON into PatientIMAI, binds the patient card views and hides
     * both reward labels. Only for a peer of type "type_user" does it start the patient and reward
     * requests. The listeners are attached for every type, but every branch needs pv2, which only
     * a successful getPatientInfo sets.
     */
    private void initUserInfo(NimUserInfo userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtension())) {
            Gson gson = new Gson();
            PatientIMAI pi = gson.fromJson(userInfo.getExtension(), PatientIMAI.class);
            rl_p_info = findViewById(R.id.rl_p_info);
            rl_p_info_simple = findViewById(R.id.rl_p_info_simple);
            rl_blxq = findViewById(R.id.rl_blxq);
            rl_stsj = findViewById(R.id.rl_stsj);
            rl_blbg = findViewById(R.id.rl_blbg);
            ll_menu = findViewById(R.id.ll_menu);
            ci_p_header = findViewById(R.id.ci_p_header);
            ci_p_header_info = findViewById(R.id.ci_p_header_info);

            tv_p_name = findViewById(R.id.tv_p_name);
            tv_p_name_info = findViewById(R.id.tv_p_name_info);
            tv_p_age_and_sex = findViewById(R.id.tv_p_age_and_sex);
            tv_p_base_data = findViewById(R.id.tv_p_base_data);
            tv_zhuanshi = findViewById(R.id.tv_zhuanshi);
            tv_p_zhuanshi = findViewById(R.id.tv_p_zhuanshi);
            iv_sq = findViewById(R.id.iv_sq);
            iv_zk = findViewById(R.id.iv_zk);
            // The reward labels stay hidden until getDiamonds returns a question.
            tv_zhuanshi.setVisibility(View.GONE);
            tv_p_zhuanshi.setVisibility(View.GONE);
            if (pi.getType().equals("type_user")) {
                getPatientInfo(pi.getUserId());
                getDiamonds();// 显示悬赏钻石
            }
            OnPAboutBtnClickable clickable = new OnPAboutBtnClickable();
            rl_blxq.setOnClickListener(clickable);
            rl_stsj.setOnClickListener(clickable);
            rl_blbg.setOnClickListener(clickable);
            iv_sq.setOnClickListener(clickable);
            iv_zk.setOnClickListener(clickable);
        }
    }
    /**
     * One listener serves all five card buttons and dispatches on the view id. Three branches open
     * other screens for pv2's user, and iv_zk and iv_sq switch between the full card with its menu
     * and the one-line summary. Each branch does nothing while pv2 is null.
     */
    class OnPAboutBtnClickable implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            if (v.getId() == R.id.rl_blxq) {//病历详情
                // Both ids are needed: imai supplies the doctor and pv2 the patient.
                if (imai != null && pv2 != null) {
                    bundle.putSerializable("intent_doctor_id", imai.getUserId());// 医生id
                    bundle.putSerializable("intent_patient_id", pv2.getUserId());//患者id
                    Intent it = new Intent(".ui.illnessdiscuss.patientdiagnostichistoryactivity");
                    it.putExtras(bundle);
                    startActivity(it);
                }
            } else if (v.getId() == R.id.rl_stsj) {// 生命体征
                if (pv2 != null) {
                    bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
                    bundle.putSerializable("INTENT_USER_NAME", pv2.getName());
                    // The health data screen receives a full H5 address that ApiConstants builds
                    // from a relative path.
                    bundle.putString("web_url", ApiConstants.getRequestUrl("medcare/view/client/healthEnter/showData.html"));// 添加点击显示数据的H5页面
                    Intent it = new Intent(".ui.healthdata.view.activity.healthdatainfoactivity");
                    it.putExtras(bundle);
                    startActivity(it);
                }
            } else if (v.getId() == R.id.rl_blbg) { // 病例报告
                if (pv2 != null) {
                    bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
                    bundle.putSerializable("INTENT_CASE_STATUS", 3);
                    Intent it = new Intent(".ui.casemanagementmvp.view.activity.caselistactivitymvp");
                    it.putExtras(bundle);
                    startActivity(it);
                }
            } else if (v.getId() == R.id.iv_zk) {
                if (pv2 != null) {
                    rl_p_info_simple.setVisibility(View.GONE);
                    rl_p_info.setVisibility(View.VISIBLE);
                    ll_menu.setVisibility(View.VISIBLE);
                    // The full card shows age and sex in their own labels, so only the name goes
                    // into tv_p_name here.
                    tv_p_name.setText(pv2.getName());
                }
            } else if (v.getId() == R.id.iv_sq) {
                if (pv2 != null) {
                    rl_p_info_simple.setVisibility(View.VISIBLE);
                    rl_p_info.setVisibility(View.GONE);
                    ll_menu.setVisibility(View.GONE);
                    // The collapsed summary joins name, age and sex with tabs, the same text
                    // getPatientInfo sets first.
                    tv_p_name.setText(pv2.getName() + "\t" + pv2.getAge() + "\t" + pv2.getSex());
                }
            }
        }
    }
    /**
     * Returns the patient id extra, which is null when the chat was started without one.
     */
    public String getPatientId() {
        return patientId;
    }

    /**
     * Passes all launch extras (account, customization, anchor and the question and patient ids
     * set by start) to the fragment and adds the P2P session type.
     */
    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain every id looked up in initHeader and initUserInfo, or
        // findViewById returns null there.
        return R.layout.im_team_message_activity_v2;
    }

    /**
     * Left empty, because initHeader binds the header views instead.
     */
    @Override
    protected void initToolBar() {

    }



    /**
     * Loads the patient record from the info service into pv2, fills both card variants and
     * replaces the title with the patient's name, starting in the collapsed state. It returns at
     * once when Utils.context is null, since the subscriber is built on that context. The views it
     * writes must already be bound by initUserInfo.
     */
    public void getPatientInfo(String patientId) {
        if (Utils.context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", patientId);
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        Observable call = RetrofitFactory.createRetrofit("info").create(IMDocManager.class).getPatiengInfo(ParamUtils.convertParam(map));
        ApiExecutor.getInstance().toSubscribe(call, new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 baseObjEntity = (BaseObjEntityV2) o;
                if (baseObjEntity != null && baseObjEntity.getMessage() != null) {
                    pv2 = (Patient) baseObjEntity.getMessage(); // 病患信息
                    if (pv2 != null) {
                        ImageManager.loadUrlImageUser(mContext, ApiConstants.getStaticResourceUrl(pv2.getHeadImg()),
                                ci_p_header, pv2.getSex());
                        ImageManager.loadUrlImageUser(mContext, ApiConstants.getStaticResourceUrl(pv2.getHeadImg()),
                                ci_p_header_info, pv2.getSex());
                        tv_p_name_info.setText(pv2.getName());
                        tv_p_age_and_sex.setText(pv2.getSex() + "\t" + pv2.getAge());
                        // Puts the illness on the first line, then height, weight and waistline,
                        // filled in that order into the p_base_data_format resource.
                        tv_p_base_data.setText(pv2.getIllness() + "\n" + String.format(getString(R.string.p_base_data_format),
                                pv2.getHeight(), pv2.getWeight(), pv2.getWaistline()));

                        // The patient name replaces the UserInfoHelper title until an observer
                        // callback writes the title again.
                        tv_title.setText(pv2.getName()); // 名字
                        rl_p_info_simple.setVisibility(View.VISIBLE);
                        tv_p_name.setText(pv2.getName() + "\t" + pv2.getAge() + "\t" + pv2.getSex());
                        rl_p_info.setVisibility(View.GONE);
                        ll_menu.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    /**
     * Sends markQuestionRead with status 1 for this question and doctor, and ignores the response.
     * Both exit paths, the back arrow and the back key, call it only when questionId and mUser are
     * set.
     */
    private void isRead() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionId", questionId);
        map.put("userId", mUser.userId);
        map.put("userType", "type_doc");
        map.put("status", 1);
        LogUtils.e("llll", "isRead: " + new Gson().toJson(map));
        ApiExecutor executor = ApiExecutor.getInstance();
        BaseSubscriber.closeCurrentLoadingDialog();
        Observable call = executor.getRetrofit("question").create(QuestionApi.class).markQuestionRead(ParamUtils.convertParam(map));
        executor.toSubscribe(call, new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
            }
        }));
    }

    /**
     * 注册/注销观察者
     *
     * @param register true 注册，false 注销
     */
    private void registerObservers(boolean register) {
        // Called with true in onCreate and with false in onDestroy. It passes the same observer
        // instances both times, so each removal names the object that was registered.
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    private void registerUserInfoObserver() {
        // Created once and reused, so unregistering removes the same instance that was registered.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only changes that include this chat's peer refresh the title.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // Null when onCreate returned before registering, yet onDestroy still calls this, so the
        // check is needed.
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Recomputes the header title for sessionId through UserInfoHelper. onCreate and the user-info
     * observer call it.
     */
    private void requestBuddyInfo() {
        tv_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }


    /**
     * 命令消息接收显示
     */
    protected void showCommandMessage(CustomNotification im) {
        // A stopped screen shows no typing hint.
        if (!isResume) {
            return;
        }

        String content = im.getContent();
        // The content is parsed with fastjson, and only id 1 shows the toast. Non-JSON content, or
        // a missing id (a null unboxed in the comparison), throws an exception that is swallowed,
        // so such notifications are ignored.
        try {
            if (com.alibaba.fastjson.JSON.parseObject(content).getInteger("id") == 1) {
                // 正在输入
                Toast.makeText(P2PMessageActivityV2.this, "对方正在输入...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }


    // 启动只有accountID(IMAI)的聊天界面
    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor) {
        // Starts a chat without a question. The null questionId gives ACTION_TYPE P2P_TYPE_DOCTOR.
        start(context, contactId, customization, anchor, null);
    }

    // 启动带有问题信息的聊天界面
    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor, String questionId, String patientId) {
        // ACTION_TYPE depends only on whether questionId is empty, and it is chosen before the
        // "false" substitution below. For example, null gives P2P_TYPE_DOCTOR, while "q1" gives
        // P2P_TYPE_USER together with INTENT_QUESTION_ID "q1".
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("ACTION_TYPE", TextUtils.isEmpty(questionId) ? IMIntentEntity.P2P_TYPE_DOCTOR : IMIntentEntity.P2P_TYPE_USER);
        // The literal string "false" counts as no question, so no INTENT_QUESTION_ID is stored and
        // leaving sends no mark-read call.
        questionId = questionId != null && questionId.equals("false") ? null : questionId;
        if (!TextUtils.isEmpty(questionId)) {
            intent.putExtra("INTENT_QUESTION_ID", questionId);
        }
        if (!TextUtils.isEmpty(patientId)) {
            intent.putExtra("intent_patient_id", patientId);
        }
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivityV2.class);
        // When this activity is already on top of the task, SINGLE_TOP hands the intent to that
        // instance instead of creating a second chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor, String questionId) {
        // Variant with a question but no patient id, so the header falls back to the friend-info
        // action.
        start(context, contactId, customization, anchor, questionId, null);
    }

    /**
     * The account extension is parsed first. A NullPointerException there, for example when
     * getUserInfo returns null, shows a dialog that leads to login, and onCreate returns before
     * any view or observer setup. After that the order matters: initHeader binds tv_title and
     * reads the extras before requestBuddyInfo and the observers write the title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        try {
            imai = new Gson().fromJson(NIMClient.getService(UserService.class).getUserInfo(NimUIKit.getAccount()).getExtension(), IMAI.class);
        } catch (NullPointerException e) {
            new ToastDialogV2.Builder()
                    .setContext(this)
                    .setMessage(ServerCode.getToastString(1011))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent it = new Intent(".ui.loginmvp.view.activity.loginactivity");
                            startActivity(it);
                            finish();
                        }
                    }).create().show();
            return;
        }
        initHeader();
        findBQTLViews();
        requestBuddyInfo();
        registerObservers(true);
        initRxBus();
    }

    @Override
    protected void onDestroy() {
        // Removes the observers and drops the activity from AppManager. The RxBus check guards the
        // case where onCreate returned before initRxBus ran.
        super.onDestroy();
        registerObservers(false);
        AppManager.getAppManager().finishActivity(this);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the header back arrow: it marks the question read, then
        // lets the default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(questionId) && (mUser != null)) {
                isRead();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Adds the activity to AppManager, paired with removeActivity in onStop.
        super.onResume();
        isResume = true;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        AppManager.getAppManager().removeActivity(this);
    }


    public String getQuestionId() {
        return questionId;
    }

    /**
     * isRead and getDiamonds read the field when they run, so calls made after this use the new
     * id.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 通过RxBus发送礼物动画事件
     */
    public void addGiftAnimal(String msg, int num, int giftType) {
        // SHOW_GIFT_ANIMAL is the value initRxBus skips, so posting a gift does not finish this screen.
        RxBus.getDefault().post(new ActivityFinishEvent(ActivityFinishEvent.SHOW_GIFT_ANIMAL, msg, num, giftType));
    }

}
