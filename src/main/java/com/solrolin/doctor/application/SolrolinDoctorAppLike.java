/*
 * Boots the app when its process starts. onCreate loads native libraries, counts started
 * activities, and starts push, crash reporting, the NIM IM SDK, statistics, the city picker, maps
 * and the media player, then checks connectivity in the background. initNim registers push and
 * builds login info and SDK options, merging a fresh status bar config into the one saved in user
 * preferences. Only in the main process does it also set up the UI kits, a message filter,
 * locale-driven notification strings, custom attachment view holders and a custom notification
 * observer. That observer dispatches system messages by their id string to show tips or gift
 * animations, close question screens, or queue invite dialogs. Invites are stored per account
 * under "message_list" and shown one at a time by showInviteDialog.
 */
package com.solrolin.doctor.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.baidu.mapapi.SDKInitializer;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.push.MixPushMessageHandler;
import com.solrolin.doctor.push.CustomPushContentProvider2;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDetailActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMainActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMessageListActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.StartPageActivity_;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgListActivityMvp_;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.AppManager;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.base.entityv1.SysMsgEntity;
import com.rentaria.statistics.Statistics;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.velnezo.doctor_im.config.Cache;
import com.velnezo.doctor_im.config.ExtraOptions;
import com.velnezo.doctor_im.config.preference.Preferences;
import com.velnezo.doctor_im.config.preference.UserPreferences;
import com.velnezo.doctor_im.im_helper.NimStringExtars;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.velnezo.doctor_im.im_helper.session.extension.AppServiceAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.CustomAttachParser;
import com.velnezo.doctor_im.im_helper.session.extension.DocAdviceAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.FollowUpAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientCaseAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientDataAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.SyeMsgChament;
import com.velnezo.doctor_im.im_helper.session.extension.SysQuestionAttachment;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderAppService;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderDocAdvice;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderFollowUp;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderIDCard;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderPatientCase;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderPatientData;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderQuestion;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderSys;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefalutUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.tencent.bugly.Bugly;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import utils.NetUtil;
import utils.crash.AppCrashHandler;
import utils.sys.SystemUtil;

public class SolrolinDoctorAppLike extends Application {

    /**
     * Created in the constructor and registered by registerLocaleReceiver(true); on a locale
     * change it rebuilds the NIM strings so status bar texts follow the new language.
     */
    private BroadcastReceiver localeReceiver;
    /**
     * In-memory copy of the pending invite notifications for one account. It is replaced whenever
     * the stored "message_list" is reread, and index 0 is always the next invite to show.
     */
    private ArrayList<CustomNotification> notificationList;
    /**
     * The single invite dialog on screen; showInviteDialog dismisses and drops any previous one
     * before building the next, so at most one is kept.
     */
    private ToastDialogV2 toastDialog;

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts activities that
     * are started but not stopped; 0 means none is currently started.
     */
    public  int activityCount = 0;
    /**
     * Assigned in onCreate, so it is null while the constructor runs and until onCreate begins.
     */
    public static SolrolinDoctorAppLike instance;
    /**
     * Shared across the app; the custom notification observer uses it to find the current activity
     * and to finish question screens.
     */
    public static AppManager appManager;


