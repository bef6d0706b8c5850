/*
 * Shows the doctor's recent IM conversations by placing a RecentContactsFragment in the ll_content
 * container and answering its callbacks. The callback does four things. It turns the unread total
 * into the title text and passes it to ReminderManager. It builds a preview line for tip messages
 * from the latest message's remote extension. It handles the pin, delete and mute buttons by
 * changing the contact through the NIM services and then refreshing the fragment. Pinning is a bit
 * flag in the contact's tag, read and written by the three tag helpers at the bottom.
 */
package com.solrolin.doctor.ui.question_im.im.activity;

import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.velnezo.doctor_im.im_helper.remind_helper.ReminderManager;
import com.velnezo.doctor_im.imstatus.IMStatusCode;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 问诊主页 聊天列表
 */
@EActivity(R.layout.question_im_main_activity)
public class QuestionIMMainActivity extends BaseFragmentActivity {

    @ViewById
    TextView titleView;

    /**
     * UI控制
     */
    private RecentContactsFragment recentContactsFragment = null;


    @AfterViews
    void init() {
        // Placeholder title; onUnreadCountChange replaces it with the formatted count once the
        // fragment reports one.
        titleView.setText("私人咨询");
        // 最近联系人列表
        addRecentContactsFragment();


    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * 最近联系人列表部分
     */
    private void addRecentContactsFragment() {
        recentContactsFragment = new RecentContactsFragment();// 创建最近联系人列表对象
        // A static setting on the fragment class, applied before this instance is added; the value
        // is passed through as it stands.
        RecentContactsFragment.setRecentContactType(17);
        recentContactsFragment.setContainerId(R.id.ll_content);
        // Keeps the instance addFragment returns, so the callback and later refreshMessages calls
        // act on the fragment that is actually shown.
        recentContactsFragment = (RecentContactsFragment)addFragment(recentContactsFragment);// 添加一个fragment
        recentContactsFragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The raw count goes to the reminder manager, while the title caps it: 1200 unread
                // gives "999+", 42 gives "42", and the text fills the ques_private format string.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                String suffixText;
                if (unreadCount > 999) {
                    suffixText = "999+";
                } else {
                    suffixText = unreadCount + "";
                }
                String title = String.format(QuestionIMMainActivity.this.getString(R.string.ques_private), suffixText);
                titleView.setText(title);
            }

            @Override
            public void onItemClick(RecentContact recent) {
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Looks up the latest message by its id with a blocking query on the calling
                // thread, and uses the string stored under "content" in its remote extension as
                // the preview; no message, or a missing or empty extension, yields null.
                String recentMsgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(recentMsgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    Map<String, Object> map = null;
                    String msgLabel = null;
                    if ((map = msgs.get(0).getRemoteExtension()) != null && !map.isEmpty()) {
                        msgLabel = (String) map.get("content");
                        return msgLabel;
                    } else {
                        return null;
                    }
                }
                return null;
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onMsgTopButtonClick(RecentContact contact) {
                // 1L 为置顶标记
                if (isTagSet(contact, 1L)) {
                    removeTag(contact, 1L);
                } else {
                    addTag(contact, 1L);
                }
                // The changed tag is saved through updateRecent before the list is redrawn, so the
                // refresh sees the new pin state.
                NIMClient.getService(MsgService.class).updateRecent(contact);
                recentContactsFragment.refreshMessages(false);
            }

            @Override
            public void onDeleteButtonClick(RecentContact recentContact, int position) {
                // Removes both the session entry and its stored messages, then drops the row at
                // position from the adapter so the list matches without waiting for a reload.
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                recentContactsFragment.getAdapter().remove(position);
                recentContactsFragment.refreshMessages(false);
            }

            @Override
            public void onDNBButtonClick(RecentContact contact, boolean isCurrentlyChecked) {
                // Both branches invert isCurrentlyChecked: a P2P contact gets message notify set
                // to !isCurrentlyChecked, and a team goes to All when checked and to Mute
                // otherwise. Other session types do nothing. Each request refreshes the list on
                // success and shows the status-code text on failure; exceptions are ignored.
                switch (contact.getSessionType()) {
                    case P2P:
                        NIMClient.getService(FriendService.class).setMessageNotify(contact.getContactId(), !isCurrentlyChecked)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        recentContactsFragment.refreshMessages(false);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        toast.shortToast(IMStatusCode.statusMap.get(code));
                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }
                                });
                        break;
                    case Team:
                        NIMClient.getService(TeamService.class)
                                .muteTeam(contact.getContactId(),
                                        isCurrentlyChecked ?
                                                TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        recentContactsFragment.refreshMessages(false);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        toast.shortToast(IMStatusCode.statusMap.get(code));
                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }
                                });
                        break;

                }
            }
        });
    }

    /**
     * True only when every bit of tag is set: with tag 1, a stored tag of 3 gives 3 & 1 = 1, which
     * is true, while a stored tag of 2 gives 0, which is false.
     */
    private boolean isTagSet(RecentContact recent, long tag) {
        long tagLong = recent.getTag();
        return (tagLong & tag) == tag;
    }

    /**
     * Sets the bits of tag on the contact object only; the caller saves it with updateRecent.
     */
    private void addTag(RecentContact recent, long tag) {
        long tagLong = recent.getTag();
        tagLong |= tag;
        recent.setTag(tagLong);
    }

    /**
     * Clears the bits of tag with AND NOT: a stored tag of 3 with tag 1 becomes 3 & ~1 = 2.
     */
    private void removeTag(RecentContact recent, long tag) {
        long tagLong = recent.getTag();
        tagLong &= ~tag;
        recent.setTag(tagLong);
    }
}
