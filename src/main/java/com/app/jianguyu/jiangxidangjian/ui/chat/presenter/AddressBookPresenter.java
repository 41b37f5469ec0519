/*
 * Builds the address-book list for a ChatListView. loadFriend gathers IM SDK friend accounts plus
 * P2P recent contacts, sorts them by the pinyin of their display names and groups them under
 * first-letter entries. When no accounts result, it falls back to loadRecommendFriend, which
 * fetches server recommendations. isHasFriend records which path the last loadFriend took, and
 * addFriend sends a friend request through the SDK.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.chat.FriendBean;
import com.app.jianguyu.jiangxidangjian.bean.chat.FriendResult;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.ChatListContact;
import com.app.jianguyu.jiangxidangjian.util.PinyinUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BasePresenter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;

public class AddressBookPresenter extends BasePresenter<ChatListContact.ChatListView> {
    /**
     * Set by loadFriend: true when it built the pinyin list, false when it fell back to
     * recommendations; false before any call.
     */
    private boolean isHasFriend = false;


    /**
     * Fetches recommended friends for the session user; a failed request shows a toast.
     */
    public void loadRecommendFriend() {
        Observable<ResponseBody> observable = ApiClient.getInstance().getCommunityInterface().imFriendRecommend(
                UserSession.getInstance().getUid(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getOrgId(),
                UserSession.getInstance().getDeptId());
        subscribeOn(observable, new HttpSubscriber<FriendResult>(context) {
            @Override
            public void onSuccess(FriendResult result) {
                bindRecommendFriends(result);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showLongToast(context, "获取推荐好友失败");
            }

            // Entries from getAnswerFriend are marked type 0 and listed first, then those from
            // getFieldFriend are marked type 1; the view gets one flat list with no section entry.
            private void bindRecommendFriends(FriendResult result) {
                List<MultiItemResult> list = new ArrayList<>();
                for (FriendBean answer : result.getAnswerFriend()) {
                    answer.setType(0);
                    list.add(new MultiItemResult(2, answer));
                }
                for (FriendBean field : result.getFieldFriend()) {
                    field.setType(1);
                    list.add(new MultiItemResult(2, field));
                }

                view.notifyDataChanged(list);
            }
        });
    }

    /**
     * friendAccounts is the list the SDK returned; this method appends to it and sorts it in place
     * before building the view entries.
     */
    public void loadFriend() {
        final List<String> friendAccounts = NIMClient.getService(FriendService.class).getFriendAccounts();

        //加上最近联系人到通讯录列表
        List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // Each P2P contact from recent sessions that is not yet in friendAccounts is appended
        // once, so accounts the user has chatted with also appear; team sessions are skipped.
        if (recentContacts != null) {
            for (RecentContact recentContact : recentContacts) {
                if (recentContact.getSessionType() == SessionTypeEnum.P2P && !friendAccounts.contains(recentContact.getContactId())) {
                    friendAccounts.add(recentContact.getContactId());
                }
            }
        }
        // 根据拼音排序
        if (friendAccounts == null || friendAccounts.size() == 0) {
            // No friend accounts and no P2P recent contacts: show the server recommendations
            // instead and clear the flag.
            loadRecommendFriend();
            isHasFriend = false;
            return;
        }
        isHasFriend = true;
        // The pinyin lookup, sort and grouping all run inside this Observable, which is handed to
        // subscribeOn; the result reaches the view only through onNext.
        Observable<List<MultiItemResult>> observable = Observable.create(new Observable.OnSubscribe<List<MultiItemResult>>() {
            @Override
            public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                // Pinyin is computed once per account from its display name, so the comparator
                // looks it up instead of converting on every comparison.
                Map<String, String> map = new HashMap<>();
                for (String account : friendAccounts) {
                    String nick = UserInfoHelper.getUserName(account);
                    map.put(account, PinyinUtils.toPinyin(nick));
                }

                // Accounts with an empty display name sort before every named one. Named accounts
                // compare by pinyin string, e.g. "li" before "wang". Any exception during a
                // comparison returns 1.
                Collections.sort(friendAccounts, new Comparator<String>() {
                    @Override
                    public int compare(String account1, String account2) {
                        String name1 = UserInfoHelper.getUserName(account1);
                        String name2 = UserInfoHelper.getUserName(account2);

                        if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                            try {
                                String pinyin1 = map.get(account1);
                                String pinyin2 = map.get(account2);

                                // A null pinyin is ordered before any non-null pinyin.
                                if (pinyin1 == null || pinyin2 == null) {
                                    return pinyin1 == null ? (pinyin2 == null ? 0 : -1) : 1;
                                }
                                return pinyin1.compareTo(pinyin2);
                            } catch (Exception e) {
                                return 1;
                            }
                        } else {
                            if (TextUtils.isEmpty(name1)) {
                                return TextUtils.isEmpty(name2) ? 0 : -1;
                            } else {
                                return 1;
                            }
                        }
                    }
                });

                // Walks the sorted accounts and inserts a letter entry whenever the uppercased
                // first pinyin character changes, e.g. li, liu, wang gives L, li, liu, W, wang.
                // Accounts with empty or missing pinyin are left out entirely.
                List<MultiItemResult> list = new ArrayList<>();
                String keep = null;
                for (String item : friendAccounts) {
                    String pinyinNoAccent = map.get(item);
                    if (!TextUtils.isEmpty(pinyinNoAccent)) {
                        String first = pinyinNoAccent.substring(0, 1).toUpperCase();
                        if (keep == null || !keep.equals(first)) {
                            keep = first;
                            list.add(new MultiItemResult<String>(3, 4, keep));
                        }

                        list.add(new MultiItemResult<String>(4, item));
                    }
                }
                subscriber.onNext(list);
            }
        });

        Subscriber<List<MultiItemResult>> subscriber = new Subscriber<List<MultiItemResult>>() {
            @Override
            public void onCompleted() {
            }

            // Errors are swallowed here, so a failure leaves the view's list as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<MultiItemResult> list) {
                view.notifyDataChanged(list);
            }
        };

        subscribeOn(observable, subscriber);
    }

    /**
     * Sends a verification-request friend invitation with a fixed postscript to the friend's
     * userId. Each outcome is reported only as a toast, and each toast is skipped when context is
     * null.
     */
    public void addFriend(FriendBean friend) {
        VerifyType verifyType;
        verifyType = VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(friend.getUserId(), verifyType, "好友请求附言"))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (context != null) {
                            ToastUtils.showLongToast(context, "发送添加好友成功，待对方验证");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        String reason = "发送添加好友失败";
                        if (context != null) {
                            ToastUtils.showLongToast(context, reason);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (context != null) {
                            ToastUtils.showLongToast(context, "发送添加好友失败");
                        }
                    }
                });
    }

    /**
     * Reflects the most recent loadFriend call only.
     */
    public boolean isHasFriend() {
        return isHasFriend;
    }
}
