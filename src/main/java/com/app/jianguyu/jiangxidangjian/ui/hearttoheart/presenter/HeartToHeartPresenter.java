/*
 * Drives the heart-to-heart screens: each public method sends one request through the
 * heart-to-heart API interface and reports the result to the attached view. Every callback checks
 * view for null first, since the view may be detached by the time a response arrives. The list and
 * comment methods rebuild the server beans as typed MultiItemResult rows on an IO thread, then
 * hand them to the view on the main thread. The only state kept here is the list page number,
 * shared by refresh and load-more calls, so overlapping list calls would each move it. Write
 * operations report back through operationHeartToHeartSuc with a code from 1 to 5 and the affected
 * id.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart.presenter;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartCommentBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartListBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartTypeBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.contract.HeartToHeartContract;
import com.evverio.component.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter 心贴心
 */

public class HeartToHeartPresenter extends BasePresenter<HeartToHeartContract.HeartToHeartView>{
    //默认当前页码为第一页
    private int page = 1;

    /**
     * 获取心贴心列表
     */
    public void getHeartToHeartList(String content, String orderBy, String order, boolean isRefresh){
        //如果是刷新操作，当前页码恢复为第一页
        if(isRefresh){
            page = 1;
        }else {
            //加载更多
            page++;
        }
        // The page size is fixed at 10. Example: a refresh sends page 1, and two later load-more
        // calls send 2 and then 3; if the page-3 call fails, onError puts page back to 2, so the
        // next load-more asks for 3 again.
        subscribeOn(ApiClient.getInstance().getHeartToHeartInterface().getHeartToHeartList(page, 10, content, orderBy, order), new HttpSubscriber<HeartToHeartListBean>(context, "result") {
            @Override
            public void onSuccess(HeartToHeartListBean heartToHeartListBean) {
                handleList(heartToHeartListBean);
            }

            @Override
            public void onError(Throwable e) {
                // Only load-more undoes its increment, because a refresh has already reset page to
                // 1 and has nothing to roll back.
                if(!isRefresh){
                    page--;
                }
                // The view gets isRefresh so it can tell a failed reload from a failed append.
                if(view != null){
                    view.getHeartToHeartListFail(isRefresh);
                }
            }

            /**
             * 处理列表数据
             */
            public void handleList(HeartToHeartListBean heartToHeartListBean) {
                // results is filled on the IO thread by emitResults and is read only later in
                // handleTotal on the main thread, after onNext has been handed across observeOn.
                final List<MultiItemResult> results = new ArrayList<>();
                // The rows are built in a one-shot Observable so the loop over the response runs
                // off the main thread; only the total is emitted, and the rows reach the
                // subscriber through the captured results list.
                Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        emitResults(subscriber);
                    }

                    /**
                     * 数据拼装
                     */
                    public void emitResults(Subscriber<? super Integer> subscriber) {
                        // Each list response builds its own page and total; the view learns through
                        // isRefresh whether to replace its items or append them. A null response or
                        // a null list gives an empty page and a total of 0.
                        int total = 0;
                        if(heartToHeartListBean != null && heartToHeartListBean.getList() != null){
                            List<HeartToHeartListBean.ListBean> list = heartToHeartListBean.getList();
                            for(HeartToHeartListBean.ListBean listBean : list){
                                // Every row uses item type 1. The third argument is 1 whenever a
                                // search string was passed, even an empty one, because only null
                                // is tested; it is 2 when content is null.
                                if(content != null){
                                    results.add(new MultiItemResult(1, listBean, 1));
                                }else{
                                    results.add(new MultiItemResult(1, listBean, 2));
                                }
                            }
                            //如果查询成功记录下心贴心总数
                            total = heartToHeartListBean.getTotal();
                        }
                        // Exactly one total is emitted per response, so handleTotal runs once for
                        // each successful list request.
                        subscriber.onNext(total);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                handleTotal(integer);
                            }

                            /**
                             * 当心贴心总数更新完成后，开始刷新UI
                             */
                            private void handleTotal(Integer integer) {
                                //当前视图不为空时刷新UI
                                if(view != null){
                                    // Example: a search response with 3 rows and a total of 25
                                    // reaches the view as 3 rows whose third argument is 1, the
                                    // number 25, and the original isRefresh flag.
                                    view.getHeartToHeartListSuc(results, integer, isRefresh);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 插入心贴心
     */
    public void insertHeartToHeart(String json){
        // The caller supplies the whole request body as a JSON string, which is sent as given with
        // an application/json media type.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"),json);
        ApiClient.getInstance().getHeartToHeartInterface().insertHeartToHeart(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Integer>(context, "result") {
                    @Override
                    public void onSuccess(Integer integer) {
                        handleResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    private void handleResult(Integer integer) {
                        if(view != null){
                            // Code 1 marks an insert and carries id 0, because no new id is passed
                            // on to the view.
                            view.operationHeartToHeartSuc(1, 0L);
                        }
                    }
                });
    }

    /**
     * 修改心贴心
     */
    public void updateHeartToHeart(String json, long heartId) {
        // heartId is not sent with the request; it is only echoed back to the view with code 2 on
        // success.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"),json);
        ApiClient.getInstance().getHeartToHeartInterface().updateHeartToHeart(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Integer>(context, "result") {
                    @Override
                    public void onSuccess(Integer integer) {
                        handleResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    private void handleResult(Integer integer) {
                        if(view != null){
                            view.operationHeartToHeartSuc(2, heartId);
                        }
                    }
                });
    }

    /**
     * 获取心贴心分类列表
     */
    public void getHeartTypeList() {
        // Fetches the category list with no parameters and passes the bean to the view unchanged.
        // Failures go to the view's general onError, as in every method here except
        // getHeartToHeartList.
        ApiClient.getInstance().getHeartToHeartInterface().getHeartTypeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<HeartToHeartTypeBean>(context, "result") {
                    @Override
                    public void onSuccess(HeartToHeartTypeBean heartToHeartTypeBean) {
                        handleTypes(heartToHeartTypeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    /**
                     * 处理返回的心贴心类型列表
                     */
                    public void handleTypes(HeartToHeartTypeBean heartToHeartTypeBean) {
                        if(view != null){
                            view.getHeartTypeListSuc(heartToHeartTypeBean);
                        }
                    }
                });
    }

    /**
     * 通过id查询心贴心
     */
    public void getHeartToHeartById(String id) {
        // The detail bean is passed through unchanged to the view method of the same name.
        ApiClient.getInstance().getHeartToHeartInterface().getHeartToHeartById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<HeartToHeartDetailBean>(context, "result") {
                    @Override
                    public void onSuccess(HeartToHeartDetailBean heartToHeartDetailBean) {
                        handleDetail(heartToHeartDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    /**
                     * 刷新UI
                     */
                    public void handleDetail(HeartToHeartDetailBean heartToHeartDetailBean) {
                        if(view != null){
                            view.getHeartToHeartById(heartToHeartDetailBean);
                        }
                    }
                });
    }

    /**
     * 删除心贴心
     */
    public void deleteHeartToHeart(final String id) {
        // id is used as a String for the request and as a long for the view, so it must be a
        // decimal number; otherwise Long.parseLong throws NumberFormatException inside onSuccess.
        ApiClient.getInstance().getHeartToHeartInterface().deleteHeartToHeart(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Integer>(context, "result") {
                    @Override
                    public void onSuccess(Integer integer) {
                        handleResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    private void handleResult(Integer integer) {
                        if(view != null){
                            // Code 3 marks a delete.
                            view.operationHeartToHeartSuc(3, Long.parseLong(id));
                        }
                    }
                });
    }

    /**
     * 获取心贴心详情评论列表
     *
     */
    public void getHeartToHeartComment(String id, final int pageIndex, int pageSize) {
        // Unlike the list, paging here is set by the caller: pageIndex and pageSize go straight to
        // the request, and nothing is stored on the presenter.
        subscribeOn(ApiClient.getInstance().getHeartToHeartInterface().getHeartToHeartComment(id, pageIndex, pageSize), new HttpSubscriber<HeartToHeartCommentBean>(context, "result") {
            @Override
            public void onSuccess(HeartToHeartCommentBean heartToHeartCommentBean) {
                handleComments(heartToHeartCommentBean);
            }

            @Override
            public void onError(Throwable e) {
                if(view != null){
                    view.onError(e);
                }
            }

            /**
             * 处理返回的心贴心评论列表
             */
            public void handleComments(final HeartToHeartCommentBean heartToHeartCommentBean) {
                // Same off-main-thread pattern as the list, except that the whole row list is
                // emitted as the single value.
                Observable.create(new Observable.OnSubscribe<List<MultiItemResult>>() {
                    @Override
                    public void call(Subscriber<? super List<MultiItemResult>> subscriber) {
                        emitComments(subscriber);
                    }

                    /**
                     * 数据拼装
                     */
                    public void emitComments(Subscriber<? super List<MultiItemResult>> subscriber) {
                        List<MultiItemResult> comment = new ArrayList<>();
                        if(heartToHeartCommentBean != null){
                            //显示评论总条数布局
                            if(pageIndex == 1){
                                // On the first page, a header row of type 2 holding the total as
                                // text leads the list; for example, a total of 12 becomes the
                                // string "12".
                                comment.add(new MultiItemResult(2, heartToHeartCommentBean.getTotal() + "", null));
                            }
                            if(heartToHeartCommentBean.getList() != null){
                                //拼接心贴心评论列表数据
                                List<HeartToHeartCommentBean.ListBean> list = heartToHeartCommentBean.getList();
                                for (HeartToHeartCommentBean.ListBean listBean : list){
                                    // Each comment becomes a type 3 row, and the third argument is
                                    // always null for comments.
                                    comment.add(new MultiItemResult(3, listBean, null));
                                }
                            }
                            //如果刷新成功后，评论列表为空，显示评论为空布局
                            if(comment.size() == 1 && pageIndex == 1){
                                // On page 1, a size of 1 means only the header was added, so a
                                // type 4 row follows it: a total of 0 with an empty list yields
                                // the header "0" followed by a type 4 row. Later pages with no
                                // comments yield an empty list and no type 4 row.
                                comment.add(new MultiItemResult(4, null, null));
                            }
                        }
                        // A null response still emits an empty list, and showComments then reports
                        // a total of 0.
                        subscriber.onNext(comment);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<MultiItemResult>>() {
                            @Override
                            public void call(List<MultiItemResult> multiItemResults) {
                                showComments(multiItemResults);
                            }

                            /**
                             * 刷新UI
                             */
                            private void showComments(List<MultiItemResult> multiItemResults) {
                                if(view != null){
                                    // The numeric total is passed apart from the rows, so later
                                    // pages, which carry no header row, still give the view the
                                    // count.
                                    view.getHeartToHeartCommentSuc(multiItemResults, heartToHeartCommentBean != null ? heartToHeartCommentBean.getTotal() : 0);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 往心贴心评论
     * @param id 心贴心Id
     * @param content 评论内容
     */
    public void addHeartToHeartComment(final String id, String content) {
        // The comment text goes to the API as given. The response body is typed Object and is not
        // read; success reports code 4 with the post id, which must parse as a long.
        ApiClient.getInstance().getHeartToHeartInterface().addHeartToHeartComment(id, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object>(context, "result") {
                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if(view != null){
                            view.operationHeartToHeartSuc(4, Long.parseLong(id));
                        }
                    }
                });
    }

    /**
     * 往心贴心给予鼓励
     * @param id 心贴心Id
     */
    public void addHeartToHeartSupporter(final String id) {
        ApiClient.getInstance().getHeartToHeartInterface().addHeartToHeartSupporter(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object>(context, "result") {
                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if(view != null){
                            // Code 5 marks encouragement added to the post; as with delete and
                            // comment, the id must parse as a long.
                            view.operationHeartToHeartSuc(5, Long.parseLong(id));
                        }
                    }
                });
    }
}
