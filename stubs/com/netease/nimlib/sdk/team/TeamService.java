// Stand-in for the IM SDK's TeamService (not served). Teams of all accounts are kept in memory in this
// process. Invitees join at once: the app only makes teams whose invitees need not agree (NoAuth
// advanced teams, or normal teams).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamService {
    // The SDK's code for a team that does not exist.
    private static final int TEAM_NOT_EXIST = 803;
    private static final Map<String, Team> teams = new LinkedHashMap<>();
    private static long nextId = 1;

    /**
     * Only the name is kept of the fields; the logged-in account and the members make up the team.
     */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        Team team;
        synchronized (teams) {
            String id = String.valueOf(nextId++);
            Serializable name = fields.get(TeamFieldEnum.Name);
            team = new Team(id, name != null ? name.toString() : id);
            teams.put(id, team);
        }
        team.addMembers(Collections.singletonList(AuthService.currentAccount()));
        team.addMembers(members);
        return new InvocationFuture<>(new CreateTeamResult(team));
    }

    /**
     * Succeeds with the accounts that could not be added: none.
     */
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        Team team = queryTeamBlock(teamId);
        if (team == null) {
            return new InvocationFuture<>(TEAM_NOT_EXIST, null);
        }
        team.addMembers(accounts);
        return new InvocationFuture<List<String>>(new ArrayList<String>());
    }

    /**
     * Teams the logged-in account belongs to.
     */
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> result = new ArrayList<>();
        synchronized (teams) {
            for (Team team : teams.values()) {
                if (team.isMyTeam()) {
                    result.add(team);
                }
            }
        }
        return new InvocationFuture<>(result);
    }

    public Team queryTeamBlock(String teamId) {
        synchronized (teams) {
            return teams.get(teamId);
        }
    }

    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        return join(teamId, AuthService.currentAccount());
    }

    public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
        return answer(teamId);
    }

    public InvocationFuture<Void> passApply(String teamId, String account) {
        return join(teamId, account);
    }

    public InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
        return answer(teamId);
    }

    private InvocationFuture<Void> join(String teamId, String account) {
        Team team = queryTeamBlock(teamId);
        if (team != null) {
            team.addMembers(Collections.singletonList(account));
        }
        return answer(teamId);
    }

    private InvocationFuture<Void> answer(String teamId) {
        return new InvocationFuture<>(queryTeamBlock(teamId) != null ? 200 : TEAM_NOT_EXIST, null);
    }
}
