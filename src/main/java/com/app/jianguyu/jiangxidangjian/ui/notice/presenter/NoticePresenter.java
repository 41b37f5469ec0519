/*
 * Posts a new notice as a JSON body and reports the result to the NoticeView. The NoticeInfo is
 * serialized with Gson into an application/json request body. On success the view is told first,
 * and then a MarkerFive event is posted on the default EventBus for any subscribers.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.presenter;

import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeInfo;
import com.app.jianguyu.jiangxidangjian.event.MarkerFive;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.NoticeContract;
import com.google.gson.Gson;
import com.evverio.component.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;

public class NoticePresenter extends BasePresenter<NoticeContract.NoticeView> {

    public void postNewNotice(NoticeInfo noticeInfo){
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),gson.toJson(noticeInfo));
        // The response string is not inspected; reaching onSuccess alone counts as the notice
        // being created.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().insertNewNotice(requestBody),new HttpSubscriber<String>(context){

            @Override
            public void onSuccess(String o) {
                dispatchSuccess(o);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onNoticeFail(throwable);
            }

            /**
             * 分发数据
             * @param s
             */
            public void dispatchSuccess(String s){
                view.onNoticeSuscess();
                // Posted after the view callback and only on success, so a failed insert sends no
                // event.
                EventBus.getDefault().post(new MarkerFive());
            }
        });

    }
}
