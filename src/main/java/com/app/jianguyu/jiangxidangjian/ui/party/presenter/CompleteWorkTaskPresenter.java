/*
 * Pages through a unit's activities for a work task, and marks tasks as complete. The list request
 * sends the unit id, a page number, a page size of 3 and a date range. The view gets each page
 * with the refresh flag passed through. The page counter is shared between calls.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskUnitActivityBean;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.WorkTaskUnitContract;
import com.evverio.component.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

public class CompleteWorkTaskPresenter extends BasePresenter<WorkTaskUnitContract.WorkTaskUnitView> {

    /**
     * Page number of the last successful request, starting at 1.
     */
    private int page = 1;

    public void getUnitActivityListForTask(String unitId, final boolean refresh, String startDate, String endDate) {
        // Refresh resets to page 1; otherwise the next page is asked for. The counter moves only
        // when the response arrives successfully, so a failed load can be asked for again.
        final int requestPage = refresh ? 1 : page + 1;

        ApiClient.getInstance().getOfficeInterface().getUnitActivityListForTask(unitId, requestPage, 3, null, startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<WorkTaskUnitActivityBean>(context, "result") {
                    @Override
                    public void onSuccess(WorkTaskUnitActivityBean data) {
                        // page is updated before the view is told, so a load started from that
                        // callback already sees the new value.
                        page = requestPage;
                        handleUnitActivities(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onLoadError(e);
                        }
                    }

                    public void handleUnitActivities(WorkTaskUnitActivityBean data) {
                        if (view != null) {
                            view.onWorkTaskUnitLoaded(data, refresh);
                        }
                    }
                });
    }

    public void completeWorkTask(String ids) {
        // ids goes out as the raw JSON body, so the caller must pass it already encoded as JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ids);

        ApiClient.getInstance().getOfficeInterface().completeWorkTask(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Integer>(context, "result") {
                    @Override
                    public void onSuccess(Integer count) {
                        // The count returned by the server goes to onCountLoaded. Errors share
                        // onLoadError with list loading.
                        handleCount(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onLoadError(e);
                        }
                    }

                    public void handleCount(Integer count) {
                        if (view != null) {
                            view.onCountLoaded(count);
                        }
                    }
                });
    }
}
