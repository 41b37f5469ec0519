// Stand-in for the IM SDK's MsgService (not served). Messages of all accounts are kept in memory in this
// process. A sent message is stored, handed to the receive observers and counted in recent contacts;
// the accounts it is addressed to see it as received and unread.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgService {
    static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();

    // Every sent message, oldest first.
    private static final List<IMMessage> messages = new ArrayList<>();
    // "account/type/session" -> number of stored messages that account had seen when it cleared the
    // session's unread count.
    private static final Map<String, Integer> readMarks = new HashMap<>();
    private static MsgAttachmentParser attachmentParser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * A custom attachment goes through its JSON and the registered parser, as it would on the way to
     * the other side. A resent message is not stored twice.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        synchronized (MsgService.class) {
            if (!messages.contains(message)) {
                MsgAttachment attachment = message.getAttachment();
                if (message.getMsgType() == MsgTypeEnum.custom && attachment != null && attachmentParser != null) {
                    MsgAttachment parsed = attachmentParser.parse(attachment.toJson(true));
                    if (parsed != null) {
                        message.setAttachment(parsed);
                    }
                }
                messages.add(message);
            }
        }
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            observer.onEvent(Collections.singletonList(message));
        }
        notifyRecentContact(message.getSessionId(), message.getSessionType());
        return new InvocationFuture<>(null);
    }

    /**
     * Messages of one session of the logged-in account, oldest first: the limit newest after skipping
     * offset newest ones.
     */
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset,
                                                             int limit) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (MsgService.class) {
            long skipped = 0;
            for (int i = messages.size() - 1; i >= 0 && result.size() < limit; i--) {
                if (inSession(i, account, sessionType) && skipped++ >= offset) {
                    result.add(0, messages.get(i));
                }
            }
        }
        return new InvocationFuture<>(result);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(queryRecentContactsBlock());
    }

    /**
     * One entry per session of the logged-in account, newest first.
     */
    public List<RecentContact> queryRecentContactsBlock() {
        Map<String, IMMessage> lastMessages = new LinkedHashMap<>();
        List<RecentContact> contacts = new ArrayList<>();
        synchronized (MsgService.class) {
            for (int i = 0; i < messages.size(); i++) {
                if (isVisible(i)) {
                    IMMessage message = messages.get(i);
                    lastMessages.put(message.getSessionType() + "/" + message.getSessionId(), message);
                }
            }
            for (IMMessage last : lastMessages.values()) {
                contacts.add(new RecentContact(last, unreadCount(last.getSessionId(), last.getSessionType())));
            }
        }
        Collections.sort(contacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact c1, RecentContact c2) {
                return Long.compare(c2.getTime(), c1.getTime());
            }
        });
        return contacts;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (MsgService.class) {
            readMarks.put(readKey(account, sessionType), messages.size());
        }
        notifyRecentContact(account, sessionType);
    }

    /**
     * Hands the session's recent-contact entry, if it has one, to the recent-contact observers.
     */
    private void notifyRecentContact(String sessionId, SessionTypeEnum sessionType) {
        RecentContact recent = findRecentContact(sessionId, sessionType);
        if (recent != null) {
            for (Observer<List<RecentContact>> observer : recentContactObservers) {
                observer.onEvent(Collections.singletonList(recent));
            }
        }
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : queryRecentContactsBlock()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    private RecentContact findRecentContact(String sessionId, SessionTypeEnum sessionType) {
        for (RecentContact contact : queryRecentContactsBlock()) {
            if (contact.getSessionType() == sessionType && contact.getContactId().equals(sessionId)) {
                return contact;
            }
        }
        return null;
    }

    private static int unreadCount(String sessionId, SessionTypeEnum sessionType) {
        synchronized (MsgService.class) {
            Integer mark = readMarks.get(readKey(sessionId, sessionType));
            int count = 0;
            for (int i = mark == null ? 0 : mark; i < messages.size(); i++) {
                if (inSession(i, sessionId, sessionType) && messages.get(i).getDirect() == MsgDirectionEnum.In) {
                    count++;
                }
            }
            return count;
        }
    }

    private static String readKey(String sessionId, SessionTypeEnum sessionType) {
        return AuthService.currentAccount() + "/" + sessionType + "/" + sessionId;
    }

    /**
     * Sent or addressed to the logged-in account, or sent to a team it belongs to.
     */
    private static boolean isVisible(int i) {
        IMMessage message = messages.get(i);
        String me = AuthService.currentAccount();
        if (me == null) {
            return false;
        }
        if (message.getDirect() == MsgDirectionEnum.Out) {
            return true;
        }
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            return me.equals(message.getToId());
        }
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(message.getToId());
        return team != null && team.isMyTeam();
    }

    private static boolean inSession(int i, String sessionId, SessionTypeEnum sessionType) {
        IMMessage message = messages.get(i);
        return message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId)
                && isVisible(i);
    }
}
