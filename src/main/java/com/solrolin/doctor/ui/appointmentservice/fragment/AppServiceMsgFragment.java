package com.solrolin.doctor.ui.appointmentservice.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceMsgEvent;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceMsgAdapter;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.rentaria.rxbus.RxBus;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.app_service_msg_fragment)
public class AppServiceMsgFragment extends BaseFragment {

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RelativeLayout emptyView;

    private AppServiceMsgAdapter adapter;
    private List<RecentContact> contacts;
    public int unreadCount = 0;

    @AfterViews
    void init() {
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                unreadCount = 0;
                loadRecentContacts(false);
            }
        });

    }

    /**
     * 拉取会话列表
     */
    public void loadRecentContacts(final boolean clearUnread) {
        // 查询最近联系人列表
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // recents参数即为最近联系人列表（最近会话列表）
                        if (clearUnread) {
                            if (code == 200 && recents != null) {
                                if (recents != null && recents.size() > 0) {
                                    for (RecentContact recentContact : recents) {
                                        if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                                            Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
                                            if (team != null && !TextUtils.isEmpty(team.getExtServer())) {
                                                if (team.getExtServer().contains("type_reservation")) {
                                                    NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                                                }
                                            }
                                        }
                                    }

                                    loadRecentContacts(false);
                                }
                            }
                        } else {
                            if (code != 200 || recents == null) {
                                emptyView.setVisibility(View.VISIBLE);
                                return;
                            }
                            contacts = new ArrayList<>();
                            if (recents != null && recents.size() > 0) {
                                for (RecentContact recentContact : recents) {
                                    if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                                        Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
                                        if (team != null && !TextUtils.isEmpty(team.getExtServer())) {
                                            if (team.getExtServer().contains("type_reservation")) {
                                                contacts.add(recentContact);
                                                unreadCount += recentContact.getUnreadCount();
                                            }
                                        }
                                    }
                                }
                            }
                            RxBus.getDefault().post(new AppServiceMsgEvent(unreadCount));
                            initData(contacts);
                        }
                    }
                });
    }

    private void initData(List<RecentContact> lists) {
        refreshLayout.setRefreshing(false);
        if (lists != null && lists.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new AppServiceMsgAdapter(context, lists, false);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        unreadCount = 0;
        loadRecentContacts(false);
    }
}
