// Stand-in for the IM SDK (not served): messages, history and recent sessions of the signed-in
// account, kept in com.netease.nimlib.standin.ImStore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.standin.ImStore;

import java.util.List;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * The resend flag is ignored and the message only goes into the in-process store, whereas the
     * real SDK sends it to the server and uses the flag to retry a failed message.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (ImStore.get().account() == null) {
            return InvocationFuture.failure(1000);
        }
        ImStore.get().send(message);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ImStore.get().saveLocal(message, notify, time);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        notification.setFromAccount(ImStore.get().account());
        ImStore.get().notify(notification);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.success(ImStore.get().recentContacts());
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return ImStore.get().byUuid(uuids);
    }

    /** Saves a changed recent session (the app changes its tag). The object is the stored one. */
    public void updateRecent(RecentContact recent) {
    }

    public void deleteRecentContact(RecentContact recent) {
        ImStore.get().deleteRecent(recent);
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        ImStore.get().clearHistory(account, type);
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        ImStore.get().clearUnread(account, type);
    }

    public int getTotalUnreadCount() {
        return ImStore.get().totalUnread();
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
        ImStore.get().setChatting(account, type);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImStore.get().setParser(parser);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        ImStore.get().setFilter(filter);
    }
}
