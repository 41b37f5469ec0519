/*
 * Loads the data behind a task detail screen: the task itself, a one-line text of the people
 * assigned to it, and its paged feedback list. Each request runs on an io thread and reports on
 * the main thread. The person list and the feedback items are then reshaped in a second io-thread
 * pass before reaching the view. answerPage is the only state shared between calls. Each refresh
 * resets it to 1, each load-more advances it, and a failed load-more is rolled back so the same
 * page is asked for again. Every view call is guarded by a null check on view.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskAnswerBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskPersonListBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.TaskFeedbackContract;
import com.evverio.component.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToDoDetailPresenter extends BasePresenter<TaskFeedbackContract.TaskFeedbackView> {
    /**
     * Number of the feedback page most recently requested. It starts at 1, returns to 1 on
     * refresh, and rises by one per load-more unless that load fails.
     */
    private int answerPage=1;
    /**
     * Passes taskId, userId and types to the server unchanged. The detail bean or the error is
     * forwarded to the view only while view is non-null.
     */
    public void getTaskDetail(String taskId, String userId, int types) {
        ApiClient.getInstance().getOfficeInterface().getTaskDetail(taskId,userId,types)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<WorkTaskDetailBean>(context, "result") {
                    @Override
                    public void onSuccess(final WorkTaskDetailBean object) {
                        showTaskDetail(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null){
                            view.onError(e);
                        }
                    }

                    public void showTaskDetail(WorkTaskDetailBean object) {
                        if (view != null){
                            view.getTaskDetailSuc(object);
                        }
                    }
                });
    }

    /**
     * 获取任务人员列表
     */
    public void getTaskPersonList(String taskId) {
        // Fetches the names assigned to a task. They are joined into one display string off the
        // main thread, and the finished text is delivered to getTaskPersonListSuc.
        ApiClient.getInstance().getOfficeInterface().getTaskPersonList(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<WorkTaskPersonListBean>(context, "result") {
                    @Override
                    public void onSuccess(final WorkTaskPersonListBean object) {
                        handlePersonList(object);
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (view != null){
                            view.onError(e);
                        }
                    }

                    public void handlePersonList(final WorkTaskPersonListBean personList) {
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                buildPersonListText(subscriber);
                            }
                            public void buildPersonListText(Subscriber<? super String> subscriber) {
                                // The text is the total in a prefix followed by each name and a
                                // full-width semicolon. Example: total 2 with names A and B gives
                                // 共（2人）：A；B；. The prefix shows getTotal, which is not checked
                                // against the list size.
                                StringBuilder stringBuilder=
                                        new StringBuilder("共（"+personList.getTotal()+"人）"+"：");
                                List<String>  list=personList.getList();
                                for (String name:list) {
                                    stringBuilder.append(name).append("；");
                                }
                                subscriber.onNext(stringBuilder.toString());
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String object) {
                                        showPersonList(object);
                                    }
                                    public void showPersonList(String result) {
                                        if (view != null){
                                        view.getTaskPersonListSuc(result);}
                                    }
                                });
                    }
                });
    }

    /**
     * 获取任务反馈列表
     */
    public void getTaskAnswer(String taskId, final boolean refresh,String creatPerson,int type) {
        // A refresh restarts at page 1. A load-more asks for the next page, e.g. after pages 1 and
        // 2 have loaded the next call requests page 3, with a page size of 10.
        if (refresh){
            answerPage=1;
        }else {
            answerPage++;
        }
        // The page number this request used is captured, so the error handler can tell whether
        // answerPage has moved on since.
        final int requestedPage=answerPage;
        ApiClient.getInstance().getOfficeInterface().getTaskFeedbackList(taskId,answerPage,10,creatPerson,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<WorkTaskAnswerBean>(context, "result") {
                    @Override
                    public void onSuccess(final WorkTaskAnswerBean object) {
                        handleAnswers(object);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment of a failed load-more so the next attempt asks for
                        // the same page. Example: page 3 fails and answerPage goes back to 2, so
                        // the next load-more requests 3 again. Nothing is undone if a later call
                        // already changed answerPage.
                        if (!refresh && answerPage==requestedPage){
                            answerPage--;
                        }
                        if (view != null){
                            view.onError(e);
                        }
                    }

                    public void handleAnswers(final WorkTaskAnswerBean bean) {
                        Observable.create(new Observable.OnSubscribe<List<MultiItemResult>>() {
                            @Override
                            public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                                buildFeedbackItems(subscriber);
                            }
                            public void buildFeedbackItems(Subscriber<? super List<MultiItemResult>> subscriber) {
                                List<MultiItemResult> dataList=new ArrayList<>();
                                // The header with the server total is only added on refresh, so
                                // appended pages do not repeat it above their items.
                                if (refresh){
                                    MultiItemResult remindHeader=new MultiItemResult(
                                            4, "任务反馈"+" ("+bean.getTotal()+")",3);
                                    dataList.add(remindHeader);
                                }
                                // Each answer on the page becomes one item, in server order, after
                                // the header when there is one.
                                for (WorkTaskAnswerBean.ListBean answerBean:bean.getList()){
                                    MultiItemResult item=new MultiItemResult(
                                            3, answerBean, 4);
                                    dataList.add(item);
                                }
                                subscriber.onNext(dataList);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<MultiItemResult>>() {
                                    @Override
                                    public void call(List<MultiItemResult> object) {
                                        showFeedbackList(object);
                                    }
                                    public void showFeedbackList(List<MultiItemResult> dataList) {
                                        if (view != null){
                                        view.getFeedBackListSuc(dataList,refresh);
                                    }}
                                });
                    }
                });
    }
}
