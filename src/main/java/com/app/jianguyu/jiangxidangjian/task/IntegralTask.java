/*
 * Keeps reward-task records fetched from the server in a map keyed by task code, and reports tasks
 * as done. loadTasks fills the map, and every successful load then reports the daily login task
 * "APP_DAYDL". Callers time a task with resetDailyCount and accumulateTime, which share each
 * record's accumulated seconds, last-count timestamp and finished flag. Passing 300 seconds calls
 * finishTask, which tells the server and posts a NamedSelection event with the code and a success
 * flag. Until the list has been stored, lookups find nothing, so every method quietly does nothing
 * for an unknown code.
 */
package com.app.jianguyu.jiangxidangjian.task;

import com.app.jianguyu.jiangxidangjian.event.NamedSelection;
import com.app.jianguyu.jiangxidangjian.bean.integral.IntegralTaskBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class IntegralTask {
    /**
     * Entries are only added or replaced, never removed. A later bean with the same task code
     * overwrites the earlier one.
     */
    private HashMap<String, IntegralTaskBean> taskMap = new HashMap<>();

    /**
     * Returns false both for a code the server never sent and for any code asked about before
     * loadTasks has stored the list.
     */
    public boolean isTaskExist(String taskCode){
        if(taskMap.get(taskCode) != null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * A marker kept only in source and dropped at compile time. It tags task-code parameters and
     * adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Task {

    }

    /**
     * Requests the list with the session account and token on an io thread and delivers the result
     * on the main thread. Completion and errors are ignored, so a failed load leaves the map as it
     * was.
     */
    public void loadTasks(){
        ApiClient.getInstance().getHttpInterface().getIntegralCodelist(UserSession.getInstance().getAccount(), UserSession.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<IntegralTaskBean>>() {
                    @Override
                    public void onSuccess(List<IntegralTaskBean> response) {
                        storeTasks(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void storeTasks(List<IntegralTaskBean> taskBeans){
        for (IntegralTaskBean taskBean : taskBeans) {
            // Merges into the existing map rather than replacing it. Duplicate codes within one
            // response end with the last bean.
            taskMap.put(taskBean.getTaskCode(), taskBean);
        }

        // Runs after every successful load. If the list has no "APP_DAYDL" record, finishTask
        // finds nothing and sends no request.
        finishTask("APP_DAYDL");
    }

    // Clears the accumulated time and finished flag when the day has changed since the last count
    public void resetDailyCount(@Task String taskCode){
        IntegralTaskBean taskBean = taskMap.get(taskCode);
        if(taskBean != null){
            long now = System.currentTimeMillis();
            long last = taskBean.getLastCountTime();
            // A zero timestamp means the task was never counted, so there is nothing to compare
            // and only the stamp below is set.
            if(last != 0){
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                Calendar lastCalendar = Calendar.getInstance();
                lastCalendar.setTimeInMillis(last);

                // Only day-of-month and month are compared. For example, a last count at 23:59 on
                // the 31st and a call at 00:01 on the 1st differ in both, so the total and the
                // flag are cleared.
                if(calendar.get(Calendar.DAY_OF_MONTH) != lastCalendar.get(Calendar.DAY_OF_MONTH)
                        || calendar.get(Calendar.MONTH) != lastCalendar.get(Calendar.MONTH)){
                    taskBean.setTotalCountSecond(0);
                    taskBean.setFinish(false);
                }
            }
            // Always re-stamped, so the next accumulateTime measures its span from this call.
            taskBean.setLastCountTime(now);
        }
    }

    // Adds the seconds since the last count; the task is finished once more than 300 seconds are reached
    public void accumulateTime(@Task String taskCode){
        IntegralTaskBean taskBean = taskMap.get(taskCode);
        if(taskBean != null){
            // A finished task is skipped entirely, including the timestamp update.
            if(!taskBean.isFinish()){
                long last = taskBean.getLastCountTime();
                if(last != 0){
                    // The span is whole seconds, truncated. For example, 125,400 ms since the last
                    // count adds 125.
                    int span = (int) ((System.currentTimeMillis() - last) / 1000);
                    int total = taskBean.getTotalCountSecond() + span;
                    taskBean.setTotalCountSecond(total);
                    // The bound is strict. For example, 290 stored plus a span of 15 gives 305 and
                    // finishes the task, while exactly 300 does not.
                    if(total > 30 * 10){
                        taskBean.setFinish(true);
                        finishTask(taskCode);
                    }
                }
                // Also runs on the first call, when nothing was added, so timing starts here.
                taskBean.setLastCountTime(System.currentTimeMillis());
            }
        }
    }

    public void finishTask(final @Task String taskCode){
        // The record is looked up before resetDailyCount. The reset updates that same object,
        // clearing its total and flag on a new day and always re-stamping it. accumulateTime calls
        // this before its own re-stamp, so a day change since the previous count is caught here.
        IntegralTaskBean taskBean = taskMap.get(taskCode);

        resetDailyCount(taskCode);

        if(taskBean != null){
            ApiClient.getInstance().getHttpInterface().doneIntegralTask(UserSession.getInstance().getAccount(), UserSession.getInstance().getToken(), taskCode)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<String>() {
                        @Override
                        public void onSuccess(String response) {
                            onTaskDone(response);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the event is posted, with false. The finished flag
                            // keeps whatever value it had.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedSelection(taskCode, false));
                        }

                        // The server's response string is not used. The record is looked up again
                        // by code, so it is marked finished only if it is still in the map.
                        private void onTaskDone(String code){
                            IntegralTaskBean taskBean = taskMap.get(taskCode);

                            if(taskBean != null){
                                taskBean.setFinish(true);
                            }

                            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedSelection(taskCode, true));
                        }
                    });
        }
    }
}
