/*
 * Shows the recent-conversation list and acts on its rows. init attaches a RecentContactsFragment
 * to ll_content and gives it a callback that the fragment drives. The callback reports unread
 * totals to the title and to ReminderManager, opens P2P or team sessions on tap, supplies preview
 * text for custom attachments and tip messages, and handles the row buttons for do-not-disturb,
 * pin and delete. Each button handler changes state through an NIM SDK service and then refreshes
 * the fragment. Pinning is one bit in the contact's tag, read and changed by isTagSet, addTag and
 * removeTag.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.widget.popup.MainMenuPopup;
import com.velnezo.doctor_im.im_helper.remind_helper.ReminderManager;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.velnezo.doctor_im.im_helper.session.extension.FollowUpAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientCaseAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientDataAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.StickerAttachment;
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

@EActivity(R.layout.im_main_activity)
public class IMMainActivity extends BaseFragmentActivity {

    /**
     * Set in addRecentContactsFragment; the row-button callbacks use it to refresh the list after
     * each change.
     */
    private RecentContactsFragment contactsFragment;

    /**
     * A single bit, so it can sit in the tag beside other bits without disturbing them.
     */
    public static final long RECENT_TAG_STICKY = 1; // 联系人置顶tag

    @ViewById
    TextView tv_title;

    @ViewById
    ImageView iv_add;

    @ViewById
    ImageView iv_friend;

    @AfterViews
    void init() {
        addRecentContactsFragment();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Click(R.id.iv_add)
    void addMenuClickable() {
        MainMenuPopup.show(context, iv_add);   //显示主页面菜单
    }

    @Click(R.id.iv_friend)
    void toFriendActivityBtnClickable() {
        AppRouter router = new AppRouter(this);
        router.toFriendActivity();
    }

    /**
     * 加载最近联系人列表
     */
    private void addRecentContactsFragment() {
        contactsFragment = new RecentContactsFragment();
        contactsFragment.setContainerId(R.id.ll_content);
        // Static, so it is set on the fragment class rather than on this instance, and before the
        // fragment is added.
        RecentContactsFragment.setRecentContactType(-1);
        // The fragment returned by addFragment is kept rather than the one built above, so the
        // callback is set on the attached instance.
        contactsFragment = (RecentContactsFragment) addFragment(contactsFragment);
        contactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // 更新会话未读数
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                // Counts above 999 are capped: 1200 shows as 999+, while 42 shows as 42.
                tv_title.setText(String.format(getString(R.string.medical_circle), unreadCount > 999 ? "999+" : String.valueOf(unreadCount)));
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P and team sessions open; any other session type does nothing on tap.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(IMMainActivity.this, recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(IMMainActivity.this, recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                // An ID card without patient info is labelled as a doctor's card, otherwise as a
                // patient's card; null is returned for any attachment type not listed here.
                if (attachment instanceof IDCardAttachment) {
                    return "[" + (((IDCardAttachment) attachment).getPatientInfo() == null ? getString(R.string.doc_card) : getString(R.string.patient_card)) + "]";
                } else if (attachment instanceof PatientCaseAttachment) {
                    return "[" + getString(R.string.patient_case) + "]";
                } else if (attachment instanceof PatientDataAttachment) {
                    return "[" + getString(R.string.patient_data) + "]";
                } else if (attachment instanceof StickerAttachment) {
                    return getString(R.string.img_card);
                } else if (attachment instanceof FollowUpAttachment) {
                    return getString(R.string.img_follow_up_table);
                } else {
                    return null;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Fetches the single message whose UUID matches the contact's latest message and
                // returns the value stored under content in its remote extension; null if no
                // message is found or the extension is empty.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }

                return null;
            }

            @Override
            public void onDNBButtonClick(RecentContact contact, boolean isRemider) {
                switch (contact.getSessionType()) {
                    case P2P:
                        // P2P notification is set to !isRemider: true turns notifications off for
                        // the contact, and false turns them on.
                        NIMClient.getService(FriendService.class).setMessageNotify(contact.getContactId(), !isRemider).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                contactsFragment.refreshMessages(false);
                            }

                            @Override
                            public void onFailed(int i) {
                                // Failure codes are turned into text through
                                // IMStatusCode.statusMap; exceptions are ignored and leave the
                                // list as it was.
                                toast.shortToast(IMStatusCode.statusMap.get(i));
                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                        break;
                    case Team:
                        // For a team, isRemider is its current mute state, so a muted team
                        // switches to All and an unmuted one to Mute.
                        NIMClient.getService(TeamService.class).muteTeam(contact.getContactId(), isRemider ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                contactsFragment.refreshMessages(false);
                            }

                            @Override
                            public void onFailed(int i) {
                                toast.shortToast(IMStatusCode.statusMap.get(i));
                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                        break;
                }
            }

            @Override
            public void onMsgTopButtonClick(RecentContact recent) {
                // Toggles the pin bit: a tag of 5 loses it and becomes 4, and a tag of 4 gains it
                // and becomes 5; updateRecent stores the new tag before the list refreshes.
                if (isTagSet(recent, RECENT_TAG_STICKY)) {
                    removeTag(recent, RECENT_TAG_STICKY);
                } else {
                    addTag(recent, RECENT_TAG_STICKY);
                }
                NIMClient.getService(MsgService.class).updateRecent(recent);
                contactsFragment.refreshMessages(false);
            }

            @Override
            public void onDeleteButtonClick(RecentContact recent, int position) {
                // 删除会话
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                // 删除聊天记录
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                // The session and its chat history are deleted through MsgService first, then the
                // row is removed at its adapter position before the list refreshes.
                contactsFragment.getAdapter().remove(position);
                contactsFragment.refreshMessages(false);
            }
        });
    }

    private boolean isTagSet(RecentContact recentContact, long tag) {
        // True only when every bit of tag is set: a tag of 3 masked with 1 gives 1, so true; a tag
        // of 2 masked with 1 gives 0, so false.
        return (recentContact.getTag() & tag) == tag;
    }

    private void addTag(RecentContact recentContact, long tag) {
        long oldTag = recentContact.getTag();
        // OR keeps every other bit: 4 | 1 = 5.
        recentContact.setTag(oldTag | tag);
    }

    private void removeTag(RecentContact recentContact, long tag) {
        long oldTag = recentContact.getTag();
        // AND with the inverse clears only these bits: 5 & ~1 = 4.
        recentContact.setTag(oldTag & ~tag);
    }
}
