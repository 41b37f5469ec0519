/*
 * Presents share targets for a chat share screen and sends the shared content to the chosen ones.
 * getRecentContact, queryTeamList and queryPartList each load one kind of target and hand it to
 * the view, and two of them keep a copy in fields that search later filters. queryPartList merges
 * unit members with friend accounts, sorts them by pinyin and inserts letter headers, so search
 * must run after it to filter contacts. The share overloads read the single piece of content held
 * by ShareSelectionActivity and either send it as a custom NIM message or, for a card, post it on
 * EventBus.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.presenter;

import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.event.CardHolder;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.chat.CardBean;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleShareBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CustomAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.FileAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.NewsShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.PicShareAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.VideoShareAttachment;
import com.app.jianguyu.jiangxidangjian.ui.chat.ShareSelectionActivity;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.TeamListContact;
import com.app.jianguyu.jiangxidangjian.util.PinyinUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BasePresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SharePresenter extends BasePresenter<TeamListContact.TeamListView> {

    /**
     * Letter header row placed before each pinyin group; its item type 1 is distinct from the type
     * 2 given to friend-only MultiItemResult rows.
     */
    public static class SectionHeader implements MultiItemEntity {
        private String letter;

        public SectionHeader(String letter) {
            this.letter = letter;
        }

        public String getLetter() {
            return letter;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Copy of the last recent-contact query, filtered by search; stays null until getRecentContact
     * has returned, and search skips recent matching while it is null.
     */
    private List<RecentContact> recentContacts;
    /**
     * Sorted flat list of unit contacts and friend-only rows without section headers, filled by
     * queryPartList and filtered by search.
     */
    private List<MultiItemEntity> contacts;

    public void getRecentContact() {
        // The callback always replaces the cached list with a new one, so a null result leaves an
        // empty cache rather than the previous one.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                showRecentContacts(code, recents, e);
            }

            public void showRecentContacts(int code, List<RecentContact> recentContacts, Throwable e) {
                SharePresenter.this.recentContacts = new ArrayList<>();
                if (recentContacts != null)
                    SharePresenter.this.recentContacts.addAll(recentContacts);
                // The view receives the list as delivered by the SDK, which may be null, not the
                // cached copy.
                view.showRecentContacts(recentContacts);
            }
        });
    }


    public void queryTeamList() {
        // onFailed and onException are empty, so on failure the view gets no call at all.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                showTeams(teams);
            }

            public void showTeams(List<Team> teams) {
                view.showTeams(teams);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    public void queryPartList() {
        String idNum = UserSession.getInstance().getIdNum();
        String unitId = UserSession.getInstance().getUnitId();
        // Loads the member list of the current user's unit, keyed by its id number and unit id,
        // and parses the "datamap" part of the response.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitUserList(idNum, unitId)
                , new HttpSubscriber<List<Contact>>(context, "datamap") {
            @Override
            public void onSuccess(List<Contact> data) {
                onContactsLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                // An error only calls showLoading on the view; nothing is cached, so contacts
                // stays at its previous value.
                view.showLoading();
            }

            public void onContactsLoaded(final List<Contact> data) {
                subscribeOn(Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        emitContacts((Subscriber<? super List<MultiItemEntity>>) o);
                    }

                    public void emitContacts(Subscriber<? super List<MultiItemEntity>> subscriber) {
                        //加载好友账号，补充单位通讯录中没有的联系人
                        List<String> recentContactAccounts = NIMClient.getService(FriendService.class).getFriendAccounts();
                        List<MultiItemEntity> showDatas = new ArrayList<>();
                        if (recentContactAccounts != null && recentContactAccounts.size() > 0) {
                            for (String recelentAccount : recentContactAccounts) {
                                boolean isRepeat = false;
                                // Linear scan over the unit list for each friend, so the cost
                                // grows with friends times members; a friend whose id matches any
                                // user_id is dropped.
                                for (Contact contact : data) {
                                    if (contact.getUser_id().equals(recelentAccount)) {
                                        isRepeat = true;
                                        break;
                                    }
                                }
                                if (!isRepeat) {
                                    MultiItemResult stringResult = new MultiItemResult(2, recelentAccount);
                                    showDatas.add(stringResult);
                                }
                            }
                        }
                        showDatas.addAll(data);
                        // Caches every item's pinyin, which the sort below skips for a single item.
                        for (MultiItemEntity item : showDatas) {
                            getPinYin(item);
                        }
                        // Sorting by the cached pinyin makes equal first letters adjacent, which
                        // the header loop below relies on. For example "zhangsan", "lisi",
                        // "zhaoliu" become lisi, zhangsan, zhaoliu.
                        Collections.sort(showDatas, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByPinyin((MultiItemEntity) o1, (MultiItemEntity) o2);
                            }

                            public int compareByPinyin(MultiItemEntity o1, MultiItemEntity o2) {
                                return getPinYin(o1).compareTo(getPinYin(o2));
                            }
                        });
                        // The sorted list is cached before headers are added, so search filters
                        // plain rows and rebuilds headers itself.
                        contacts = showDatas;
                        List<MultiItemEntity> items = new ArrayList<>();
                        String lastTag = null;
                        // A header is emitted whenever the first letter changes. For the sorted
                        // example this gives L, lisi, Z, zhangsan, zhaoliu. Rows whose cached
                        // pinyin is null or empty are left out of the shown list but stay in
                        // contacts.
                        for (MultiItemEntity item : showDatas) {
                            if (TextUtils.isEmpty(getPinYinByTag(item)))
                                continue;
                            String currentTag = getPinYinByTag(item).substring(0, 1).toUpperCase();
                            if (lastTag == null || !lastTag.equals(currentTag)) {
                                SectionHeader header = new SectionHeader(currentTag);
                                items.add(header);

                                lastTag = currentTag;
                            }
                            items.add(item);
                        }
                        subscriber.onNext(items);
                    }
                }), new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        displayItems((List<MultiItemEntity>) o);
                    }

                    public void displayItems(List<MultiItemEntity> showDatas) {
                        view.showItems(showDatas);
                    }
                });
            }
        });
    }

    /**
     * Sort key with a side effect. It caches the pinyin on the item (setPinyin on a Contact,
     * setTag on a MultiItemResult), and getPinYinByTag only reads that cache, so this must run on
     * every item before any grouping or search. Contacts with an empty name return " ".
     */
    private String getPinYin(MultiItemEntity item) {
        if (item == null)
            return " ";
        if (item instanceof Contact) {
            Contact contact = (Contact) item;
            if (!TextUtils.isEmpty(contact.getUser_name())) {
                String pinyin = PinyinUtils.toPinyin(contact.getUser_name());
                contact.setPinyin(pinyin);
                return pinyin;
            }
        } else if (item instanceof MultiItemResult) {
            MultiItemResult stringResult = (MultiItemResult) item;
            String pinyin = PinyinUtils.toPinyin(UserInfoHelper.getUserDisplayName((String) stringResult.getData()));
            stringResult.setTag(pinyin);
            return pinyin;
        }
        return " ";
    }

    /**
     * Reads only the value cached by getPinYin and never computes pinyin, so before that runs it
     * returns whatever the item already holds.
     */
    private String getPinYinByTag(MultiItemEntity item) {
        if (item == null)
            return " ";
        if (item instanceof Contact) {
            Contact contact = (Contact) item;
            return contact.getPinyin();
        } else if (item instanceof MultiItemResult) {
            MultiItemResult stringResult = (MultiItemResult) item;
            return (String) stringResult.getTag();
        }
        return " ";
    }

    /**
     * Name used for search matching. Friend-only rows resolve it from the account through
     * UserInfoHelper, and unknown item types give " ".
     */
    private String getContactName(MultiItemEntity item) {
        if (item == null)
            return " ";
        if (item instanceof Contact) {
            Contact contact = (Contact) item;
            return contact.getUser_name();
        } else if (item instanceof MultiItemResult) {
            MultiItemResult stringResult = (MultiItemResult) item;
            return UserInfoHelper.getUserName((String) stringResult.getData());
        }
        return " ";
    }

    /**
     * Single-target share: lowercases the id and opens the chat with that target after sending.
     */
    public void share(String tid, boolean isTeam) {
        share(tid.toLowerCase(), true, isTeam);
    }

    /**
     * Batch share over parallel lists, where isTeams.get(i) tells whether tids.get(i) is a team.
     * isTeams must be at least as long as tids. No chat is opened per target; one toast is shown
     * and the activity is finished once after all sends.
     */
    public void share(List<String> tids, List<Boolean> isTeams) {
        int i = 0;
        for (String tid : tids) {
            if (isTeams.get(i)) {
                share(tid, false, true);
            } else {
                share(tid, false, false);
            }
            i++;
        }
        ToastUtils.showToast(context, "分享成功");
        ((BaseActivity) getContext()).oldFinish();
    }

    /**
     * Does nothing unless the context is the share selection screen, which holds the content. Only
     * the first non-null content is shared, checked in the order news, card, file, circle, learn.
     */
    private void share(String tid, boolean redirect, boolean isTeam) {
        if (!(context instanceof ShareSelectionActivity))
            return;

        ShareSelectionActivity shareActivity = (ShareSelectionActivity) context;
        if (shareActivity.getRsNews() != null) {
            shareNews(tid, shareActivity.getRsNews(), isTeam);
        } else if (shareActivity.getCard() != null) {
            // A card is not sent from here. shareCard posts it and finishes the screen, so the
            // early return skips the redirect below.
            shareCard(tid, shareActivity.getCard());
            return;
        } else if (shareActivity.getFileInfo() != null) {
            shareFile(tid, shareActivity.getFileInfo(), isTeam);
        } else if (shareActivity.getCircleShare() != null) {
            shareCircle(tid, shareActivity.getCircleShare(), isTeam);
        } else if (shareActivity.getLearn() != null) {
            shareLearn(tid, shareActivity.getLearn(), isTeam);
        }
        // With redirect, sets the UIKit sharing flag, opens the team or one-to-one session for
        // tid, then finishes the share screen.
        if (redirect) {
            NimUIKit.setIsShareing(true);
            if (isTeam)
                SessionHelper.startTeamSession(context, tid);
            else
                SessionHelper.startP2PSession(context, tid);
            ((BaseActivity) getContext()).oldFinish();
        }
    }

    private void shareCircle(String tid, CircleShareBean circleBean, boolean isTeam) {
        CustomAttachment prepareAttachment;
        // Type 1 is shared as a video with a thumbnail, and any other type as a picture. The same
        // fixed message text is used for both.
        if (circleBean.getType() == 1) {
            prepareAttachment = VideoShareAttachment.createAttchment(circleBean.getUrl(),
                    circleBean.getThumbUrl(), circleBean.getWidth(), circleBean.getHeight());
        } else {
            prepareAttachment = PicShareAttachment.createAttchment(circleBean.getUrl(), circleBean.getWidth(), circleBean.getHeight());
        }
        IMMessage msg = MessageBuilder.createCustomMessage(tid, isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                "视频", prepareAttachment);
        // The second argument false sends this as a new message, not a resend. The result is not
        // observed.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
    }

    /**
     * Wraps the library document's name, size, type, url and doc id in a file attachment sent as a
     * custom message to the team or person.
     */
    private void shareFile(String tid, FileInfoBean fileInfo, boolean isTeam) {
        FileAttachment prepareAttachment = FileAttachment.createAttchment(fileInfo.getFileName(), fileInfo.getFileSize(),
                fileInfo.getFileType(), fileInfo.getFileUrl(), fileInfo.getDocId());
        IMMessage message = MessageBuilder.createCustomMessage(tid, isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                "文库文档", prepareAttachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private void shareNews(String tid, RsNews news, boolean isTeam) {
        String picPath = null;
        // Images are stored as one comma-separated string, and only the first is attached. For
        // example "a.jpg,b.jpg" gives "a.jpg"; an empty string leaves picPath null.
        if (!TextUtils.isEmpty(news.getImgs())) {
            String[] imgs = news.getImgs().split(",");
            picPath = imgs[0];
        }
        NewsShareAttachment prepareAttachment = NewsShareAttachment.createAttachment(
                news.getTitle(), news.getItemType() == 1 ? "video" : "", picPath,
                news.getVideo(), news.getChannelId(), news.getId());
        IMMessage message = MessageBuilder.createCustomMessage(tid, isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                "新闻资讯", prepareAttachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
    /**
     * Learning items reuse the news attachment. Item type 2 is "video", any other type is "study",
     * and the channel is fixed at 0. The id must be a numeric string, because Long.parseLong
     * throws NumberFormatException otherwise.
     */
    private void shareLearn(String tid, LearningListBean news, boolean isTeam) {
        String picPath = null;
        if (!ContextUtils.isEmpty(news.getPicPath())) {
            picPath = news.getPicPath().get(0);
        }
        NewsShareAttachment prepareAttachment = NewsShareAttachment.createAttachment(
                news.getTitle(), news.getItemType() == 2 ? "video" : "study", picPath,
                news.getVideoPath(), 0, Long.parseLong(news.getId()));
        IMMessage message = MessageBuilder.createCustomMessage(tid, isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                "学习教育", prepareAttachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * The card uses tid as its account, and an empty card name falls back to the UIKit name for
     * tid. The attachment is handed off through a CardHolder event instead of being sent, and the
     * screen is closed.
     */
    private void shareCard(String tid, CardBean card) {
        CardAttachment prepareAttachment = CardAttachment.createAttchment(
                tid, TextUtils.isEmpty(card.getName()) ? UserInfoHelper.getUserName(tid) : card.getName(), card.getContent());
        EventBus.getDefault().post(new CardHolder(prepareAttachment));
        if (context != null)
            context.finish();
    }

    /**
     * Runs two independent filters, one per cache, and each runs only if its cache has been
     * loaded. Matching is a case-sensitive substring test, so an empty search matches every
     * non-null name.
     */
    public void search(final String search) {
        if (recentContacts != null) {
            subscribeOn(Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    emitRecentMatches((Subscriber<? super List<RecentContact>>) o);
                }

                public void emitRecentMatches(Subscriber<? super List<RecentContact>> subscriber) {
                    List<RecentContact> matches = new ArrayList<>();
                    for (RecentContact contact : recentContacts) {
                        // Every recent contact is looked up with the P2P session type when its
                        // title name is resolved.
                        String name = UserInfoHelper.getUserTitleName(contact.getContactId(), SessionTypeEnum.P2P);
                        if (!TextUtils.isEmpty(name) && name.contains(search)) {
                            matches.add(contact);
                        }
                    }
                    subscriber.onNext(matches);
                    subscriber.onCompleted();
                }
            }), new Subscriber() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    displayRecentResults((List<RecentContact>) o);
                }

                public void displayRecentResults(List<RecentContact> matches) {
                    // An empty result only hides loading and leaves the previously shown recent
                    // list in place.
                    if (matches == null || matches.size() == 0) {
                        view.hideLoading();
                    } else {
                        view.updateRecentContacts(matches);
                    }
                }
            });
        }
        if (contacts != null) {
            subscribeOn(Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    emitContactMatches((Subscriber<? super List<MultiItemEntity>>) o);
                }

                public void emitContactMatches(Subscriber<? super List<MultiItemEntity>> subscriber) {
                    List<MultiItemEntity> matches = new ArrayList<>();
                    // contacts is already sorted by pinyin, so the matches keep that order and the
                    // header loop below groups them correctly without sorting again.
                    for (MultiItemEntity item : contacts) {
                        String name = getContactName(item);
                        if (name != null && name.contains(search)) {
                            matches.add(item);
                        }
                    }
                    List<MultiItemEntity> finalResult = new ArrayList<>();
                    String lastTag = null;
                    for (MultiItemEntity item : matches) {
                        if (TextUtils.isEmpty(getPinYinByTag(item)))
                            continue;
                        String currentTag = getPinYinByTag(item).substring(0, 1).toUpperCase();
                        if (lastTag == null || !lastTag.equals(currentTag)) {
                            SectionHeader header = new SectionHeader(currentTag);
                            finalResult.add(header);

                            lastTag = currentTag;
                        }
                        finalResult.add(item);
                    }
                    subscriber.onNext(finalResult);
                    subscriber.onCompleted();
                }
            }), new Subscriber() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    displayContactResults((List<MultiItemEntity>) o);
                }

                public void displayContactResults(List<MultiItemEntity> matches) {
                    // As for recent contacts, no matches only hides loading, and the view keeps
                    // its last item list.
                    if (matches == null || matches.size() == 0) {
                        view.hideLoading();
                    } else {
                        view.updateItems(matches);
                    }
                }
            });
        }
    }
}