    /**
     * Runs before onCreate, so it only prepares objects that need no Context: the shared
     * AppManager, the locale receiver and an empty invite list.
     */
    public SolrolinDoctorAppLike() {
        // Only the first construction in a process assigns appManager; later constructions keep
        // the existing static value.
        if (appManager == null) {
            synchronized (this) {
                appManager = AppManager.getAppManager();
            }
        }
        this.localeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // The receiver's filter carries only ACTION_LOCALE_CHANGED, and this check makes
                // any other action a no-op.
                if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                    SolrolinDoctorAppLike.this.updateNimStrings();
                }
            }
        };
        this.notificationList = new ArrayList();
    }

    /**
     * Auto-login data comes from the saved account and token; if either is empty it returns null
     * and no LoginInfo is passed to NIMClient.init.
     */
    private LoginInfo buildLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // The cached account is lowercased while LoginInfo keeps the stored case, e.g. "DocA1"
            // is cached as "doca1" but logs in as "DocA1".
            Cache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * applyStatusBarConfig runs first, so building the options also persists the merged
     * notification config to user preferences.
     */
    private SDKOptions buildSDKOptions() {
        SDKOptions options = new SDKOptions();
        this.applyStatusBarConfig(options);
        // Example: for external storage /storage/emulated/0 and package com.solrolin.doctor
        // this gives /storage/emulated/0/com.solrolin.doctor/nim.
        String sdkPath = String.valueOf(Environment.getExternalStorageDirectory()) + "/" + getSelf().getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        // Attachments are preloaded, and thumbnails use the same max edge as the thumbnail view
        // holders, so downloaded thumbnails match their displayed size.
        options.preloadAttach = true;
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        options.userInfoProvider = new DefalutUserInfoProvider(getSelf());
        // Turns on session read receipts in the SDK options.
        options.sessionReadAck = true;
        return options;
    }

    /**
     * Push is registered before NIMClient.init; the init and the crash handler run in every
     * process, and all UI and observer setup is limited to the main process.
     */
    private void initNim() {
        //注册小米推送
        String APP_ID = "YOUR_MI_PUSH_APP_ID";
        String APP_KEY = "YOUR_MI_PUSH_APP_KEY";
        String CER_NAME = "CARDIO_MI_PUSH";

        // The three values are passed unchanged to NIMPushClient's MiPush registration;
        // MixPushMessageHandler then handles mixed push messages.
        NIMPushClient.registerMiPush(getSelf(), CER_NAME, APP_ID, APP_KEY);
        NIMPushClient.registerMixPushMessageHandler(new MixPushMessageHandler());
        // buildLoginInfo may supply null here when no account or token is saved.
        NIMClient.init(getSelf(), buildLoginInfo(), buildSDKOptions());

        ExtraOptions.provide();
        AppCrashHandler.getInstance(getSelf());
        // Other processes of the app get only the SDK init and crash handler; UI kit, filters,
        // receivers and observers exist once, in the main process.
        if (isMainProcess()) {
            PinYin.init(getSelf());
            // PinYin is initialized and validated before initUIKit, which sets up the contact UI.
            PinYin.validate();
            initUIKit();
            registerMessageFilter();
            // Notifications follow the user's saved toggle from the first moment after init.
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // Registering also applies the current locale's strings at once, before any change
            // broadcast arrives.
            registerLocaleReceiver(true);
            // Each custom attachment class is bound to the view holder that renders it; the parser
            // registered below turns raw attachment data into these classes.
            NimUIKit.registerMsgItemViewHolder(IDCardAttachment.class, MsgViewHolderIDCard.class);
            NimUIKit.registerMsgItemViewHolder(PatientCaseAttachment.class, MsgViewHolderPatientCase.class);
            NimUIKit.registerMsgItemViewHolder(PatientDataAttachment.class, MsgViewHolderPatientData.class);
            NimUIKit.registerMsgItemViewHolder(FollowUpAttachment.class, MsgViewHolderFollowUp.class);
            NimUIKit.registerMsgItemViewHolder(AppServiceAttachment.class, MsgViewHolderAppService.class);
            NimUIKit.registerMsgItemViewHolder(DocAdviceAttachment.class, MsgViewHolderDocAdvice.class);
            NimUIKit.registerMsgItemViewHolder(SyeMsgChament.class, MsgViewHolderSys.class);
            NimUIKit.registerMsgItemViewHolder(SysQuestionAttachment.class, MsgViewHolderQuestion.class);
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            // Starts the observer that handles invites, gifts, service tips and question endings.
            observeCustomNotifications(true);
        }
    }

    /**
     * Both the netease UIKit and the app's own NimUIKit are initialized before SessionHelper, then
     * the push content provider and contact click handling are attached.
     */
    private void initUIKit() {
        com.netease.nim.uikit.NimUIKit.init(getSelf());
        NimUIKit.init(getSelf());
        SessionHelper.init();
        NimUIKit.setCustomPushContentProvider(new CustomPushContentProvider2());
        NimUIKit.setContactEventListener(new SolrolinDoctorAppLike.ContactClickListener());
    }

    /**
     * Tapping a notification opens StartPageActivity_, and the sound is the raw resource "msg" in
     * this package. The config is also kept in Cache for later use.
     */
    private StatusBarNotificationConfig buildStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = StartPageActivity_.class;
        config.notificationSmallIconId = R.mipmap.android_template;
        config.notificationSound = "android.resource://com.solrolin.doctor/raw/msg";
        // The LED blinks green, 1000 ms on and 1500 ms off.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        Cache.setNotificationConfig(config);
        return config;
    }

    /**
     * Ignoring applies only while the user's msgIgnore preference is on. Messages without an
     * attachment are always kept, team updates are ignored only when they change the icon, and any
     * other attachment type is ignored.
     */
    private void registerMessageFilter() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            public boolean shouldIgnore(IMMessage message) {
                if (UserPreferences.getMsgIgnore() && message.getAttachment() != null) {
                    if (message.getAttachment() instanceof UpdateTeamAttachment) {
                        UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                        Iterator iterator = attachment.getUpdatedFields().entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry<TeamFieldEnum, Object> field = (Map.Entry) iterator.next();
                            // One ICON entry is enough to drop the update, even if other fields
                            // changed in the same message.
                            if (field.getKey() == TeamFieldEnum.ICON) {
                                return true;
                            }
                        }
                        // team updates that do not touch the icon are kept
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Reads every status bar text from the resources of the current locale and hands them to the
     * SDK. It runs at registration and again on each locale change.
     */
    private void updateNimStrings() {
        NimStringExtars extars = new NimStringExtars();
        extars.status_bar_multi_messages_incoming = getString(R.string.nim_status_bar_multi_messages_incoming);
        extars.status_bar_image_message = getString(R.string.nim_status_bar_image_message);
        extars.status_bar_audio_message = getString(R.string.nim_status_bar_audio_message);
        extars.status_bar_custom_idcard_message = getString(R.string.nim_status_bar_custom_idcard_message);
        extars.status_bar_custom_pcase_message = getString(R.string.nim_status_bar_custom_pcase_message);
        extars.status_bar_custom_pdata_message = getString(R.string.nim_status_bar_custom_pdata_message);
        extars.status_bar_file_message = getString(R.string.nim_status_bar_file_message);
        extars.status_bar_location_message = getString(R.string.nim_status_bar_location_message);
        extars.status_bar_notification_message = getString(R.string.nim_status_bar_notification_message);
        extars.status_bar_ticker_text = getString(R.string.nim_status_bar_ticker_text);
        extars.status_bar_unsupported_message = getString(R.string.nim_status_bar_unsupported_message);
        extars.status_bar_video_message = getString(R.string.nim_status_bar_video_message);
        extars.status_bar_hidden_message_content = getString(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(extars);
    }

    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object for everything initialized below.
        instance = this;
        // The two native libraries are loaded in this fixed order before any SDK init.
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
        // Utils.context is used later by the observer and by invite dialogs, so Utils is
        // initialized early.
        Utils.init(getSelf());
        // Only start and stop are tracked; the other callbacks are left empty.
        getSelf().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Cache receives the application context before initNim, which stores the notification
        // config there.
        Cache.setContext(getSelf());
        // JPush debug logging follows ApiConstants.isDebug.
        JPushInterface.setDebugMode(ApiConstants.isDebug);
        JPushInterface.init(getSelf());
        JPushInterface.getRegistrationID(getSelf());
        Bugly.init(getSelf(), "YOUR_BUGLY_APP_ID",true);
        // initNim runs after Cache and crash reporting are set up and before statistics are sent.
        initNim();
        Statistics.sendAppFrequencyStatistic();
        Statistics.sendAppTimeStatistic();
        CityPickerView.getInstance().init(getSelf());
        // Returns at once; the HTTP check finishes later on an IO thread.
        checkNetworkStatus();
        SDKInitializer.initialize(this);
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        AliVcMediaPlayer.init(getSelf());
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * true refreshes the strings, then registers localeReceiver for locale changes; false
     * unregisters it.
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            this.updateNimStrings();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            getSelf().registerReceiver(this.localeReceiver, filter);
        } else {
            getSelf().unregisterReceiver(this.localeReceiver);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static SolrolinDoctorAppLike getInstance() {
        return instance;
    }

    /**
     * A saved user config keeps the user's own choices, but its entrance and folded flag are
     * overwritten from the fresh build. For example, a saved custom sound survives while the
     * entrance becomes StartPageActivity_. With no saved config, the fresh one is used, and either
     * way the result is saved and placed in the options.
     */
    private void applyStatusBarConfig(SDKOptions options) {
        StatusBarNotificationConfig config = this.buildStatusBarConfig();
        StatusBarNotificationConfig savedConfig = UserPreferences.getStatusConfig();
        if (savedConfig == null) {
            savedConfig = config;
        } else {
            savedConfig.notificationEntrance = config.notificationEntrance;
            savedConfig.notificationFolded = config.notificationFolded;
        }

        UserPreferences.setStatusConfig(savedConfig);
        options.statusBarNotificationConfig = savedConfig;
    }

    /**
     * NetUtil.isConnByHttp runs on the IO scheduler because of subscribeOn, and with no observeOn,
     * onNext also runs there and stores the result through SPUtils. On error nothing is stored, so
     * the previously saved status remains.
     */
    private void checkNetworkStatus() {
        Observable.just((Object) null).subscribeOn(Schedulers.io()).map(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return NetUtil.isConnByHttp(getSelf());
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean isConnected) {
                SPUtils.saveNetworkStatus(getSelf(), isConnected);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Compares the current process name with the package name; the main process is the one whose
     * name equals the package name.
     */
    public boolean isMainProcess() {
        String packageName = getSelf().getPackageName();
        return packageName.equals(SystemUtil.getProcessName(getSelf()));
    }

    /**
     * Avatar taps and item taps both open the contact detail screen with the same bundle. Long
     * presses do nothing.
     */
    private class ContactClickListener implements ContactEventListener {

        public void onAvatarClick(Context context, String account) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_im_account", account);
            // Passed as an int value 3 under "intent_type", together with the IM account, to
            // AppRouter.
            bundle.putSerializable("intent_type", 3);
            new AppRouter(context).openContactDetail(bundle);
        }

        public void onItemClick(Context context, String account) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_im_account", account);
            bundle.putSerializable("intent_type", 3);
            new AppRouter(context).openContactDetail(bundle);
        }

        public void onItemLongClick(Context context, String account) {
        }
    }

    /**
     * register is passed to observeCustomNotification to add or remove this one anonymous
     * observer. Each event's content is parsed as a SysMsgEntity JSON and dispatched on its id
     * string; ids not listed below are ignored.
     */
    private void observeCustomNotifications(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                String content = message.getContent();
                LogUtils.e("SolrolinDocT", "onEvent: " + content);
                Activity activity = appManager.currentActivity();
                // With no current activity, the whole notification is dropped, including invites,
                // which then are not stored.
                if (activity == null) {
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    SysMsgEntity msgEntity = (new Gson()).fromJson(content, SysMsgEntity.class);
                    if (msgEntity == null) {
                        return;
                    }
                    switch (msgEntity.getId()) {
                        // Only when the open screen is a team chat for this same session and the
                        // message's accId is the logged-in account does it call showDialog(false).
                        case "9":
                            if (activity instanceof TeamMessageActivityV2) {
                                if (msgEntity.getMsgInfo().getAccId().equals(NimUIKit.getAccount())) {
                                    TeamMessageActivityV2 teamMessageActivityV2 = (TeamMessageActivityV2) activity;
                                    if (teamMessageActivityV2.getSessionId().equals(message.getSessionId())) {
                                        teamMessageActivityV2.showDialog(false);
                                    }
                                }
                            }
                            break;
                        // An invite is handled only when its accId is non-empty and equals the
                        // logged-in account. It is appended through SPUtils to that account's
                        // stored list, the list is reread, and its head is shown. The head may be
                        // an older invite than the one that just arrived.
                        case "6":

                            SysMsgEntity sysMsgEntity = new Gson().fromJson(message.getContent(), SysMsgEntity.class);
                            if (TextUtils.isEmpty(sysMsgEntity.getMsgInfo().getAccId())){
                                break;
                            }
                            if (TextUtils.isEmpty(NimUIKit.getAccount())){
                                break;
                            }
                            if (NimUIKit.getAccount().equals(sysMsgEntity.getMsgInfo().getAccId())){
                                utils.SPUtils.saveMessage(getSelf(), message, "message_list", sysMsgEntity.getMsgInfo().getAccId());
                                notificationList = utils.SPUtils.getMessageList(getSelf(),"message_list", sysMsgEntity.getMsgInfo().getAccId());

                                CustomNotification notification = null;
                                if (notificationList == null || notificationList.size() == 0) {
                                    notification = null;
                                }else{
                                    notification = notificationList.get(0);
                                }
                                // An empty or missing stored list means no dialog; otherwise the
                                // head's patient, question, doctor and patient name fill the
                                // dialog.
                                if (notification != null){
                                    SysMsgEntity headEntity = new Gson().fromJson(notification.getContent(), SysMsgEntity.class);
                                    showInviteDialog(notification.getSessionId(),
                                            headEntity.getMsgInfo().getPatientId(),
                                            headEntity.getMsgInfo().getQuestionId(),
                                            headEntity.getMsgInfo().getDocName(),
                                            headEntity.getMsgInfo().getPatientName(),sysMsgEntity.getMsgInfo().getAccId());
                                }
                            }

                            break;
                        // Only for gifts to this doctor: a local tip is saved in the session, and
                        // a gift animation plays if the open team or P2P chat is that session.
                        case "4":
                            if (msgEntity.getMsgInfo().getAcceptDocAccId().equals(NimUIKit.getAccount())) {
                                // The format arguments are patient name, gift name, gift count and
                                // gift price, in that order.
                                String giftTip = String.format(Utils.context.getString(R.string.tv_some_one_send_gift_to_you), msgEntity.getMsgInfo().getPatientName(), msgEntity.getMsgInfo().getGiftName(), msgEntity.getMsgInfo().getGiftCount(), msgEntity.getMsgInfo().getGiftPrice());
                                sendTipMessage(message.getSessionId(), giftTip, activity);
                                if (activity instanceof TeamMessageActivityV2) {
                                    if (((TeamMessageActivityV2) activity).getSessionId().equals(message.getSessionId())) {
                                        ((TeamMessageActivityV2) activity).addGiftAnimal(String.format(getString(R.string.tv_get_from),
                                                msgEntity.getMsgInfo().getPatientName()), msgEntity.getMsgInfo().getGiftCount(), msgEntity.getMsgInfo().getGiftType());
                                    }
                                }
                                if (activity instanceof P2PMessageActivityV2) {
                                    if (((P2PMessageActivityV2) activity).getSessionId().equals(message.getSessionId())) {
                                        ((P2PMessageActivityV2) activity).addGiftAnimal(String.format(getString(R.string.tv_get_from),
                                                msgEntity.getMsgInfo().getPatientName()), msgEntity.getMsgInfo().getGiftCount(), msgEntity.getMsgInfo().getGiftType());
                                    }
                                }
                            }

                            break;
                        // When the open team chat is this session, every question screen and the
                        // chat are finished, and then an activity is started by the action string.
                        case "10":
                            if (activity instanceof TeamMessageActivityV2) {
                                if (((TeamMessageActivityV2) activity).getSessionId().equals(message.getSessionId())) {
                                    appManager.finishActivity(FDQMessageListActivity_.class);
                                    appManager.finishActivity(MsgListActivityMvp_.class);
                                    appManager.finishActivity(FDQMainActivity_.class);
                                    appManager.finishActivity(FDQDetailActivity_.class);
                                    appManager.finishActivity(TeamMessageActivityV2.class);
                                    activity.startActivity(new Intent("ui.familydoctorquestion.view.activity.fdqfinishactivity"));
                                }
                            }
                            break;
                        // Not gated by account; the tip is saved without an activity, so it always
                        // goes into a Team session.
                        case "11":
                            String serviceTip = String.format(Utils.context.getString(R.string.tv_patient_app_this_service), msgEntity.getMsgInfo().getServiceName());
                            sendTipMessage(message.getSessionId(), serviceTip);
                            break;
                        // Only when this doctor is the accepted doctor is the advice-purchase tip
                        // saved, again as a Team session tip.
                        case "12":
                            if (msgEntity.getMsgInfo().getAcceptDocAccId().equals(NimUIKit.getAccount())) {
                                String adviceTip = Utils.context.getString(R.string.tv_patient_have_buy_you_advice);
                                sendTipMessage(message.getSessionId(), adviceTip);
                            }
                            break;
                    }
                }
            }
        }, register);
    }

    /**
     * Builds a tip that exists only locally. It is P2P only when the given activity is a
     * P2PMessageActivityV2, otherwise Team, including when activity is null. Marked as successful,
     * with no unread count and no push, it is saved to the local store with the current time as
     * its timestamp instead of being sent.
     */
    public void sendTipMessage(String sessionId, String text, Activity activity) {

        IMMessage message = null;
        if (activity == null) {
            message = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.Team);
        } else {
            if (activity instanceof P2PMessageActivityV2) {
                message = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
            } else {
                message = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.Team);
            }
        }
        message.setContent(text);
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        message.setConfig(config);
        long time = System.currentTimeMillis();
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, time);
    }

    /**
     * Passes a null activity, so the tip always lands in a Team session.
     */
    public void sendTipMessage(String sessionId, String text) {
        sendTipMessage(sessionId, text, null);
    }


    /**
     * Expects notificationList to be non-empty with the invite being shown at index 0; both
     * callers check this. The head is removed and the shortened list is stored before the user
     * answers, so each invite is shown once.
     */
    private void showInviteDialog(String sessionId, String patientId, String questionId, String doctorName, String patientName, String sysId) {
        if (toastDialog != null) {
            toastDialog.dismiss();
            toastDialog = null;
        }
        notificationList.remove(0);
        utils.SPUtils.saveMessageList(getSelf(), notificationList, "message_list", sysId);
        // Built on Utils.context, the application context. A null or empty patientName becomes ""
        // in the message.
        toastDialog = new ToastDialogV2.Builder()
                .setContext(Utils.context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(Utils.context.getString(R.string.tv_fdq_invit))
                .setMessage(String.format(Utils.context.getString(R.string.tv_doc_invit_you_jion_patient),
                        doctorName, TextUtils.isEmpty(patientName) ? "" : patientName))
                .setMainBtnText("立即查看")
                .setSecondaryBtnText("稍后查看")
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the chat passes the question and patient ids as a
                        // TEAM_TYPE_QUESTION intent entity.
                        toastDialog.dismiss();
                        IMIntentEntity intentEntity = new IMIntentEntity("TEAM_TYPE_QUESTION", questionId, patientId);
                        NimUIKit.startChatting(Utils.context, sessionId, intentEntity);
                        // The list is reread from storage because the observer may have stored
                        // more invites while this dialog was open. Any remaining head is shown
                        // next, so invites chain until the stored list is empty.
                        notificationList = utils.SPUtils.getMessageList(getSelf(),"message_list", sysId);

                        if (notificationList != null && notificationList.size() != 0) {
                            SysMsgEntity headEntity = new Gson().fromJson(notificationList.get(0).getContent(), SysMsgEntity.class);
                            showInviteDialog(notificationList.get(0).getSessionId(),
                                    headEntity.getMsgInfo().getPatientId(),
                                    headEntity.getMsgInfo().getQuestionId(),
                                    headEntity.getMsgInfo().getDocName(),
                                    headEntity.getMsgInfo().getPatientName(),sysId);
                        }
                    }
                })
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The secondary button only dismisses and moves to the next stored invite,
                        // without opening a chat.
                        toastDialog.dismiss();
                        notificationList = utils.SPUtils.getMessageList(getSelf(),"message_list", sysId);
                        if (notificationList != null && notificationList.size() != 0) {
                            SysMsgEntity headEntity = new Gson().fromJson(notificationList.get(0).getContent(), SysMsgEntity.class);
                            showInviteDialog(notificationList.get(0).getSessionId(),
                                    headEntity.getMsgInfo().getPatientId(),
                                    headEntity.getMsgInfo().getQuestionId(),
                                    headEntity.getMsgInfo().getDocName(),
                                    headEntity.getMsgInfo().getPatientName(),sysId);
                        }
                    }
                })
                .create();
        // A freshly created dialog is normally not showing, so this shows it.
        if (!toastDialog.isShowing()) {
            toastDialog.show();
        }
    }

    /**
     * Returns this as an Application, for calls that need the application context.
     */
    private Application getSelf() {
        return this;
    }

}
