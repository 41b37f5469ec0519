// Stand-in for the IM SDK's FriendService (not served). Friendships of all accounts are kept in memory in
// this process; requests and answers reach the other account as system messages.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendService {
    private static final Map<String, Set<String>> friends = new HashMap<>();

    /**
     * The request waits in the other account's system messages until it is answered.
     */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = AuthService.currentAccount();
        SystemMessageService.deliver(data.getAccount(), new SystemMessage(SystemMessageType.AddFriend, me, me,
                data.getMsg(), new AddFriendNotify(AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST)));
        return new InvocationFuture<>(null);
    }

    /**
     * Answers a request from account; on agreement both become friends. The requester is told either way.
     */
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        String me = AuthService.currentAccount();
        if (agree) {
            synchronized (friends) {
                friendsOf(me).add(account);
                friendsOf(account).add(me);
            }
        }
        AddFriendNotify.Event event = agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND
                : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND;
        SystemMessageService.deliver(account, new SystemMessage(SystemMessageType.AddFriend, me, me, null,
                new AddFriendNotify(event)));
        return new InvocationFuture<>(null);
    }

    public boolean isMyFriend(String account) {
        synchronized (friends) {
            return friendsOf(AuthService.currentAccount()).contains(account);
        }
    }

    /**
     * A new list each call; callers may change it.
     */
    public List<String> getFriendAccounts() {
        synchronized (friends) {
            return new ArrayList<>(friendsOf(AuthService.currentAccount()));
        }
    }

    private static Set<String> friendsOf(String account) {
        Set<String> set = friends.get(account);
        if (set == null) {
            set = new LinkedHashSet<>();
            friends.put(account, set);
        }
        return set;
    }
}
