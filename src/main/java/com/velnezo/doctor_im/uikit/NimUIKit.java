package com.velnezo.doctor_im.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.rentaria.base.entityv1.IMIntentEntity;
import com.velnezo.doctor_im.im_helper.session.viewholder.MsgViewHolderTip;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's entry to the IM kit: the signed-in IM account, login, the message view holders, the push
 * content provider, the contact click listener, and opening chats by session kind.
 */
public final class NimUIKit {

    private static Context context;
    private static String account;
    private static CustomPushContentProvider customPushContentProvider;
    private static ContactEventListener contactEventListener;

    private NimUIKit() {
    }

    /** Tip messages are drawn by the app's tip view holder. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        MessageListPanelEx.registerTipViewHolder(MsgViewHolderTip.class);
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /** Signs in to IM; on success the account becomes the kit's account before the callback runs. */
    public static void doLogin(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                setAccount(param.getAccount());
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MessageListPanelEx.registerViewHolder(attach, viewHolder);
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    /** Opens the chat of a session: the P2P screen for the P2P kinds, the team screen for the others. */
    public static void startChatting(Context context, String sessionId, IMIntentEntity entity) {
        String type = entity == null ? null : entity.getTeamType();
        if (IMIntentEntity.P2P_TYPE_USER.equals(type) || IMIntentEntity.P2P_TYPE_DOCTOR.equals(type)) {
            P2PMessageActivityV2.start(context, sessionId, null, null, entity.getQuestionId(), entity.getPatientId());
        } else {
            TeamMessageActivityV2.start(context, sessionId, null, null, null,
                    entity == null ? new IMIntentEntity(IMIntentEntity.TEAM_TYPE_NORMAL) : entity);
        }
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivityV2.start(context, account, null, null);
    }

    /** A chat with a patient about a question (the question id may be empty). */
    public static void startP2PSessionWithQuest(Context context, String account, String patientId, String questionId) {
        P2PMessageActivityV2.start(context, account, null, null, TextUtils.isEmpty(questionId) ? "false" : questionId, patientId);
    }

    public static void startTeamSession(Context context, String teamId) {
        com.velnezo.doctor_im.im_helper.session.SessionHelper.startTeamSession(context, teamId);
    }
}
