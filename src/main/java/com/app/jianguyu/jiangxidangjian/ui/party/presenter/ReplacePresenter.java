/*
 * Loads unit replacement (换届) data for the logged-in user's unit from the community interface: the
 * unit's own record, paged records of sub-units with optional name and parent filters, the list of
 * sub-units, and a tip request. getMyReplacement stores the own-unit row in mineReplace, and each
 * later refresh of the sub-unit list puts that row back at the top when no name filter is set, so
 * the own section appears only if getMyReplacement has already succeeded. The page index and the
 * sub-unit cache live in fields shared across calls.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.unit.ReplaceBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.SubUnitBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ReplacementContract;
import com.evverio.component.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 换届presenter
 */
public class ReplacePresenter extends BasePresenter<ReplacementContract.ReplacementView> {

    /**
     * Index of the sub-unit page last requested; a refresh sets it to 0 and that value is sent as
     * is, and each load-more adds one.
     */
    private int page;
    /**
     * Cache of the sub-unit list. It stays null until getSubUnitList succeeds, and replacementTip
     * also overwrites it.
     */
    private List<SubUnitBean> subUnitBeans;
    /**
     * The own-unit record row, kept so refreshes of the sub-unit list can show it again without
     * another request.
     */
    MultiItemResult<ReplaceBean> mineReplace;

    public void getMyReplacement() {

        subscribeOn(ApiClient.getInstance().getCommunityInterface().listUnitReplacement(UserSession.getInstance().getUnitId()),
                new HttpSubscriber<ReplaceBean>(context, "replacementInfo") {

                    @Override
                    public void onSuccess(ReplaceBean o) {
                        handleReplace(o);
                    }

                    public void handleReplace(ReplaceBean bean) {
                        List<MultiItemResult> list = new ArrayList<>();
                        // Section header row (type 0), followed by the own record as a type-1 row
                        // whose flag is true; sub-unit rows use false.
                        list.add(new MultiItemResult(0, "我的换届", "1"));
                        mineReplace = new MultiItemResult<ReplaceBean>(1, bean, true);
                        list.add(mineReplace);
                        view.getMineReplacementSuc(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Requests 20 sub-unit records per page, filtered by name and parentId. A refresh restarts at
     * page 0 and adds section headers; load-more moves to the next page and appends rows only.
     */
    public void getSubReplacements(final boolean refresh, final String name, String parentId) {
        if (refresh) {
            page = 0;
        } else {
            page++;
        }
        // Keeps the page this call asked for, so onError can tell whether a later call has already
        // moved page. For example, a failed load-more of page 3 resets page to 2 only if page is
        // still 3.
        final int requestedPage = page;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().listSubUnitReplacement(page, 20, UserSession.getInstance().getUnitId(), parentId, name),
                new HttpSubscriber<List<ReplaceBean>>(context, "rows") {

                    @Override
                    public void onSuccess(List<ReplaceBean> o) {
                        handleList(o);
                    }

                    public void handleList(List<ReplaceBean> list) {
                        List<MultiItemResult> result = new ArrayList<>();
                        // On refresh, the own section comes first only when the name filter is
                        // empty and mineReplace is loaded. The "下级换届" header is added only when
                        // this page has at least one row.
                        if (refresh) {
                            if (TextUtils.isEmpty(name) && mineReplace != null) {
                                result.add(new MultiItemResult(0, "我的换届", "1"));
                                result.add(mineReplace);
                            }
                            if (null != list && list.size() > 0) {
                                result.add(new MultiItemResult(0, "下级换届"));
                            }
                        }
                        if (list != null) {
                            for (ReplaceBean bean : list) {
                                result.add(new MultiItemResult(1, bean, false));
                            }
                        }
                        // The refresh flag lets the view choose between replacing its rows and
                        // appending to them.
                        view.getReplacementsSuc(refresh, result);
                    }

                    // A failed load-more rolls the page index back so the same page is requested
                    // again, and ends the load-more with no rows.
                    @Override
                    public void onError(Throwable e) {
                        if (!refresh && page == requestedPage) {
                            page = requestedPage - 1;
                        }
                        // A failed refresh sends nothing to the view and leaves page at 0.
                        if (!refresh && view != null) {
                            view.getReplacementsSuc(false, new ArrayList<MultiItemResult>());
                        }
                    }
                });
    }

    /**
     * Returns the cached sub-unit list when present; otherwise it fetches the list once and caches
     * it.
     */
    public void getSubUnitList() {
        if (null == subUnitBeans) {
            subscribeOn(ApiClient.getInstance().getCommunityInterface().listSubUnitInfo(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUnitId()),
                    new HttpSubscriber<List<SubUnitBean>>(context, "subUnitInfo") {

                        @Override
                        public void onSuccess(List<SubUnitBean> o) {
                            handleSubUnits(o);
                        }

                        public void handleSubUnits(List<SubUnitBean> list) {
                            subUnitBeans = list;
                            // Inserts a "全部" entry at index 0 of the same list object that was
                            // cached, so later cached calls also start with "全部". The returned
                            // list must be mutable.
                            list.add(0, new SubUnitBean("全部"));
                            view.getSubUnitListSuc(list);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            // Cache hit: the view is called straight away, with no request.
            view.getSubUnitListSuc(subUnitBeans);
        }
    }

    /**
     * Sends filed and type to replacementTip. The returned list replaces the cache without a "全部"
     * entry, so a later getSubUnitList returns exactly this list.
     */
    public void replacementTip(String filed, int type) {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().replacementTip(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), filed, type),
                new HttpSubscriber<List<SubUnitBean>>(context, "subUnitInfo") {

                    @Override
                    public void onSuccess(List<SubUnitBean> o) {
                        handleSubUnits(o);
                    }

                    public void handleSubUnits(List<SubUnitBean> list) {
                        subUnitBeans = list;
                        view.getSubUnitListSuc(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
