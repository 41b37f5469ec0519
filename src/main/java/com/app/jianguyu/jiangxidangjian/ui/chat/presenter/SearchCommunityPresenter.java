/*
 * Runs one keyword across several sources: IM friends and server unit members, IM teams, IM chat
 * messages, server Q&A, and server documents. Each search builds a list of typed rows and passes
 * it to deliver. For the single-category screens, deliver hands the list over as it is. For the
 * combined screen, deliver trims it into a section. searchAllList starts all five searches
 * together, so the view receives five separate loadDataSuc calls, in whatever order the results
 * come back.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.answer.QASearchBean;
import com.app.jianguyu.jiangxidangjian.bean.answer.SearchAnswerBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.SearchLibBean;
import com.app.jianguyu.jiangxidangjian.bean.user.SearchUser;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.FriendListContact;
import com.evverio.component.base.BasePresenter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches friends, unit members, teams and chat records in the IM service and on the server, and
 * Q&A and documents on the server. Row types: 0 title, 1 more, 2 member, 3 team, 4 message,
 * 5 answer, 6 friend account, 7 document. searchAllList hands each category to the view as a
 * section: a title, its first rows and a "more" row when there are more.
 */
public class SearchCommunityPresenter extends BasePresenter<FriendListContact.FriendListView> {
    /**
     * Number of rows a category shows in the combined list before a "more" row is added.
     */
    private static final int SECTION_SIZE = 3;
    private static final int PAGE_SIZE = 10;
    /**
     * Upper limit on messages read from each recent session when searching chat records.
     */
    private static final int MESSAGE_LIMIT = 100;

    /**
     * When set, chat records are searched in this session only.
     */
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void searchAllList(String key) {
        // Each category sets all, so every result is trimmed into a section. Q&A is searched with
        // answerType 1 and from the first page.
        searchContacts(key, true);
        searchTeamList(key, true);
        searchChatRecord(key, true);
        searchAnswerList(key, true, 1, true);
        searchLibList(key, true, true);
    }

    public void searchContacts(String key) {
        searchContacts(key, false);
    }

    public void searchTeamList(String key) {
        searchTeamList(key, false);
    }

    public void searchChatRecord(String key) {
        searchChatRecord(key, false);
    }

    /**
     * answerType 1 searches questions, 2 topics.
     */
    public void searchAnswerList(String key, boolean refresh, int answerType) {
        searchAnswerList(key, refresh, answerType, false);
    }

    public void searchLibList(String key, boolean refresh) {
        searchLibList(key, refresh, false);
    }

    /**
     * Friends whose name holds the key, then the members of the user's unit the server finds.
     */
    private void searchContacts(final String key, final boolean all) {
        // The matched friend accounts are kept so that server members already listed as friends
        // are skipped later. Friend rows come first in the list.
        final List<String> friends = new ArrayList<>();
        final List<MultiItemResult> rows = new ArrayList<>();
        for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            // A case-sensitive substring match on the display name.
            if (UserInfoHelper.getUserName(account).contains(key)) {
                friends.add(account);
                rows.add(new MultiItemResult<>(6, account));
            }
        }
        UserSession session = UserSession.getInstance();
        subscribeOn(ApiClient.getInstance().getHttpInterface().searchUnitMembers(session.getPhoneNumber(),
                session.getUuid(), session.getUnitId(), session.getPostType(), key),
                new HttpSubscriber<List<SearchUser>>(context) {
                    @Override
                    public void onSuccess(List<SearchUser> users) {
                        if (users != null) {
                            for (SearchUser user : users) {
                                // Removes duplicates by comparing the server user id with the IM
                                // friend account.
                                if (!friends.contains(user.getUserId())) {
                                    rows.add(new MultiItemResult<>(2, user));
                                }
                            }
                        }
                        deliver(all, 2, "联系人", rows, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed server request still delivers the friend matches found locally.
                        deliver(all, 2, "联系人", rows, true);
                    }
                });
    }

