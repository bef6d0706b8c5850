/*
 * Lists the user's NIM teams, leaving out teams whose server extension marks them as
 * illness-discussion, reservation or hospital-question groups. init disables pull-to-refresh,
 * queries the team list once and subscribes to IMMyTeamSearchEvent on RxBus. The filtered teams
 * are cached in myTeams; each search event filters that cache again by name through initDataList,
 * with no new query. The empty view is shown when the query fails, when there are no teams, or
 * when nothing matches the key.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.doctor_im.adapter.IMTeamAdapter;
import com.solrolin.doctor.ui.doctor_im.entity.IMMyTeamSearchEvent;
import com.rentaria.rxbus.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.im_team_list_fragment)
public class IMTeamListFragment extends BaseFragment {

    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    RelativeLayout rl_none_data;

    /**
     * Filled only by a successful, non-empty query; until then it is null, and search events show
     * the empty view.
     */
    private List<Team> myTeams;
    private IMTeamAdapter teamAdapter;

    @AfterViews
    void init() {
        // Refresh is disabled, so the team list is loaded only once, from init.
        srl_content.setEnabled(false);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        getMyTeamList();
        initRxBus();
    }

    //获取我的群组列表信息
    private void getMyTeamList() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                // A null or empty result leaves myTeams unchanged, which leads initDataList to the
                // empty view.
                if (teams != null && teams.size() > 0) {
                    myTeams = new ArrayList<>();
                    for (Team team : teams) {//排除病例讨论、预约和医院问题类型的群
                        if (team != null) {
                            String extension = team.getExtServer();
                            // Substring test on the extension string: for example, an extension
                            // containing "type_reservation" skips the team. Null teams are
                            // dropped.
                            if (!TextUtils.isEmpty(extension)) {
                                if (extension.contains("illness_discuss") || extension.contains("type_reservation") || extension.contains("type_hosp_question"))
                                    continue;
                            }
                            myTeams.add(team);
                        }
                    }

                }
                // rl_none_data is nulled when the view is destroyed, so a callback that arrives
                // after that returns without touching views.
                if (rl_none_data == null) {
                    return;
                }
                // A null key shows every cached team.
                initDataList(myTeams, null);
            }

            @Override
            public void onFailed(int code) {
                if (rl_none_data == null) {
                    return;
                }
                // Failure shows a toast and the empty view but leaves any adapter already set in
                // place.
                toast.shortToast("获取群列表信息失败");
                rl_none_data.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Throwable exception) {
                if (rl_none_data == null) {
                    return;
                }
                toast.shortToast("获取群列表信息失败");
                rl_none_data.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * An empty key shows every team. Otherwise the list is filtered by case-sensitive substring
     * match on the name. If nothing matches, the list is cleared and the empty view is made visible.
     */
    private void initDataList(List<Team> myTeams, String key) {
        if (myTeams == null || myTeams.size() <= 0) {
            rl_none_data.setVisibility(View.VISIBLE);
        } else {
            rl_none_data.setVisibility(View.GONE);
            if (TextUtils.isEmpty(key)) {
                teamAdapter = new IMTeamAdapter(context, myTeams, false);
                rv_content.setAdapter(teamAdapter);
            } else {
                List<Team> lists = new ArrayList<>();
                for (Team team : myTeams) {
                    // Case-sensitive match: key "Ward" matches "Ward A" but not "ward a".
                    if (team.getName().contains(key)) {
                        lists.add(team);
                    }
                }
                if (lists.size() > 0) {
                    teamAdapter = new IMTeamAdapter(context, lists, false);
                    rv_content.setAdapter(teamAdapter);
                } else {
                    // The adapter is removed so that earlier results don't stay visible under the
                    // empty view.
                    rv_content.setAdapter(null);
                    rl_none_data.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private void initRxBus() {
        // The subscription is kept in the mSubscription field that BaseFragment provides.
        mSubscription = RxBus.getDefault().toObservable(IMMyTeamSearchEvent.class).subscribe(new Action1<IMMyTeamSearchEvent>() {
            @Override
            public void call(IMMyTeamSearchEvent imMyTeamSearchEvent) {
                // Null events are ignored; an event that arrives before the query finishes finds
                // myTeams null and shows the empty view.
                if (imMyTeamSearchEvent != null) {
                    initDataList(myTeams, imMyTeamSearchEvent.getKeyWord());

                }
            }
        });
    }
}
