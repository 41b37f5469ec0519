/*
 * Lists who signed on one date, paging through one of three server endpoints and showing loading,
 * empty and end-of-list states. newInstance stores the date and the tab flag in arguments, and
 * initView shows the date. The list, adapter and first request are set up only after the enter
 * animation ends. The host SignManagerActivity's SignInfo picks the endpoint: type 1 uses the
 * first-branch list, otherwise the secretary flag chooses between the general and secretary lists.
 * pageIndex is shared state: load-more raises it, a failed later page lowers it, and a tab event
 * resets it to 1.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignUserInfo;
import com.app.jianguyu.jiangxidangjian.event.ExpandedHolder;
import com.app.jianguyu.jiangxidangjian.event.VisibleHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.RxTimer;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SignHistoryFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.sign_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;

    private RecyclerEmptyHelper loadingHelper;
    private SignManagerActivity.SignAdapter adapter;
    private int year;
    private int month;
    private int day;

    /**
     * 1-based page number sent with every request; only page 1 replaces the adapter's data, and
     * later pages append.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Starts from the isSJSign argument, then is overwritten from the host activity in
     * onEnterAnimationEnd and by ExpandedHolder events.
     */
    private boolean sjTab;

    public static SignHistoryFragment newInstance(int year,int month,int day,boolean isSJSign) {
        Bundle args = new Bundle();
        args.putInt("year",year);
        args.putInt("month",month);
        args.putInt("day",day);
        args.putBoolean("isSJSign",isSJSign);
        SignHistoryFragment fragment = new SignHistoryFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_sign_history;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        day = getArguments().getInt("day");
        sjTab = getArguments().getBoolean("isSJSign");
        // Same label format as the calendar screen, which passes this date in.
        tvSignDate.setText(String.format(Locale.getDefault(),"%d年%d月%d日",year,month,day));
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // loadingHelper and adapter exist only after this method runs, so no load method may be
        // called before it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SignManagerActivity.SignAdapter(new ArrayList<>(1));
        recyclerView.setAdapter(adapter);
        loadingHelper = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(),recyclerView).build();
        loadingHelper.showLoading();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        if (getActivity() != null){
            // The host activity's tab overrides the isSJSign argument read in initView.
            sjTab =((SignManagerActivity)getActivity()).isFirstSJTab();
            SignInfo signInfo = ((SignManagerActivity)getActivity()).getSignInfo();
            if (signInfo!=null && signInfo.getType()==1){
                loadFirstBranchSigns();
            }else{
                // Posted only on this branch, so a type-1 user never posts the page as visible.
                EventBus.getDefault().post(new VisibleHolder(true));
                if (!sjTab){
                    loadGeneralSigns();
                }else{
                    loadSecretarySigns();
                }
            }

        }

    }

    /**
     * Requests page pageIndex of the general list for a zero-padded date: month 3 and day 7 become
     * "year-03-07". Items are tagged with view type 1.
     */
    private void loadGeneralSigns(){
        // Clears the footer before each request so an earlier end-of-list footer does not stay up
        // during loading.
        loadingHelper.removeFooter();
        String month_str = month >9 ?month+"":("0"+month);
        String day_str = day >9 ?day+"":("0"+day);
        String signDate = year+"-"+month_str +"-"+day_str;
        subscribeIOOn(ApiClient.getInstance().getOfficeInterface().getGeneralBSignList(pageIndex,pageSize,signDate), new HttpSubscriber<SignUserInfo>(getContext(),"result") {
            @Override
            public void onSuccess(SignUserInfo o) {
                handleSigns(o);
            }

            public void handleSigns(SignUserInfo info){
                // The load-more spinner stops at once, while the list update waits 50 ms and runs
                // on the main thread through RxTimer, tied to this fragment.
                refreshLayout.finishLoadMore();
                RxTimer.runDelayedOnMain(50, SignHistoryFragment.this, new Action1() {
                    @Override
                    public void call(Object o) {
                        refreshList((Long)o);
                    }
                    public void refreshList(Long tick){
                        // An empty later page also shows the no-data view, and pageIndex keeps the
                        // empty page's number.
                        if (info == null || ContextUtils.isEmpty(info.getList())){/*没有数据的时候也要刷新ui*/
                            loadingHelper.showNoData();
                        }else{
                            List<MultiItemResult> multiItemResults = new ArrayList<>();
                            for (SignUserInfo.SignUserInfoBean userInfoBean : info.getList()){
                                multiItemResults.add(new MultiItemResult(1,userInfoBean));
                            }
                            // pageIndex is read when the delayed action runs, not when the request
                            // was sent.
                            if (pageIndex == 1){
                                adapter.setNewData(multiItemResults);
                            }else{
                                adapter.addData(multiItemResults);
                            }
                            // The footer depends on whether the RecyclerView is full, as judged by
                            // RefreshHelper, not on how many items the page returned.
                            if (RefreshHelper.isListFull(recyclerView)){
                                loadingHelper.showNoMoreFooter();
                            }else{
                                loadingHelper.removeFooter();
                            }

                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Every failure goes through onLoadFailed, which handles the page counter and the
                // empty view.
                onLoadFailed();
            }
        });
    }


    /**
     * Same flow as loadGeneralSigns against the secretary endpoint. Items are tagged with view
     * type 2, and the subscriber gets the activity rather than the context.
     */
    private void loadSecretarySigns(){
        loadingHelper.removeFooter();
        String month_str = month >9 ?month+"":("0"+month);
        String day_str = day >9 ?day+"":("0"+day);
        subscribeIOOn(ApiClient.getInstance().getOfficeInterface().getShuJiSignList(pageIndex,pageSize,year+"-"+month_str +"-"+day_str), new HttpSubscriber<SignUserInfo>(getActivity(),"result") {
            @Override
            public void onSuccess(SignUserInfo o) {
                handleSigns(o);
            }

            public void handleSigns(SignUserInfo info){
                refreshLayout.finishLoadMore();
                RxTimer.runDelayedOnMain(50, SignHistoryFragment.this, new Action1() {
                    @Override
                    public void call(Object o) {
                        refreshList((Long)o);
                    }
                    public void refreshList(Long tick){
                        if (info == null || ContextUtils.isEmpty(info.getList())){/*没有数据的时候也要刷新ui*/
                            loadingHelper.showNoData();
                        }else{
                            List<MultiItemResult> multiItemResults = new ArrayList<>();
                            for (SignUserInfo.SignUserInfoBean userInfoBean : info.getList()){
                                multiItemResults.add(new MultiItemResult(2,userInfoBean));
                            }
                            if (pageIndex == 1){
                                adapter.setNewData(multiItemResults);
                            }else{
                                adapter.addData(multiItemResults);
                            }
                            if (RefreshHelper.isListFull(recyclerView)){
                                loadingHelper.showNoMoreFooter();
                            }else{
                                loadingHelper.removeFooter();
                            }

                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed();
            }
        });
    }


    /**
     * Same flow as loadGeneralSigns against the first-branch endpoint with view type 1. It tests
     * the list for null and emptiness directly instead of through ContextUtils.
     */
    private void loadFirstBranchSigns(){
        loadingHelper.removeFooter();
        String month_str = month >9 ?month+"":("0"+month);
        String day_str = day >9 ?day+"":("0"+day);
        subscribeIOOn(ApiClient.getInstance().getOfficeInterface().getFirstBzbSignList(pageIndex,pageSize,year+"-"+month_str +"-"+day_str), new HttpSubscriber<SignUserInfo>(getContext(),"result") {
            @Override
            public void onSuccess(SignUserInfo o) {
                handleSigns(o);
            }

            public void handleSigns(SignUserInfo info){
                refreshLayout.finishLoadMore();
                RxTimer.runDelayedOnMain(50, SignHistoryFragment.this, new Action1() {
                    @Override
                    public void call(Object o) {
                        refreshList((Long) o);
                    }

                    public void refreshList(Long tick) {
                        if (info == null || info.getList() == null || info.getList().isEmpty()) {/*没有数据的时候也要刷新ui*/
                            loadingHelper.showNoData();
                        } else {
                            List<MultiItemResult> multiItemResults = new ArrayList<>();
                            for (SignUserInfo.SignUserInfoBean userInfoBean : info.getList()) {
                                multiItemResults.add(new MultiItemResult(1, userInfoBean));
                            }
                            if (pageIndex == 1) {
                                adapter.setNewData(multiItemResults);
                            } else {
                                adapter.addData(multiItemResults);
                            }
                            if (RefreshHelper.isListFull(recyclerView)) {
                                loadingHelper.showNoMoreFooter();
                            } else {
                                loadingHelper.removeFooter();
                            }

                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed();
            }
        });

    }



    /**
     * Runs on the IO thread: the spinner is stopped, a failed later page is stepped back so it is
     * asked for again, and a failed first page shows the no-data view on the main thread.
     */
    private void onLoadFailed() {
        refreshLayout.finishLoadMore();
        if (pageIndex > 1){
            // onLoadMore increments before requesting, so stepping back makes the next load-more
            // ask for the same page again. If page 3 fails, pageIndex drops to 2, and the next
            // scroll asks for 3 again.
            pageIndex--;
        }else{
            // A zero delay still goes through RxTimer, which puts the view change on the main
            // thread.
            RxTimer.runDelayedOnMain(0, SignHistoryFragment.this, new Action1() {
                @Override
                public void call(Object o) {
                    loadingHelper.showNoData();
                }
            });
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so the new page number is sent; onLoadFailed undoes it on
        // failure.
        pageIndex++;
        // The SignInfo type is read again on each page, so the endpoint follows the host's current
        // state.
        SignInfo signInfo = ((SignManagerActivity)getActivity()).getSignInfo();
        if (signInfo!=null && signInfo.getType() ==1){
            loadFirstBranchSigns();
        }else{
            if (!sjTab){
                loadGeneralSigns();
            }else{
                loadSecretarySigns();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Posted before the default back handling runs.
        EventBus.getDefault().post(new VisibleHolder(false));
        return super.onBackPressedSupport();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSignTabEvent(ExpandedHolder holder){ /*重新加载签到历史*/
        // The SignInfo type is not checked here, so the tab flag alone picks between the general
        // and secretary lists.
        sjTab = holder.expanded;
        // A tab switch always restarts at page 1, so the first response replaces the list instead
        // of appending to it.
        pageIndex = 1;
        if (!sjTab){
            loadGeneralSigns();
        }else{
            loadSecretarySigns();
        }
    }




}
