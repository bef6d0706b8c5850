/*
 * Runs one chat session's screen. It reads the session id, session type, anchor message, team kind
 * and customization from the fragment arguments, builds a Container from them and hands it to a
 * message-list panel and an input panel, or reloads both panels if they already exist. Incoming
 * messages and read receipts from the IM SDK are fed to the list panel, and an RxBus event stream
 * shows or hides the input bar or plays gift animations. sendMessage picks a remote extension and
 * a push payload by session context, then sends through MsgService and shows the message locally.
 */
package com.velnezo.doctor_im.uikit.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentaria.base.entityv1.IMAI;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.rxbus.RxBus;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnezo.R;
import com.velnezo.doctor_im.entity.ActivityFinishEvent;
import com.velnezo.doctor_im.im_helper.session.action.AppAction;
import com.velnezo.doctor_im.im_helper.session.action.DocAdviceAction;
import com.velnezo.doctor_im.im_helper.session.action.IDCardAction;
import com.velnezo.doctor_im.im_helper.session.action.ImageAction;
import com.velnezo.doctor_im.im_helper.session.action.InviteAction;
import com.velnezo.doctor_im.im_helper.session.action.PCaseAction;
import com.velnezo.doctor_im.im_helper.session.action.PDataAction;
import com.velnezo.doctor_im.im_helper.session.action.VideoAction;
import com.velnezo.doctor_im.uikit.GiftItemHelper;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.uinfo.UserService;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends TFragment implements ModuleProxy {

    protected static final String TAG = "MessageActivity";
    /**
     * Static, so every MessageFragment shares it: once setFromTag runs, later sends in any session
     * that has no anchor use this map as their whole remote extension until clearFromTag sets it
     * back to null.
     */
    private static Map<String, Object> fromTag = null;//主要是标记群组的多种状态
    // views
    private View rootView;
    public InputPanel inputPanel;
    protected MessageListPanelEx messageListPanel;
    private RelativeLayout fl_gift;
    private GiftItemHelper helper;

    // data
    protected String sessionId; // 聊天对象帐号
    protected SessionTypeEnum sessionType; // 聊天类型，单聊或群组
    protected IMMessage anchor; // 指定跳转到该消息
    /**
     * Comes from the ACTION_TYPE argument; getActionList and sendMessage switch on it, so it must
     * be non-null by the time they run.
     */
    protected String teamType;
    private SessionCustomization customization;
    /**
     * Set in sendMessage from the stored question record and then used as that message's remote
     * extension.
     */
    private Map<String, Object> msgMap;
    /**
     * Besides holding the RxBus subscription, being null tells parseIntent that observers have not
     * been registered yet.
     */
    protected Subscription mSubscription;

    /**
     * Any earlier subscription is dropped first, so calling this again still leaves exactly one
     * listener.
     */
    private void initRxBus() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = RxBus.getDefault()
                .toObservable(ActivityFinishEvent.class)
                .subscribe(new Action1<ActivityFinishEvent>() {
                    @Override
                    public void call(ActivityFinishEvent event) {
                        if (event != null) {
                            // Only NEED_INPUT, NO_NEED_INPUT and SHOW_GIFT_ANIMAL are handled and other
                            // values are ignored. The first two show or hide the input bar, and
                            // SHOW_GIFT_ANIMAL plays a gift animation.
                            switch (event.getNeedInput()) {
                                case ActivityFinishEvent.NEED_INPUT:
                                    if (inputPanel != null)
                                        inputPanel.setInputShow(true);
                                    break;
                                case ActivityFinishEvent.NO_NEED_INPUT:
                                    if (inputPanel != null)
                                        inputPanel.setInputShow(false);
                                    break;
                                case ActivityFinishEvent.SHOW_GIFT_ANIMAL:
                                    // helper is created in parseIntent, which onActivityCreated
                                    // runs before this subscription exists, so it is set when the
                                    // event arrives.
                                    addGiftAnimal(event.getMsg(), event.getNum(), event.getGiftType());
                                    break;
                            }

                        }
                    }
                });

    }

    /**
     * Needs non-null arguments and the rootView inflated in onCreateView. A new Container is built
     * on every call and passed to both panels.
     */
    private void parseIntent() {
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        anchor = (IMMessage) getArguments().getSerializable("anchor");
        teamType = getArguments().getString("ACTION_TYPE");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        Container container = new Container(getActivity(), sessionId, sessionType, this);

        if (messageListPanel == null) {
            // 消息展示
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false, new MessageListPanelEx.MessageHistory() {
                @Override
                public void getMessage(List<IMMessage> items) {
                    if (items != null && items.size() > 0)
                        saveQuestionId(items.get(items.size() - 1));
                }
            });
        } else {
            messageListPanel.reload(container, anchor);
        }

        if (inputPanel == null) {
            // 输入模块
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
        // Question teams leave the input bar in the state InputPanel starts with. NEED_INPUT can
        // show it later.
        if (TextUtils.isEmpty(teamType) || !teamType.equals(IMIntentEntity.TEAM_TYPE_QUESTION)) {
            inputPanel.setInputShow(true);
        }
        // Registered on the first call only, before initRxBus sets mSubscription. Unregistered in onDestroy.
        if (mSubscription == null) {
            registerObservers(true);
        }
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // The gift container and its helper are looked up and rebuilt on every call, even when the
        // panels are reused.
        fl_gift = (RelativeLayout) rootView.findViewById(R.id.fl_gift);
        helper = new GiftItemHelper(getContext(), fl_gift);
    }

    /**
     * 注册/注销消息监听
     */
    private void registerObservers(boolean register) {
        // The same flag registers or unregisters both observers, so the registration in
        // parseIntent and the unregistration in onDestroy stay paired.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);//接受消息回执
    }

    /**
     * containsValue checks whether any extension value equals "question_ask", whatever its key. A
     * match stores JSON such as {"questionId":"q1","questionStatus":2,"msgType":"question_ask"}. A
     * missing questionId is stored as "".
     */
    private void saveQuestionId(IMMessage message) {
        if (message.getRemoteExtension() != null && message.getRemoteExtension().containsValue("question_ask")) {
            Map<String, Object> msgMap = new HashMap<>();
            msgMap.put("questionId", message.getRemoteExtension().get("questionId") == null ? "" : message.getRemoteExtension().get("questionId"));
            msgMap.put("questionStatus", 2);
            msgMap.put("msgType", "question_ask");
            if (message != null && message.getRemoteExtension() != null && message.getRemoteExtension().containsValue("question_ask")) {

                Map<String, String> mHashMapsList = new HashMap<String, String>(1);
                // One entry per session, for example sessionId "abc" gives key "askabc"; a later
                // save for the same session overwrites it.
                String key = "ask" + sessionId;
                String value = new Gson().toJson(msgMap);
                mHashMapsList.put(key, value);
                SPUtils.saveDatas(getActivity(), SPUtils.OTHER_FILE, Context.MODE_PRIVATE, mHashMapsList);
            }
        }
    }

    /**
     * 观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // An empty or null batch sends no delivery receipt.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            messageListPanel.onIncomingMessage(messages);
            sendMsgReceipt(); // 发送送达回执
        }
    };
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // The receipt list itself is not read; the list panel handles the receipt from its own
            // state.
            receiveReceipt();
        }
    };

    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    public static void setFromTag(String groupType) {
        // A fresh map each time, so only the latest group_type is kept.
        fromTag = new HashMap<>();
        fromTag.put("group_type", groupType);
    }

    public static void clearFromTag() {
        fromTag = null;
    }

    public void addGiftAnimal(String msg, int num, int giftType) {
        helper.addGiftViewToActivity(msg, num, giftType);
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    // 是否允许发送消息
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Default lets every message through; subclasses can override it to block sending, which
        // makes sendMessage return false.
        return true;
    }

    /**
     * ************************ 收发消息 **********************************
     */

    /**
     * 发送消息后，更新本地消息列表
     *
     * @param message
     */
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // Extension precedence: the anchor's extension, then fromTag, then a fd_question marker
        // for question teams, then the stored question record. If none applies, the message keeps
        // its own extension.
        if (anchor != null) {
            message.setRemoteExtension(anchor.getRemoteExtension());
        } else {
            if (fromTag != null) {//群组相关
                message.setRemoteExtension(fromTag);
            } else if (!TextUtils.isEmpty(teamType) && teamType.equals(IMIntentEntity.TEAM_TYPE_QUESTION)) {//点点通相关
                Map<String, Object> getQuestion = new HashMap<>();
                getQuestion.put("msg_type", "fd_question");
                message.setRemoteExtension(getQuestion);
            } else {
                String stringDatas = SPUtils.getStringDatas(getActivity(), SPUtils.OTHER_FILE, Context.MODE_PRIVATE, "ask" + sessionId);
                if (!TextUtils.isEmpty(stringDatas)) {
                    // Read back as Map<String, String>, so the stored number comes back as text,
                    // e.g. questionStatus 2 becomes "2".
                    msgMap = new Gson().fromJson(stringDatas, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // contentType is removed so it is not sent as part of the extension.
                    if (msgMap != null && msgMap.containsKey("contentType"))
                        msgMap.remove("contentType");
                    // Passing questionId to the activity lets the lookup below put it into the
                    // push payload of this same message.
                    if (msgMap != null && msgMap.containsKey("questionId") && getActivity() instanceof P2PMessageActivityV2)
                        ((P2PMessageActivityV2) getActivity()).setQuestionId((String) msgMap.get("questionId"));
                    message.setRemoteExtension(msgMap);
                    Gson gson = new Gson();
                    // The sender's user-info extension is parsed as IMAI only to get a hospital
                    // id; if parsing gives null, hospId stays null.
                    String extension = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()).getExtension();
                    IMAI imai = gson.fromJson(extension, IMAI.class);
                    String hospId = null;
                    if (imai != null) {
                        hospId = imai.getHospId();
                    }
                    // One statistic record, with count 1, is saved for each send that uses a
                    // stored question record.
                    SPUtils.saveStatisticInfo(getActivity(), gson.toJson(new StatisticVo("type_question_private_answer", hospId, 1L)));
                }
            }
        }

        Map<String, Object> msgType = new HashMap<>();
        int to_type;
        String ques_id = null;
        String pat_id = null;
        // Question and patient ids come from the hosting activity; any other host leaves both null
        // in the push payload.
        if (getActivity() instanceof P2PMessageActivityV2) {
            ques_id = ((P2PMessageActivityV2) getActivity()).getQuestionId();
            pat_id = ((P2PMessageActivityV2) getActivity()).getPatientId();
        } else if (getActivity() instanceof TeamMessageActivityV2) {
            ques_id = ((TeamMessageActivityV2) getActivity()).getQuestionId();
            pat_id = ((TeamMessageActivityV2) getActivity()).getPatientId();
        }

        // 会话类型对应推送中的 type 值
        switch (teamType) {
            case IMIntentEntity.TEAM_TYPE_DISCUSS:
                to_type = 4;
                break;
            // Normal teams and doctor P2P chats share push type 3.
            case IMIntentEntity.TEAM_TYPE_NORMAL:
            case IMIntentEntity.P2P_TYPE_DOCTOR:
                to_type = 3;
                break;
            case IMIntentEntity.TEAM_TYPE_QUESTION:
                to_type = 1;
                break;
            case IMIntentEntity.TEAM_TYPE_APPSERVICE:
                to_type = 2;
                break;
            case IMIntentEntity.P2P_TYPE_USER:
                to_type = 0;
                break;
            // Unlisted team kinds get push type -1.
            default:
                to_type = -1;
                break;
        }
        msgType.put("type", to_type);
        msgType.put("questionId", ques_id);
        msgType.put("patientId", pat_id);
        // Push content and payload must be set before the send call so they go out with the
        // message.
        appendPushConfig(message, msgType);
        // The false argument marks this as a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The message is added to the list right away, without waiting for the server.
        messageListPanel.onMsgSend(message);
        return true;
    }

    /**
     * ********************** implements ModuleProxy *********************
     */

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are turned off while a voice recording is in progress.
        return !inputPanel.isRecording();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here because parseIntent looks up both panels' views and the gift
        // container through it.
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // parseIntent runs first so observers are registered while mSubscription is still null and
        // the gift helper exists before events arrive.
        parseIntent();
        initRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        // Paired with onPause, which clears the chatting account so unread counts apply again once
        // the screen is left.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType); // 设置当前会话
        // Volume keys adjust the voice-call stream while this screen is active.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 设置音量来源
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None); // 退出未读清零。
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Removes the observers that parseIntent registered once.
        registerObservers(false);
        if (mSubscription != null) {
            mSubscription.unsubscribe();//取消订阅
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both panels get every result; neither call depends on the other's outcome.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        // The input panel gets the first chance to handle back, then the list panel; false leaves
        // back handling to the caller.
        if (inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    private void appendPushConfig(IMMessage message, Map<String, Object> msgType) {
        CustomPushContentProvider customConfig = NimUIKit.getCustomPushContentProvider();
        // With no provider set, the message is sent without custom push content or payload.
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message, msgType);
            message.setPushContent(content);
            message.setPushPayload(payload);
        }
    }

    /**
     * Built-in actions depend on the team kind; P2P user and app-service chats pass sessionId to
     * their image and video actions, and an unlisted kind adds no built-in actions.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        LogUtils.e(TAG, "getActionList: " + teamType);
        switch (teamType) {
            case IMIntentEntity.P2P_TYPE_USER:
                actions.add(new ImageAction(sessionId));
                actions.add(new VideoAction(sessionId));
                break;
            case IMIntentEntity.TEAM_TYPE_DISCUSS:
            case IMIntentEntity.TEAM_TYPE_NORMAL:
            case IMIntentEntity.P2P_TYPE_DOCTOR:
                actions.add(new ImageAction());
                actions.add(new VideoAction());
                actions.add(new PDataAction());
                actions.add(new PCaseAction());
                actions.add(new IDCardAction());
                break;
            case IMIntentEntity.TEAM_TYPE_QUESTION:
                actions.add(new ImageAction());
                actions.add(new VideoAction());
                actions.add(new DocAdviceAction());//输入专家名片及医生建议
                actions.add(new AppAction());
                actions.add(new InviteAction());
                break;
            case IMIntentEntity.TEAM_TYPE_APPSERVICE:
                actions.add(new ImageAction(sessionId));
                actions.add(new VideoAction(sessionId));
                break;
        }
        // Actions from the customization come after the built-in ones, so they appear later in the
        // input panel's list.
        if (customization != null && customization.actions != null)
            actions.addAll(customization.actions);
        return actions;
    }
}
