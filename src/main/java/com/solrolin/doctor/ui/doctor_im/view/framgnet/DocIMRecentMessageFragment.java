/*
 * Shows the doctor's recent IM conversations and lets the user mute, delete, pin or open each one.
 * getRecentSession queries the SDK, keeps one-to-one chats and team chats whose server extension
 * passes a filter, and hands the result to initData. initData builds an adapter whose callbacks
 * call back into the SDK; after a mute or pin they query again so the list is rebuilt. The query
 * runs when the views are ready and each time the page becomes visible, and the first visible
 * moment also fetches dialog data and may show a web dialog. The add icon opens a popup leading to
 * the add-friend, create-team and scan screens.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.doctor_im.adapter.IMRecentMessageAdapter;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.solrolin.doctor.widget.popup.SelectItemPopup;
import com.solrolin.doctor.widget.popupwindow.entity.PupItem;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.statistics.Statistics;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.velnezo.doctor_im.imstatus.IMStatusCode;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.doc_im_recent_message_fragment)
public class DocIMRecentMessageFragment extends BaseFragment {
    @ViewById
    RecyclerView rv_content;
    @ViewById
    View app_bar_layout;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_add, iv_none_data;
    /**
     * Latest filtered list, replaced by a new ArrayList on each successful query.
     */
    private List<RecentContact> teamContact;
    private IMRecentMessageAdapter msgAdapter;
    private List<PupItem> pupItems = new ArrayList<>();

    /**
     * Bit in a contact's tag that marks it as pinned; addTag and removeTag change only the bits
     * they are given.
     */
    public static final long RECENT_TAG_STICKY = 1;
    /**
     * Set to true by init and cleared on the first visible moment, so the dialog request runs at
     * most once per created view.
     */
    private boolean isFirst;
    /**
     * Sum of unread counts of the kept team chats; each query adds to it, and only
     * setUserVisibleHint zeroes it, when the page becomes visible.
     */
    private int unReadCount;

    /**
     * Each call builds a new adapter, so every refresh replaces the whole list. Null or empty
     * input shows the empty image and detaches the previous list.
     */
    private void initData(List<RecentContact> recentContacts) {
        if (recentContacts != null && recentContacts.size() > 0) {
            iv_none_data.setVisibility(View.GONE);
            rv_content.setLayoutManager(new LinearLayoutManager(context));
            msgAdapter = new IMRecentMessageAdapter(context, recentContacts, false,
                    new IMRecentMessageAdapter.RecentMessageCallBack() {
                @Override
                public void onDNBButtonClick(final RecentContact recentContact, final boolean isDNB) {
                    // Only P2P and Team sessions get a mute request; any other session type falls
                    // through with no call.
                    switch (recentContact.getSessionType()) {
                        case P2P: {
                            // isDNB is passed straight through as the notify flag; on success the
                            // list is queried again so the item shows the new state.
                            NIMClient.getService(FriendService.class)
                                    .setMessageNotify(recentContact.getContactId(), isDNB)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            getRecentSession();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            toast.shortToast(IMStatusCode.statusMap.get(code)); // 可以根据不同错误码提示问题
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                        }
                                    });
                            break;
                        }
                        case Team: {
                            NIMClient.getService(TeamService.class)
                                    .muteTeam(recentContact.getContactId(), isDNB ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            getRecentSession();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            toast.shortToast(IMStatusCode.statusMap.get(code)); // 可以根据不同错误码提示问题
                                        }

                                        @Override
                                        public void onException(Throwable exception) {

                                        }
                                    });
                            break;
                        }
                    }
                }

                @Override
                public void onDeleteButtonClick(final RecentContact recentContact, final int position) {
                    // Deletes the session and its chat history on the SDK side, then drops the
                    // item locally without a new query.
                    NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                    NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(),
                            recentContact.getSessionType());
                    // Removes the item by object, not by the index it was shown at.
                    msgAdapter.getList().remove(recentContact);
                    msgAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClick(RecentContact recentContact) {
                    // Opens the chat screen for the session's kind; other session types do
                    // nothing.
                    switch (recentContact.getSessionType()) {
                        case P2P: {
                            SessionHelper.startP2PSession(getActivity(), recentContact.getContactId());
                            break;
                        }
                        case Team: {
                            SessionHelper.startTeamSession(getActivity(), recentContact.getContactId());
                            break;
                        }
                    }
                }

                @Override
                public void onMsgTopButtonClick(RecentContact recentContact) {
                    // Flips the sticky bit, clearing it when set and setting it when clear;
                    // updateRecent saves the new tag before the list is queried again.
                    if (isTagSet(recentContact, RECENT_TAG_STICKY)) {
                        removeTag(recentContact, RECENT_TAG_STICKY);
                    } else {
                        addTag(recentContact, RECENT_TAG_STICKY);
                    }
                    NIMClient.getService(MsgService.class).updateRecent(recentContact);
                    getRecentSession();
                }
            });
            rv_content.setAdapter(msgAdapter);
        } else {
            iv_none_data.setVisibility(View.VISIBLE);
            rv_content.setAdapter(null);
        }

    }

    private boolean isTagSet(RecentContact recentContact, long val) {
        // True only if every bit of val is set: with tag 5 (binary 101) and val 1, 5 & 1 = 1,
        // which equals val.
        return (recentContact.getTag() & val) == val;
    }

    /**
     * 消息条目置顶操作
     */
    private void addTag(RecentContact recentContact, long tag) {
        // ORs the bits in and leaves the others alone: tag 4 | 1 = 5.
        recentContact.setTag(recentContact.getTag() | tag);
    }

    /**
     * 消息条目取消置顶操作
     */
    private void removeTag(RecentContact recentContact, long tag) {
        // Masks out only the given bits: 5 & ~1 = 4.
        recentContact.setTag(recentContact.getTag() & ~tag);
    }

    @Click(R.id.iv_add)
    void addMenuClickable() {
        // The list is rebuilt on each tap, so the popup shows exactly these three entries and
        // never duplicates.
        pupItems.clear();
        pupItems.add(new PupItem(R.mipmap.ymq_icon_fqtl, context.getString(R.string.tv_creat_word_team)));
        pupItems.add(new PupItem(R.mipmap.ymq_icon_jwhy, context.getString(R.string.tv_tjhy)));
        pupItems.add(new PupItem(R.mipmap.ymq_icon_sm, context.getString(R.string.tv_sm)));
        SelectItemPopup.showAt(context, iv_add, pupItems, new SelectItemPopup.OnPupItemClickListener() {
            @Override
            public void pupClick(PupItem item) {
                // Chooses the action by the item's text compared with fixed labels; text that
                // matches none of them does nothing.
                switch (item.getContext()) {
                    case "添加好友":
                        uiControler.startAddFriendActivity();
                        break;
                    case "建工作群":
                        Bundle bundle = new Bundle();
                        // Tells the shared select screen to run in create-team mode.
                        bundle.putSerializable(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM);
                        uiControler.startCreateTeamActivity(bundle);
                        break;
                    case "扫码":
                        uiControler.startScanActivity();
                        break;
                }
            }
        }, false, 0);
    }

    @AfterViews
    void init() {
        // Set again on each view creation, so the next visible moment fetches dialog data once.
        isFirst = true;
        setStatusBarStyle(app_bar_layout);
        getRecentSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a module visit on every resume, not only the first.
        Statistics.sendModuleStatistic(ModelType.MODULE_TYPE_CIRCLE);
    }

    @Click(R.id.iv_friend)
    void toFriendActivityBtnClickable() {
        AppRouter appRouter = new AppRouter(context);
        appRouter.startFriendActivity();
    }

    /**
     * 查询最近会话，保留单聊和普通工作群
     **/
    public void getRecentSession() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // recents参数即为最近联系人列表（最近会话列表）
                if (code == 200 && recents != null) {
                    // A fresh list each time, so earlier results never mix into the new one.
                    teamContact = new ArrayList<>();
                    if (recents != null && recents.size() > 0) {
                        for (RecentContact recentContact : recents) {
                            // A team chat is kept only if its team is in the local cache and its
                            // server extension is non-empty and contains neither marker; for
                            // example, an extension containing "illness_discuss" is dropped. P2P
                            // chats are always kept, and any other type is skipped.
                            if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                                Team t = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
                                if (t != null && !TextUtils.isEmpty(t.getExtServer())
                                        && !t.getExtServer().contains("illness_discuss")
                                        && !t.getExtServer().contains("type_reservation")) {
                                    teamContact.add(recentContact);
                                    // Only kept team chats add to the unread total; P2P unread
                                    // counts are not added.
                                    unReadCount += recentContact.getUnreadCount();
                                }
                            } else if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                                teamContact.add(recentContact);
                            }
                        }
                    }
                    // An empty result also goes through initData, so the previous list is cleared.
                    initData(teamContact);
                } else {
                    // 发生了异常？！
                    iv_none_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirst is still false before init has run, so visibility changes that arrive before the
        // view exists skip the dialog; after init, the first visible call fetches it.
        if (getUserVisibleHint() && isFirst) {
            isFirst = false;
            getDialogData();
        }
        if (isVisibleToUser) {
            // Zeroing before the query makes the total cover only the team chats kept by this
            // query.
            unReadCount = 0;
            getRecentSession();
        }
    }

    public void getDialogData() {
        Map<String, Object> bodyParams = new HashMap<>();
        // The request names the user from stored user info and fixes the user, module and client
        // types for this page.
        bodyParams.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        bodyParams.put("userType", "type_doc");
        bodyParams.put("moduleType", "type_circle");
        bodyParams.put("clientType", "type_doc");
        // needToast is a static field, so this setting is shared by every BaseSubscriber, not only
        // this request.
        BaseSubscriber.needToast = false;
        HomeRequestController homeRequestController = new HomeRequestController();
        homeRequestController.getVersionDialog(new BaseSubscriber<>(Utils.context,
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseObjEntityV2<DialogEntity> baseObjEntityV2 = (BaseObjEntityV2<DialogEntity>) o;
                        // A message without an id means there is nothing to show, so no dialog
                        // appears.
                        if (baseObjEntityV2.getMessage().id == null) {
                            return;
                        }
                        HealthIntroDialogFragment intentDialog = HealthIntroDialogFragment
                                .newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"),
                                        baseObjEntityV2.getMessage().id, "医脉圈");
                        intentDialog.show(getFragmentManager(), "");
                    }
                }, new SubscriberOnErrorListener() {
                    // Errors are ignored, so a failed request shows nothing.
                    @Override
                    public void onError(Object o) {

                    }
                }), ParamUtils.convertParam(bodyParams));
    }

}
