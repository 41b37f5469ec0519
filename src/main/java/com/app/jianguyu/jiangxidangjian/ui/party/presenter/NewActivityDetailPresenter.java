/*
 * Drives the activity detail screen: loading the detail, its comments and its records, and liking,
 * collecting and uncollecting. Each method puts its id (activityId, or commentId for comment
 * likes) into a map, turns the map into a JSON object string and posts it as an application/json
 * body to the matching office interface call. Success callbacks forward the decoded bean, or only
 * a signal, to the view. Most failures show just a long toast; the comment load also notifies the
 * view, and the record load reports nothing.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.widget.Toast;

import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.party.ActivityRecordBean;
import com.app.jianguyu.jiangxidangjian.bean.party.NewActivityCommentBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ActivityDetailContract;
import com.evverio.component.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NewActivityDetailPresenter extends BasePresenter<ActivityDetailContract.ActivityDetailView> {

    /**
     * Loads the activity detail; the decoded bean reaches getActivityDetailSuc unchanged.
     */
    public void getActivityDetailedByActivityId(int activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        // JSONObject(map) writes the single entry, so an id of 7 becomes the body
        // {"activityId":7}.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getActivityDetailedByActivityId(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<NewActivityDetailBean>(context) {
            @Override
            public void onSuccess(NewActivityDetailBean o) {
                showActivityDetail(o);
            }

            // Failure is shown as a toast; the view itself gets no callback for a failed detail load.
            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewActivityDetailPresenter.this.context, "加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }

            public void showActivityDetail(NewActivityDetailBean o) {
                view.getActivityDetailSuc(o);
            }
        });
    }

    /**
     * Loads one page of comments. The refresh flag chooses, through getPage, which page number is
     * sent, and it is handed back to the view together with the result.
     */
    public void getActivityComments(int activityId, final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        // The page number comes from the base class's getPage for this flag; the page size is
        // always 20.
        map.put("page", getPage(refresh));
        map.put("pageSize", 20);
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getActivityComments(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<NewActivityCommentBean>(context) {
            @Override
            public void onSuccess(NewActivityCommentBean o) {
                showActivityComments(o);
            }

            @Override
            public void onError(Throwable e) {
                // rollbackPage gets the same refresh flag that getPage received for this request,
                // and it runs before the toast and the view's failure callback.
                rollbackPage(refresh);
                Toast.makeText(NewActivityDetailPresenter.this.context, "加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                view.getActivityCommentsFail();
            }

            public void showActivityComments(NewActivityCommentBean o) {
                view.getActivityCommentsSuc(refresh, o);
            }
        });
    }

    /**
     * Likes an activity. The reply text is ignored and the view only learns that the call
     * succeeded; a failure is reported by toast alone.
     */
    public void insertActivitySupporter(int activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        subscribeOn(ApiClient.getInstance().getOfficeInterface().insertActivitySupporter(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String o) {
                handleSupporterInserted(o);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewActivityDetailPresenter.this.context, "点赞失败，请稍后再试", Toast.LENGTH_LONG).show();
            }

            public void handleSupporterInserted(String s) {
                view.insertActivitySupporterSuc();
            }
        });
    }

    /**
     * Collects the activity. As with likes, success is a callback without data and failure only a
     * toast.
     */
    public void insertActivityCollection(int activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        subscribeOn(ApiClient.getInstance().getOfficeInterface().insertActivityCollection(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String o) {
                handleCollectionInserted(o);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewActivityDetailPresenter.this.context, "收藏失败，请稍后再试", Toast.LENGTH_LONG).show();
            }

            public void handleCollectionInserted(String s) {
                view.insertActivityCollectionSuc();
            }
        });
    }

    /**
     * Removes the activity from the collection with the same body shape; a failure again leaves
     * the view untouched.
     */
    public void delActivityCollection(int activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        subscribeOn(ApiClient.getInstance().getOfficeInterface().delActivityCollection(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String o) {
                handleCollectionDeleted(o);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewActivityDetailPresenter.this.context, "取消失败，请稍后再试", Toast.LENGTH_LONG).show();
            }

            public void handleCollectionDeleted(String s) {
                view.delActivityCollectionSuc();
            }
        });
    }

    /**
     * Likes one comment by its id. position is not sent; it is captured by the subscriber and
     * returned to the view, so the view can tell which list entry the answer belongs to.
     */
    public void insertActivityCommentSupporterNew(int commentId, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        subscribeOn(ApiClient.getInstance().getOfficeInterface().insertActivityCommentSupporterNew(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String o) {
                handleCommentSupporterInserted(o);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewActivityDetailPresenter.this.context, "点赞失败，请稍后再试", Toast.LENGTH_LONG).show();
            }

            public void handleCommentSupporterInserted(String s) {
                view.insertActivityCommentSupporterNewSuc(position);
            }
        });
    }

    /**
     * Loads the activity's record list. Errors are swallowed, so the view gets no callback at all
     * when this request fails.
     */
    public void getActivityRecordListByActivityId(int activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getActivityRecordListByActivityId(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString())), new HttpSubscriber<ActivityRecordBean>(context) {
            @Override
            public void onSuccess(ActivityRecordBean o) {
                showActivityRecords(o);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showActivityRecords(ActivityRecordBean o) {
                view.getActivityRecordListByActivityIdSuc(o);
            }
        });
    }
}
