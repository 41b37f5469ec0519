/*
 * Builds the party affairs home list from several separate requests, which a shared sorter merges
 * into sections. loadPartData resets the answer counter and sends the remind and notice request.
 * For managers it also sends the statistics and manager data requests; for members it sends the
 * member data request. Each answer, success or error, increases the counter and asks the sorter
 * for the rebuilt list. notifyDataChanged posts that list to the view on the UI thread only once
 * every expected answer has arrived. Event bus markers trigger either a full reload or only a
 * remind refresh.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.util.SparseArray;

import com.app.jianguyu.jiangxidangjian.event.Label;
import com.app.jianguyu.jiangxidangjian.event.MarkerFive;
import com.app.jianguyu.jiangxidangjian.event.MarkerSix;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.home.StatisResult;
import com.app.jianguyu.jiangxidangjian.bean.party.PartAffairBean;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyRemindResult;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.PersonSelectContract;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.base.BasePresenter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartAffairPresenter extends BasePresenter<PersonSelectContract.PersonSelectView> {

    /**
     * Holds the sections gathered so far. It is created in the constructor, so it is set before
     * any answer arrives.
     */
    private PartAffairSorter sorter;

    /**
     * Counts finished requests, success or error, since the last loadPartData; notifyDataChanged
     * reads it to gate updates. Each answer counts, builds and posts its list under the sorter's
     * lock, so the list posted last holds every section that has arrived.
     */
    private AtomicInteger responseAtomicCount = new AtomicInteger(0);
    /**
     * The last month reported by the statistics answer. It starts at 0 and keeps its previous
     * value when the reply's month is missing, empty or not all digits.
     */
    private int monthFromService;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRemindList(MarkerSix removeRemindBean) {
        getRemindAndNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestEvent(Label event) {
        loadPartData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartRefreshEvent(MarkerFive event) {
        loadPartData();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public PartAffairPresenter() {
        // Manager and member top item sequences passed to the sorter; the member sequence is the
        // same in both branches.
        int[] managerTopItems = new int[]{0, 1, 2, 7, 3, 4, 5};

        int[] memberTopItems = new int[]{0, 2, 6, 4, 5};
        // For this org code, the manager sequence places 7 after 3, and item 3 is paired with a
        // different title through a one-entry SparseArray.
        if ("A0052D".equals(UserSession.getInstance().getOrgCode())) {
            managerTopItems = new int[]{0, 1, 2, 3, 7, 4, 5};

            memberTopItems = new int[]{0, 2, 6, 4, 5};
            SparseArray<String> changedItems = new SparseArray<>(1);
            changedItems.put(3, "党建工作");
            sorter = new PartAffairSorter(managerTopItems, memberTopItems, changedItems);
        } else {
            sorter = new PartAffairSorter(managerTopItems, memberTopItems);
        }
    }

    public void loadPartData() {
        // Resetting before the requests go out makes the view wait again until all answers of this
        // round have been counted.
        responseAtomicCount.set(0);
        getRemindAndNotice();
        if (UserSession.getInstance().isManager()) {
            getStatisData(0, 0);
            getManagerPartyData();
        } else {
            getMemberPartyData();
        }
    }

    private void getMemberPartyData() {
        subscribeIOOn(ApiClient.getInstance().getCommunityInterface().getPartyhome(UserSession.getInstance().getUserId(), UserSession.getInstance().getOrgId()), new HttpSubscriber<PartAffairBean>(context, "result") {
                    @Override
                    public void onSuccess(PartAffairBean o) {
                        synchronized (sorter) {
                            showMemberPartyData(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the sorter rebuilds from what it already holds. The counter
                        // still goes up, so the list can be posted even when the last expected
                        // answer fails.
                        synchronized (sorter) {
                            responseAtomicCount.addAndGet(1);
                            notifyDataChanged(sorter.buildHomeItems());
                        }
                    }

                    public void showMemberPartyData(PartAffairBean res) {
                        responseAtomicCount.addAndGet(1);
                        notifyDataChanged(sorter.buildGuestPage(res));
                    }
                }
        );
    }

    private void getManagerPartyData() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getManagePartyhome(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getOrgId()), new HttpSubscriber<PartAffairBean>(context, "result") {
                    @Override
                    public void onSuccess(PartAffairBean o) {
                        synchronized (sorter) {
                            showManagerPartyData(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        synchronized (sorter) {
                            responseAtomicCount.addAndGet(1);
                            notifyDataChanged(sorter.buildHomeItems());
                        }
                    }

                    public void showManagerPartyData(PartAffairBean bean) {
                        responseAtomicCount.addAndGet(1);
                        notifyDataChanged(sorter.buildMemberPage(bean));
                    }
                }
        );
    }

    public void getStatisData(int year, int mon) {
        // Single-digit months get a leading zero: year y with mon 5 gives "y-05", and mon 11 gives
        // "y-11". If either argument is 0 the month is null, which is what loadPartData sends
        // through getStatisData(0, 0).
        String month = year != 0 && mon != 0 ? (year + "-" + (mon > 9 ? mon : "0" + mon)) : null;
        subscribeIOOn(ApiClient.getInstance().getCommunityInterface().datashow(month), new HttpSubscriber<StatisResult>(context) {
            @Override
            public void onSuccess(StatisResult o) {
                synchronized (sorter) {
                    showStatisData(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                synchronized (sorter) {
                    responseAtomicCount.addAndGet(1);
                    notifyDataChanged(sorter.buildHomeItems());
                }
            }

            public void showStatisData(StatisResult res) {
                responseAtomicCount.addAndGet(1);
                // The month is parsed only when it is not empty and is all digits; isNumeric by
                // itself would accept an empty string.
                if (res.getMonth() != null && !res.getMonth().isEmpty() && isNumeric(res.getMonth()))
                    monthFromService = Integer.parseInt(res.getMonth());
                // The sorter receives mon, the requested month, and not monthFromService, so the
                // default request passes it 0.
                notifyDataChanged(sorter.buildStatisPage(res, mon));
            }
        });
    }

    private void getRemindAndNotice() {
        subscribeIOOn(ApiClient.getInstance().getCommunityInterface().getHomeNoticeList(), new HttpSubscriber<PartyRemindResult>(context) {
            @Override
            public void onSuccess(PartyRemindResult o) {
                synchronized (sorter) {
                    showRemindAndNotice(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                synchronized (sorter) {
                    responseAtomicCount.addAndGet(1);
                    notifyDataChanged(sorter.buildHomeItems());
                }
            }

            public void showRemindAndNotice(final PartyRemindResult res) {
                responseAtomicCount.addAndGet(1);
                // Non-managers with a non-empty notice list also get that list through
                // onNamesLoaded, posted to the UI thread separately from the item list.
                if (!UserSession.getInstance().isManager() && !ContextUtils.isEmpty(res.getNoticeInfo().getList())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onNamesLoaded(res.getNoticeInfo().getList());
                        }
                    });
                }
                notifyDataChanged(sorter.buildRemindPage(res));
            }
        });
    }

    public void getGoingTitleCount() {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getGoingTitleCount(UserSession.getInstance().getDeptId()), new HttpSubscriber<Integer>(context) {
            @Override
            public void onSuccess(Integer o) {
                showGoingTitleCount(o);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showGoingTitleCount(Integer count) {
                // A positive count prompts at most once a day. The first answer of a day stores
                // today as yyyy-MM-dd and calls onCountLoaded. Later answers that day find today,
                // or today followed by "ed", already stored and stay silent.
                if (count > 0) {
                    String currDay = StringUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                    String savedDay = PrefsUtils.getString3(PartAffairPresenter.this.context, "newExamDay");
                    if (currDay.equals(savedDay) || (currDay + "ed").equals(savedDay)) {
                        //和保存的日期一致，就不提示
                    } else {
                        PrefsUtils.putValue(PartAffairPresenter.this.context, "newExamDay", StringUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                        view.onCountLoaded(count);
                    }
                } else {
                    // A count of zero or less clears the stored day, so the next positive count
                    // prompts again, even on the same day.
                    PrefsUtils.remove(PartAffairPresenter.this.context, "newExamDay");
                }
            }
        });
    }

    private void notifyDataChanged(final List<MultiItemResult> items) {
        // The role is read from the session when posting. For a manager, answers arriving as
        // remind, then statistics, then manager data give counts 1, 2 and 3, and only the third
        // posts. After that, every further answer posts its list right away.
        int requiredCount = 2;
        if (UserSession.getInstance().isManager()) {
            requiredCount = 3;
        }
        if (responseAtomicCount.get() >= requiredCount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.onItemsLoaded(items);
                }
            });

        }
    }

    public boolean isNumeric(String month) {
        // Scans from the last character down; reaching index -1 means every character was a digit.
        // So "12" gives true, "1a" and "-3" give false, and an empty string gives true.
        int i = month.length();
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(month.charAt(i)));
        return false;
    }

    /**
     * Returns 0 until a statistics answer has carried a numeric month.
     */
    public int getMonthFromService() {
        return monthFromService;
    }
}
