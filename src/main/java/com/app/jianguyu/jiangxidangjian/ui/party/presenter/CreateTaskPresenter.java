/*
 * Sends a new task to the server and reports the result to the task creation view. createNewTask
 * turns the given info into JSON with Gson, logs that JSON and posts it as an application/json
 * body. On success the view is told the task was created. On error the throwable is handed to the
 * view.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.util.Log;

import com.app.jianguyu.jiangxidangjian.bean.party.CreateTaskInfo;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.TaskCreateContract;
import com.google.gson.Gson;
import com.evverio.component.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateTaskPresenter extends BasePresenter<TaskCreateContract.TaskCreateView> {

    public void createNewTask(CreateTaskInfo info) {
        Gson gson = new Gson();
        Log.d("我要的对象", gson.toJson(info));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(info));
        subscribeOn(ApiClient.getInstance().getOfficeInterface().createNewTask(body), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String o) {
                // A payload other than a String or null throws ClassCastException before the view
                // is notified.
                handleCreateResponse(o);
            }

            @Override
            public void onError(Throwable e) {
                view.onCreateTaskFail(e);
            }

            // The reply text is ignored, so any successful answer counts as a created task.
            public void handleCreateResponse(String o) {
                view.onCreateTaskSuccess();
            }
        });
    }

}
