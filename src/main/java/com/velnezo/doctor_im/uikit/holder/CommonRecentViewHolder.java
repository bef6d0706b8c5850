/*
 * Builds the one-line preview for a recent-conversation row and, along the way, sets the row's
 * do-not-disturb button label. getContent hands each RecentContact to descOfMsg. descOfMsg first
 * updates that button from the friend or team mute setting, then picks the preview. Plain text is
 * shown as is. Tip and attachment messages go through the adapter callback when one is set.
 * getDefaultDigest is the fallback whenever the callback is missing or returns null.
 */
package com.velnezo.doctor_im.uikit.holder;

import com.velnezo.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class CommonRecentViewHolder extends RecentViewHolder {

    public CommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Maps the message type to a preview string: text keeps its content, media, location and file
     * types get a fixed bracketed label, and types not listed get a generic custom-message label.
     */
    private String getDefaultDigest(MsgAttachment attachment,RecentContact recentContact) {
        String content;
        switch (recentContact.getMsgType()) {
            case text:
                content = recentContact.getContent();
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case file:
                content = "[文件]";
                break;
            // Starts from a fixed label, then looks up the tip message by its uuid with a blocking
            // query on the calling thread, and uses that message's content when the lookup returns
            // at least one message.
            case tip: {
                content = "[通知提醒]";
                List<String> uuid = new ArrayList<>();
                uuid.add(recentContact.getRecentMessageId());
                List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid);
                if(imMessages!=null && imMessages.size()>0){
                    content = imMessages.get(0).getContent();
                }
            }

            break;
            case notification: {
                // Assumes the attachment of a notification message is a NotificationAttachment;
                // the text is built from the contact id (the team) and the sender account.
                content = TeamNotificationHelper.getTeamNotificationText(recentContact.getContactId(), recentContact.getFromAccount(), (NotificationAttachment) recentContact.getAttachment());
            }
            break;
            default:
                content = "[自定义消息]";
                break;
        }
        return content;
    }

    // 消息内容显示
    protected String descOfMsg(RecentContact recent) {
        // 免打扰按钮文字
        switch (recent.getSessionType()){
            // For a single chat the label is inverted: while notifications are on, the button
            // offers do-not-disturb, and once they are off it offers to restore them; the flag
            // itself is passed along too.
            case P2P:
                //是否开启消息提醒
                boolean flag = NIMClient.getService(FriendService.class).isNeedMessageNotify(recent.getContactId());
                setBTnDisturbText(flag?R.string.dos_not_disturb:R.string.dos_not_disturb_recovery,flag);
                break;
            case Team:
                // Team mute state comes from the local team cache; if the team is not cached the
                // button keeps its previous label, as it does for session types other than P2P and
                // Team.
                Team t = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                if(t!= null){
                    boolean muted = t.mute();
                    setBTnDisturbText(muted?R.string.dos_not_disturb_recovery:R.string.dos_not_disturb,muted);
                }
                break;
        }
        if (recent.getMsgType() == MsgTypeEnum.text) { // 最近消息文本
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) { // 提示消息
            String digest = null;
            if (getCallback() != null) {
                digest = getCallback().getDigestOfTipMsg(recent);
            }
            if (digest == null) {
                digest = getDefaultDigest(null,recent);
            }
            return digest;
        } else if (recent.getAttachment() != null) { // 附件消息
            String digest = null;
            if (getCallback() != null) {
                digest = getCallback().getDigestOfAttachment(recent.getAttachment());
            }
            if (digest == null) {
                digest = getDefaultDigest(recent.getAttachment(),recent);
            }
            return digest;
        }

        return "";
    }

    /**
     * Every preview goes through descOfMsg, so each bind also refreshes the do-not-disturb button.
     */
    @Override
    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }
}
