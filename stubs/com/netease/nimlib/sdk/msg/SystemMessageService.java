// Stand-in for the IM SDK's SystemMessageService (not served). Notices of all accounts are kept in
// memory in this process; each account sees those addressed to it.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemMessageService {
    static final List<Observer<SystemMessage>> receiveObservers = new CopyOnWriteArrayList<>();

    private static class Record {
        final String toAccount;
        final SystemMessage message;
        boolean unread = true;

        Record(String toAccount, SystemMessage message) {
            this.toAccount = toAccount;
            this.message = message;
        }
    }

    // Newest first.
    private static final List<Record> records = new ArrayList<>();

    /**
     * Stores a notice for an account; the observers hear of it when that account is the one logged in
     * (stand-in entry, used by the other in-process services).
     */
    public static void deliver(String toAccount, SystemMessage message) {
        synchronized (records) {
            records.add(0, new Record(toAccount, message));
        }
        if (TextUtils.equals(toAccount, AuthService.currentAccount())) {
            for (Observer<SystemMessage> observer : receiveObservers) {
                observer.onEvent(message);
            }
        }
    }

    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        List<SystemMessage> result = new ArrayList<>();
        int index = 0;
        for (Record record : mine()) {
            if (index++ >= offset && result.size() < limit) {
                result.add(record.message);
            }
        }
        return result;
    }

    public int querySystemMessageUnreadCountBlock() {
        int count = 0;
        for (Record record : mine()) {
            if (record.unread) {
                count++;
            }
        }
        return count;
    }

    public void resetSystemMessageUnreadCount() {
        for (Record record : mine()) {
            record.unread = false;
        }
    }

    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (Record record : mine()) {
            if (record.message.getMessageId() == messageId) {
                record.message.setStatus(status);
            }
        }
    }

    public void deleteSystemMessage(long messageId) {
        synchronized (records) {
            for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
                Record record = it.next();
                if (record.message.getMessageId() == messageId && isMine(record)) {
                    it.remove();
                }
            }
        }
    }

    public void clearSystemMessages() {
        synchronized (records) {
            for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
                if (isMine(it.next())) {
                    it.remove();
                }
            }
        }
    }

    private static List<Record> mine() {
        List<Record> result = new ArrayList<>();
        synchronized (records) {
            for (Record record : records) {
                if (isMine(record)) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    private static boolean isMine(Record record) {
        return TextUtils.equals(record.toAccount, AuthService.currentAccount());
    }
}