    private void searchTeamList(final String key, final boolean all) {
        // The team list is fetched asynchronously, and the section is delivered from its callback.
        // When teams is null, an empty result is delivered.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> teams, Throwable exception) {
                List<MultiItemResult> rows = new ArrayList<>();
                if (teams != null) {
                    for (Team team : teams) {
                        if (team.getName().contains(key)) {
                            rows.add(new MultiItemResult<>(3, team));
                        }
                    }
                }
                deliver(all, 3, "群聊", rows, true);
            }
        });
    }

    /**
     * Messages of the recent sessions whose text holds the key, newest session first.
     */
    private void searchChatRecord(final String key, final boolean all) {
        final List<MultiItemResult> rows = new ArrayList<>();
        MsgService msgService = NIMClient.getService(MsgService.class);
        List<RecentContact> contacts = new ArrayList<>();
        for (RecentContact recent : msgService.queryRecentContactsBlock()) {
            // With no sessionId, every recent session is searched. With one, only contacts having
            // that id are searched, whatever their session type.
            if (sessionId == null || sessionId.equals(recent.getContactId())) {
                contacts.add(recent);
            }
        }
        // With no sessions there would be no callbacks to trigger delivery, so the empty result is
        // handed over at once.
        if (contacts.isEmpty()) {
            deliver(all, 4, "聊天记录", rows, true);
            return;
        }
        // the records are handed on once every chat's messages have come back
        final int[] pending = {contacts.size()};
        // One query is issued per session. Matching rows collect in the order the callbacks
        // return. Example: for 3 sessions, pending starts at 3, and delivery happens only when the
        // third callback brings it to 0.
        for (RecentContact recent : contacts) {
            msgService.queryMessageList(recent.getContactId(), recent.getSessionType(), 0, MESSAGE_LIMIT)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                            if (messages != null) {
                                for (IMMessage message : messages) {
                                    // Messages with no text content are skipped.
                                    if (message.getContent() != null && message.getContent().contains(key)) {
                                        rows.add(new MultiItemResult<>(4, message));
                                    }
                                }
                            }
                            // Every callback decrements the counter, including one that returns
                            // null messages. Without this, a failed session would block delivery
                            // for good.
                            if (--pending[0] == 0) {
                                deliver(all, 4, "聊天记录", rows, true);
                            }
                        }
                    });
        }
    }

    private void searchAnswerList(String key, final boolean refresh, int answerType, final boolean all) {
        UserSession session = UserSession.getInstance();
        // getPage(refresh) picks the page number. On failure, rollbackPage(refresh) undoes the
        // page step, so the next load-more asks for the same page again.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().searchQACommentList(session.getPhoneNumber(),
                session.getUuid(), getPage(refresh), PAGE_SIZE, "", "", key, answerType),
                new HttpSubscriber<QASearchBean>(context) {
                    @Override
                    public void onSuccess(QASearchBean result) {
                        List<MultiItemResult> rows = new ArrayList<>();
                        if (result != null && result.getList() != null) {
                            for (SearchAnswerBean answer : result.getList()) {
                                rows.add(new MultiItemResult<>(5, answer));
                            }
                        }
                        deliver(all, 5, "问答", rows, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        rollbackPage(refresh);
                        // On failure an empty list is still delivered, so the view can end its
                        // refresh or load-more state.
                        deliver(all, 5, "问答", new ArrayList<MultiItemResult>(), refresh);
                    }
                });
    }

    private void searchLibList(String key, final boolean refresh, final boolean all) {
        UserSession session = UserSession.getInstance();
        // Documents page the same way as Q&A, with PAGE_SIZE rows per page.
        subscribeOn(ApiClient.getInstance().getLibraryInterface().searchDocumentList(session.getPhoneNumber(),
                session.getUuid(), getPage(refresh), PAGE_SIZE, "", "", key),
                new HttpSubscriber<List<SearchLibBean>>(context) {
                    @Override
                    public void onSuccess(List<SearchLibBean> docs) {
                        List<MultiItemResult> rows = new ArrayList<>();
                        if (docs != null) {
                            for (SearchLibBean doc : docs) {
                                rows.add(new MultiItemResult<>(7, doc));
                            }
                        }
                        deliver(all, 7, "文库", rows, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        rollbackPage(refresh);
                        deliver(all, 7, "文库", new ArrayList<MultiItemResult>(), refresh);
                    }
                });
    }

    /**
     * For the "all" list, a section: rows sort under the category through their parent type.
     */
    private void deliver(boolean all, int type, String title, List<MultiItemResult> rows, boolean refresh) {
        // Single-category screens get the raw rows, with the caller's refresh flag kept for
        // paging.
        if (!all) {
            view.loadDataSuc(rows, refresh);
            return;
        }
        List<MultiItemResult> section = new ArrayList<>();
        // An empty category delivers an empty section and no title. Example: 5 team rows give a
        // title, 3 rows tagged with parent type 3, and a "more" row, 5 entries in all. Exactly 3
        // rows give a title and 3 rows, with no "more" row.
        if (!rows.isEmpty()) {
            section.add(new MultiItemResult<>(0, type, title));
            for (int i = 0; i < rows.size() && i < SECTION_SIZE; i++) {
                rows.get(i).setParentType(type);
                section.add(rows.get(i));
            }
            if (rows.size() > SECTION_SIZE) {
                section.add(new MultiItemResult<>(1, type, title));
            }
        }
        // Sections are always delivered with refresh true, whatever refresh was passed in.
        view.loadDataSuc(section, true);
    }
}
