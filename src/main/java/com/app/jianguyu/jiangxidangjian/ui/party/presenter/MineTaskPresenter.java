/*
 * Loads one month's tasks for the task list view. getMonthTaskList passes year, month and type
 * unchanged to the office interface and forwards the decoded list to onMineTasksLoaded. On failure
 * only the exception message reaches the view, through showMessage.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.party.MineTaskBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.MineTaskContract;
import com.evverio.component.base.BasePresenter;

import java.util.List;

public class MineTaskPresenter extends BasePresenter<MineTaskContract.MineTaskView> {

    public void getMonthTaskList(int year, int month, int type) {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getMonthlyTaskList(year, month, type), new HttpSubscriber<List<MineTaskBean>>(context, "result") {
            @Override
            public void onSuccess(List<MineTaskBean> o) {
                showMonthTaskList(o);
            }

            public void showMonthTaskList(List<MineTaskBean> tasks) {
                view.onMineTasksLoaded(tasks);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can return null when the throwable carries no message; the value is
                // passed on as it is.
                view.showMessage(e.getMessage());
            }
        });
    }

}
