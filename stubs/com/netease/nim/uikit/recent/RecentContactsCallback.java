// Stand-in for the IM UI kit (not served): what the app does with the recent-sessions list.
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    String getDigestOfAttachment(MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);

    void onDNBButtonClick(RecentContact contact, boolean dnd);

    void onMsgTopButtonClick(RecentContact contact);

    void onDeleteButtonClick(RecentContact contact, int index);
}
