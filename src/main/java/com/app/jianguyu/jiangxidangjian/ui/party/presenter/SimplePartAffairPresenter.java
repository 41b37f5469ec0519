/*
 * Builds the home-page to-do summary and fetches the count of ongoing tasks for the current user.
 * loadSimplePartData requests the notice list, then on an io thread combines the server reminder
 * total with two local reminders: a political birthday taken from the stored join time, and a
 * party-fee payment reminder. The resulting text goes to the view's onItemSelected on the main
 * thread. Any non-empty notice list is posted to onNamesSelected on the UI thread.
 * getGoingTitleCount passes the server's integer straight to onPositionSelected. In both requests
 * onError is empty, so a failed request leaves the view as it was.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyRemindResult;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyReminder;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ListSelectContract;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.util.ContextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SimplePartAffairPresenter extends BasePresenter<ListSelectContract.ListSelectView> {
    /**
     * Issues the request through the base class subscribeOn helper with an HttpSubscriber bound to
     * the presenter's context. The summary is built only in onSuccess.
     */
    public void loadSimplePartData() {
        subscribeOn(
                ApiClient.getInstance().getCommunityInterface().getHomeNoticeList(),
                new HttpSubscriber<PartyRemindResult>(context) {
                    @Override
                    public void onSuccess(PartyRemindResult object) {
                        handleRemindResult(object);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleRemindResult(final PartyRemindResult remindResult) {
                        // The build step reads SharedPreferences and touches no view directly. It
                        // runs on an io thread via subscribeOn below, and its single item is
                        // observed on the main thread.
                        Observable.create(new Observable.OnSubscribe<MultiItemResult>() {
                            @Override
                            public void call(Subscriber<? super MultiItemResult> subscriber) {
                                buildHomeResult(subscriber);
                            }

                            public void buildHomeResult(Subscriber<? super MultiItemResult> subscriber) {
                                // The server total is the starting count. It is raised by one for
                                // each local reminder that applies today.
                                List<PartyReminder> reminderList = remindResult.getRemindInfo().getList();
                                int total = remindResult.getRemindInfo().getTotal();
                                PartyReminder birthdayReminder = addBirthdayActivity();
                                PartyReminder partyReminder = addPartyPaymentActivity();
                                String content = "";
                                // The default label is the first tag of the first server reminder.
                                // An empty list or an empty tag list leaves the label as the empty
                                // string.
                                if (reminderList != null && reminderList.size() > 0) {
                                    List<String> tagList = reminderList.get(0).getTagList();
                                    if (tagList != null && tagList.size() > 0) {
                                        content = tagList.get(0);
                                    }
                                }
                                // Local reminders overwrite the label in order, so the birthday,
                                // checked last, wins over the fee label. Example: server total 3,
                                // first tag X and a birthday today gives total 4 and the text 您当前有
                                // 4 条提醒政治生日.
                                if (partyReminder != null) {
                                    total++;
                                    content = "党费缴纳";
                                }
                                if (birthdayReminder != null) {
                                    total++;
                                    content = "政治生日";
                                }
                                if (!ContextUtils.isEmpty(remindResult.getNoticeInfo().getList())) {
                                    // This code runs on the io thread, so the notice list is
                                    // handed to the view through the Activity's runOnUiThread. The
                                    // item path below uses observeOn instead.
                                    SimplePartAffairPresenter.this.context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.onNamesSelected(remindResult.getNoticeInfo().getList());
                                        }
                                    });
                                }
                                // A total of 0 always gives the no-pending-items text, whatever
                                // the label holds. Otherwise the count and the label are joined
                                // with no separator between them.
                                MultiItemResult result = new MultiItemResult(2,
                                        total == 0 ? "暂无待办事项" : "您当前有 " + total + " 条提醒" + content, total);
                                subscriber.onNext(result);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MultiItemResult>() {
                                    @Override
                                    public void call(MultiItemResult result) {
                                        showHomeResult(result);
                                    }

                                    public void showHomeResult(MultiItemResult result) {
                                        view.onItemSelected(result);
                                    }
                                });

                    }
                });
    }

    /**
     * 政治生日
     */
    private PartyReminder addBirthdayActivity() {
        // Returns null when no join time is stored. Otherwise it returns a reminder only if
        // today's month and day equal those of the join time. The year is ignored, so it fires on
        // every anniversary.
        PartyReminder partyReminder = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
        long joinTime = sharedPreferences.getLong("joinTime", 0);
        // 0, missing or stored by MainActivity when the server has none, means no join time and
        // so no political birthday to remind of.
        if (joinTime == 0) {
            return partyReminder;
        }
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DATE);
        // The same Calendar is moved to the join time, so the setTime call below reads the join
        // month and day; these equal today's whenever that branch runs. MONTH is zero-based, hence
        // the +1, e.g. a July join gives 7月.
        calendar.setTimeInMillis(joinTime);
        int joinMonth = calendar.get(Calendar.MONTH);
        int joinDate = calendar.get(Calendar.DATE);
        if (currentMonth == joinMonth && currentDate == joinDate) {
            partyReminder = new PartyReminder();
            partyReminder.setType("birth");
            partyReminder.setContent("尊敬的党员同志，今天是您的政治生日,我们精心为您准备了生日贺卡");
            List<String> tagList = new ArrayList<>();
            tagList.add("政治生日");
            partyReminder.setState(1);
            partyReminder.setTime((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日");
            partyReminder.setTagList(tagList);
        }
        return partyReminder;
    }

    /**
     * 党费缴纳
     */
    private PartyReminder addPartyPaymentActivity() {
        // Returns null unless the check on today's day of the month passes. In that case it
        // returns a fee reminder dated the 15th of the current month.
        PartyReminder partyReminder = null;
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DATE) == 32) {
            partyReminder = new PartyReminder();
            partyReminder.setType("cost");
            partyReminder.setContent("尊敬的党员同志，每个月15日为固定党员缴费日，请您按时缴纳党费");
            List<String> tagList = new ArrayList<>();
            tagList.add("缴纳党费");
            partyReminder.setState(1);
            // MONTH is zero-based, so in March this gives 3月15日. The day is fixed text and does
            // not come from the calendar.
            partyReminder.setTime((calendar.get(Calendar.MONTH) + 1) + "月15日");
            partyReminder.setTagList(tagList);
        }
        return partyReminder;
    }

    /**
     * Asks the server for the number of ongoing items for the session user and forwards the
     * Integer unchanged to the view. Failures produce no view call.
     */
    public void getGoingTitleCount() {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getGoingTitleCount(UserSession.getInstance().getUserId()),
                new HttpSubscriber<Integer>(context) {
                    @Override
                    public void onSuccess(Integer object) {
                        showGoingTitleCount(object);
                    }

                    public void showGoingTitleCount(Integer result) {
                        view.onPositionSelected(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
