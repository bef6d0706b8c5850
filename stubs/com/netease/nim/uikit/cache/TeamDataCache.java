// Stand-in for the IM UI kit (not served): teams by id, read through to the IM stand-in's store,
// with observers told when the app updates a team.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.standin.ImStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamDataCache {
    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    private static final TeamDataCache INSTANCE = new TeamDataCache();
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public Team getTeamById(String tid) {
        return ImStore.get().team(tid);
    }

    /** Fetches a team, also one the signed-in account is not in. */
    public void fetchTeamById(String tid, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).searchTeam(tid).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                callback.onResult(true, team);
            }

            @Override
            public void onFailed(int code) {
                callback.onResult(false, null);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null);
            }
        });
    }

    public void addOrUpdateTeam(Team team) {
        if (team == null) {
            return;
        }
        // This only notifies the observers. The team is not stored, so getTeamById still answers
        // from ImStore, whereas the UI kit caches the team.
        List<Team> list = new ArrayList<>(Collections.singletonList(team));
        for (TeamDataChangedObserver o : teamObservers) {
            o.onUpdateTeams(list);
        }
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        if (o != null && !teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    /**
     * Member observers are kept but never called here, while the UI kit reports team member
     * changes to them.
     */
    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (o != null && !memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }
}
