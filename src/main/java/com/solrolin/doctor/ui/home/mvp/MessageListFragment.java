/*
 * Shows the doctor's recent IM conversations inside a nested RecentContactsFragment, and handles
 * the screen's title, add menu and friend-list button. After the views are bound, init sets the
 * status bar style and attaches the recent-contacts fragment. It registers a callback that handles
 * unread counts, message digests, muting, pinning and deletion, and it subscribes to RxBus dialog
 * events. A MainDailogEvent of type TYPE_CIRLCE triggers getDialogData at most once per init,
 * guarded by circleDialogPending; that method fetches a module dialog from the server and shows it
 * when an id comes back. Pinned state is kept as a bit flag in each RecentContact's tag.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.CycleNumEvent;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.homemvp.entity.MainDailogEvent;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.solrolin.doctor.widget.popup.SelectItemPopup;
import com.solrolin.doctor.widget.popupwindow.entity.PupItem;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.statistics.Statistics;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.velnezo.doctor_im.im_helper.remind_helper.ReminderManager;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientCaseAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientDataAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.StickerAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.SysQuestionAttachment;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

@EFragment(R.layout.im_main_activity)
public class MessageListFragment extends BaseFragment {

    @ViewById
    View appBarLayout;
    @ViewById
    TextView titleView;
    @ViewById
    ImageView addButton;

    /**
     * Holds the instance returned by addFragment. The callback's success handlers and its delete
     * action call refreshMessages and getAdapter on this field, and it is assigned before
     * setCallback is called.
     */
    private RecentContactsFragment recentContactsFragment;

    /**
     * Reused list for the add popup. It is cleared and refilled on every open, so repeated taps
     * don't pile up duplicate entries.
     */
    private List<PupItem> menuItems = new ArrayList<>();

    @AfterViews
    void init(){
        // Armed before subscribing, so the first TYPE_CIRLCE event after each view creation can
        // request the dialog.
        circleDialogPending = true;
        setStatusBarStyle(appBarLayout);
        setupRecentContacts();
        initRxBus();
    }
    /**
     * True until the first matching dialog event is handled. This limits getDialogData to one
     * request per init call, even if the event is posted many times.
     */
    private boolean circleDialogPending;
    private void initRxBus(){
        // The subscription is stored in mSubscription, which is not declared here. Every
        // MainDailogEvent posted on the default bus reaches this action, but only the circle type
        // is acted on.
        mSubscription = RxBus.getDefault().toObservable(MainDailogEvent.class).subscribe(new Action1<MainDailogEvent>() {
            @Override
            public void call(MainDailogEvent mainDailogEvent) {
                if (mainDailogEvent != null && mainDailogEvent.getDialogType().equals("TYPE_CIRLCE") && circleDialogPending) {
                    // Cleared before the request starts, so a second event that arrives while the
                    // request is in flight is ignored.
                    circleDialogPending = false;
                    getDialogData();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //界面重新显示时，重新设置最近聊天类型
            Statistics.sendModuleStatistic(ModelType.MODULE_TYPE_CIRCLE);
            // The setter is static, so the value is not tied to this instance. This reapplies the
            // same -1 that setupRecentContacts sets.
            RecentContactsFragment.setRecentContactType(-1);

        }
    }

    @Click({R.id.iv_friend})
    void toFriendActivityBtnClickable(){
        new AppRouter(context).openFriendList();
    }

    @Click(R.id.iv_add)
    void addMenuClickable() {
        menuItems.clear();
        menuItems.add(new PupItem(R.mipmap.ymq_icon_fqtl, context.getString(R.string.tv_creat_word_team)));
        menuItems.add(new PupItem(R.mipmap.ymq_icon_jwhy, context.getString(R.string.tv_tjhy)));
        menuItems.add(new PupItem(R.mipmap.ymq_icon_sm, context.getString(R.string.tv_sm)));
        SelectItemPopup.showAt(context, addButton, menuItems,
                new SelectItemPopup.OnPupItemClickListener() {
                    @Override
                    public void pupClick(PupItem item) {
                        String name = item.getContext();
                        // Dispatch compares the popup label text with these literals. An item runs
                        // only if its resource string equals one of them; an unmatched label does
                        // nothing.
                        switch (name) {
                            case "建工作群":
                                Bundle bundle = new Bundle();
                                // The create-team screen receives select type 1 under the key
                                // intent_select_type.
                                bundle.putSerializable("intent_select_type", 1);
                                uiControler.openCreateTeam(bundle);
                                break;
                            case "添加好友":
                                uiControler.openAddFriend();
                                break;
                            case "扫码":
                                uiControler.openScan();
                                break;
                        }
                    }
                }, false, 0);
    }

    private void setupRecentContacts() {
        // Sets the container id and the recent-contact type before addFragment attaches the child,
        // then registers the callback on the instance that addFragment returns.
        recentContactsFragment = new RecentContactsFragment();
        recentContactsFragment.setContainerId(R.id.ll_content);
        RecentContactsFragment.setRecentContactType(-1);
        recentContactsFragment = (RecentContactsFragment) addFragment(recentContactsFragment);
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onUnreadCountChange(int unreadCount) {
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                // Caps the displayed count: 1200 is shown as "999+" and 42 as "42".
                // ReminderManager and the posted CycleNumEvent still receive the raw count.
                titleView.setText(String.format(getString(R.string.tv_work_circle), unreadCount > 999 ? "999+" : String.valueOf(unreadCount)));
                RxBus.getDefault().post(new CycleNumEvent(unreadCount));
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P and Team sessions open a chat; other session types are ignored.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                if (attachment instanceof IDCardAttachment) {
                    IDCardAttachment idCardAttachment = (IDCardAttachment) attachment;
                    // ID cards that carry patient info are labelled as patient cards, otherwise as
                    // doctor cards, and are wrapped in square brackets like the case and data
                    // digests.
                    return "[" + ((idCardAttachment.getPatientInfo() == null) ? getString(R.string.doc_card) : getString(R.string.patient_card)) + "]";
                }

                if (attachment instanceof PatientCaseAttachment) {
                    return "[" + getString(R.string.patient_case) + "]";
                }
                if (attachment instanceof PatientDataAttachment) {
                    return "[" + getString(R.string.patient_data) + "]";
                }

                if (attachment instanceof StickerAttachment) {
                    // Sticker digests are returned without brackets, unlike the card, case and
                    // data digests.
                    return getString(R.string.img_card);
                }
                if (attachment instanceof SysQuestionAttachment) {
                    return "患者咨询";
                }

                // Any other attachment type yields null.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                // Looks up the single message by its UUID with the blocking query, on the calling
                // thread.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        // The digest is the remote extension's "content" entry, cast to String. A
                        // missing message, an empty extension or an absent key all yield null.
                        return (String) content.get("content");
                    }
                }
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }

            @Override
            public void onDNBButtonClick(RecentContact contact, boolean dnd) {
                switch (contact.getSessionType()) {
                    case P2P:
                        // Passes !dnd as the notify flag, so dnd true turns P2P notifications off.
                        NIMClient.getService(FriendService.class).setMessageNotify(contact.getContactId(), !dnd).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // The list is refreshed only after the SDK reports success. On
                                // failure, the code is looked up in IMStatusCode.statusMap to get
                                // the toast text.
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
                        // For teams, dnd true selects TeamMessageNotifyTypeEnum.All and dnd false
                        // selects Mute.
                        NIMClient.getService(TeamService.class).muteTeam(contact.getContactId(), dnd ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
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
                    default:
                        break;
                }
            }

            @Override
            public void onMsgTopButtonClick(RecentContact contact) {
                // Toggles the sticky bit and keeps the other bits. For example, tag 5 (binary 101)
                // has the bit set, and removeTag leaves 4; with tag 4, addTag gives 5.
                if (isTagSet(contact, RECENT_TAG_STICKY)) {
                    removeTag(contact, RECENT_TAG_STICKY);
                } else {
                    addTag(contact, RECENT_TAG_STICKY);
                }
                NIMClient.getService(MsgService.class).updateRecent(contact);
                recentContactsFragment.refreshMessages(false);
            }

            @Override
            public void onDeleteButtonClick(RecentContact contact, int index) {
                // Removes both the recent-contact entry and the stored chat history for that
                // contact id and session type. It then drops the row at index from the adapter
                // directly, before refreshing.
                NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                NIMClient.getService(MsgService.class).clearChattingHistory(contact.getContactId(), contact.getSessionType());
                recentContactsFragment.getAdapter().remove(index);
                recentContactsFragment.refreshMessages(false);
            }

        });
    }

    /**
     * Bit 0 of RecentContact's tag marks a pinned conversation; the helpers below test, set and
     * clear it with bitwise masks.
     */
    private static final long RECENT_TAG_STICKY = 1; // 联系人置顶tag

    private boolean isTagSet(RecentContact item, long tag) {
        // True only when every bit of tag is present in the contact's tag, so a multi-bit mask
        // needs all of its bits set.
        return (item.getTag() & tag) == tag;
    }

    private void addTag(RecentContact contact, long tag) {
        contact.setTag(contact.getTag() | tag);
    }

    private void removeTag(RecentContact contact, long tag) {
        contact.setTag(contact.getTag() & (~tag));
    }

    /**
     * 获取最新的弹窗数据
     */
    public void getDialogData() {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from stored user info, read with the application context rather than
        // the fragment's context.
        params.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        params.put("userType", "type_doc");
        params.put("moduleType", "type_circle");
        params.put("clientType", "type_doc");
        // needToast is a static field, so this assignment affects every BaseSubscriber, not only
        // this request.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<BaseObjEntityV2<DialogEntity>>(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object object) {
                BaseObjEntityV2<DialogEntity> entity = (BaseObjEntityV2<DialogEntity>) object;
                // A response whose message has no id shows nothing.
                if(entity.getMessage().id == null){
                    return;
                }
                // Both the URL template, with its %s placeholder, and the returned id are passed
                // to HealthIntroDialogFragment.newInstance.
                HealthIntroDialogFragment dialogFragment = HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"), entity.getMessage().id,"医脉圈");
                dialogFragment.show(getFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            // Errors are dropped. circleDialogPending stays false, so the dialog is not requested
            // again until init runs again.
            @Override
            public void onError(Object obj) {
            }
        }), ParamUtils.convertParam(params));
    }
}
