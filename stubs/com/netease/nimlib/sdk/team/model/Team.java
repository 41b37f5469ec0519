// Stand-in for the IM SDK's Team (not served): a group kept in memory by TeamService.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.auth.AuthService;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private final String id;
    private final String name;
    private final Set<String> members = new LinkedHashSet<>();

    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    /**
     * True when the logged-in account is a member.
     */
    public synchronized boolean isMyTeam() {
        return members.contains(AuthService.currentAccount());
    }

    /**
     * Stand-in entry used by TeamService.
     */
    public synchronized void addMembers(Collection<String> accounts) {
        members.addAll(accounts);
    }
}
