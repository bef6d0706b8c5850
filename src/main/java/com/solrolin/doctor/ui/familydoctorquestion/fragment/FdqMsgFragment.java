package com.solrolin.doctor.ui.familydoctorquestion.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceMsgEvent;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.adapter.RecentContactAdapter2;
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

@EFragment(R.layout.fdq_msg_fragment)
public class FdqMsgFragment extends BaseFragment{

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    SwipeRefreshLayout refreshLayout;

    private RecentContactAdapter2 adapter;
    private List<RecentContact> recentContacts;
    public int unreadCount = 0;

    private void initData(List<RecentContact> items) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (items == null || items.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecentContactAdapter2(context, items, false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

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
     * 加载：最近聊天记录
     */
    public void loadRecentContacts(final boolean clear) {
        // 查询最近联系人列表数据
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (clear) {
                    if (code != 200 || recents == null) {
                        return;
                    }
                    if (recents != null && recents.size() > 0) {
                        for (RecentContact recent : recents) {
                            if (recent.getSessionType() == SessionTypeEnum.Team) {
                                Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                                if (team != null && !TextUtils.isEmpty(team.getExtServer()) && team.getExtServer().contains("type_hosp_question")) {
                                    NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
                                }
                            }
                        }
                        loadRecentContacts(false);
                    }
                } else {
                    if (code != 200 || recents == null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        return;
                    }

                    recentContacts = new ArrayList<>();
                    if (recents != null && recents.size() > 0) {
                        for (RecentContact recent : recents) {
                            if (recent.getSessionType() == SessionTypeEnum.Team) {
                                Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                                if (team != null && !TextUtils.isEmpty(team.getExtServer()) && team.getExtServer().contains("type_hosp_question")) {
                                    recentContacts.add(recent);
                                    unreadCount += recent.getUnreadCount();
                                }
                            }
                        }
                    }
                    RxBus.getDefault().post(new AppServiceMsgEvent(unreadCount));
                    initData(recentContacts);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        unreadCount = 0;

        loadRecentContacts(false);
    }
}
