/*
 * Loads pages of circle posts, either one user's or everyone's, and single post details, and turns
 * each post into list rows for the refresh view; it also sends likes, deletions, comments and
 * replies. Paging uses the lastCircleId cursor: a refresh resets it to 0, and each non-empty page
 * moves it to the id of that page's last post. Before calling comment(), setCommentParams or
 * setReplyParams must store the target post, its position and any answered user. Once
 * getCircleDetail has run, each successful like, delete, comment or reply also posts a
 * CircleChangedEvent on the EventBus.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.presenter;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.event.CircleChangedEvent;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleMessage;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.CircleMessageContract;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DisplayUtils;
import com.evverio.component.base.RefreshPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CirclePresenter extends RefreshPresenter<CircleMessageContract.CircleMessageView, MultiItemEntity> {
    /**
     * These four fields hold the target of the next comment() call. Only setReplyParams and
     * setCommentParams write them; they stay unchanged between calls.
     */
    private int position;
    private CircleMessage circleMessage;
    private String answerUserId;
    private String answerUserName;
    /**
     * Set to true by getCircleDetail and never reset in this class, so from then on sendNotify
     * broadcasts for every later success on this presenter.
     */
    private boolean isCircleDetail;

    // 分页加载时上一页最后一条动态的id
    private long lastCircleId;

    /**
     * Requests one page of the given user's posts and sends the current lastCircleId with it.
     * Example: a refresh sends 0; if the page's last post has id 80, the cursor becomes 80, and
     * the next non-refresh call sends 80.
     */
    public void getUserCircleList(String userId, final boolean isRefresh) {
        // On load-more the cursor keeps the value from the last non-empty page. A failed request
        // leaves it unchanged, so a retry asks for the same page again.
        lastCircleId = isRefresh ? 0 : lastCircleId;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().userCircleList(userId, lastCircleId), new HttpSubscriber<List<CircleMessage>>(context) {
            @Override
            public void onSuccess(List<CircleMessage> data) {
                handleCircleList(data);
            }

            @Override
            public void onError(Throwable e) {
                getIRefresh().onFail(isRefresh, "");
            }

            public void handleCircleList(List<CircleMessage> results) {
                // Each post becomes exactly one row here, with no like or reply rows, unlike
                // getAllCircleList. Whether the page came back empty is passed as setData's third
                // argument.
                getIRefresh().setData(isRefresh, new ArrayList<MultiItemEntity>(results), results.isEmpty());
                // An empty page leaves the cursor where it was.
                if (results.isEmpty() == false) {
                    lastCircleId = results.get(results.size() - 1).getId();
                }
            }
        });

    }

    /**
     * Reads and writes the same lastCircleId field as getUserCircleList. Mixing the two lists on
     * one presenter without a refresh therefore sends one list's cursor to the other's request.
     */
    public void getAllCircleList(final boolean isRefresh) {
        lastCircleId = isRefresh ? 0 : lastCircleId;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().circleList(lastCircleId), new HttpSubscriber<List<CircleMessage>>(context) {
            @Override
            public void onSuccess(List<CircleMessage> data) {
                handleAllCircles(data);
            }

            @Override
            public void onError(Throwable e) {
                getIRefresh().onFail(isRefresh, "");
            }

            public void handleAllCircles(List<CircleMessage> circleMessages) {
                List<MultiItemEntity> items = new ArrayList<>();
                // Flattens each post into rows: the post itself, then one row holding its whole
                // thumbs list if that list is non-empty, then each reply as its own row. Example:
                // a post with 2 likes and 3 replies gives 1 + 1 + 3 = 5 rows.
                for (CircleMessage circle : circleMessages) {
                    items.add(circle);
                    if (!ContextUtils.isEmpty(circle.getThumbsList())) {
                        items.add(new MultiItemResult<>(4, circle.getThumbsList()));
                    }
                    if (!ContextUtils.isEmpty(circle.getReplyList())) {
                        items.addAll(circle.getReplyList());
                    }
                }
                // The empty flag checks the posts returned, not the flattened rows.
                getIRefresh().setData(isRefresh, items, circleMessages.isEmpty());
                if (circleMessages.isEmpty() == false) {
                    lastCircleId = circleMessages.get(circleMessages.size() - 1).getId();
                }
            }
        });

    }

    public void getCircleDetail(long circleId) {
        // Set before the request, so notifications are switched on even if the detail request
        // fails.
        isCircleDetail = true;
        subscribeOn(ApiClient.getInstance().getCommunityInterface().circleDetail(circleId), new HttpSubscriber<CircleMessage>(context) {
            @Override
            public void onSuccess(CircleMessage data) {
                handleCircleDetail(data);
            }

            @Override
            public void onError(Throwable e) {
                // A failed detail load is reported as a failed refresh.
                getIRefresh().onFail(true, "");
            }

            public void handleCircleDetail(CircleMessage circle) {
                List<MultiItemEntity> items = new ArrayList<>();

                // Builds the same rows that getAllCircleList builds for a single post, then hands
                // them over as a refresh with the third argument true.
                items.add(circle);
                if (!ContextUtils.isEmpty(circle.getThumbsList())) {
                    items.add(new MultiItemResult<>(4, circle.getThumbsList()));
                }
                if (!ContextUtils.isEmpty(circle.getReplyList())) {
                    items.addAll(circle.getReplyList());
                }
                getIRefresh().setData(true, items, true);
            }
        });
    }

    //点赞或取消点赞
    public void likeCircle(final int position, final CircleMessage message) {
        // On success it posts the change event first and then calls view.praise. On failure it
        // calls view.cancelPraise with the same position and message.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().circleLike(message.getId()), new HttpSubscriber<String>(context, "") {
            @Override
            public void onSuccess(String data) {
                handleLikeResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.cancelPraise(position, message);
            }

            public void handleLikeResult(String result) {
                sendNotify();
                view.praise(position, message);
            }
        });
    }

    //评论回复
    public void setReplyParams(int position, CircleMessage circleMessage, String answerUserId, String answerUserName) {
        // For comment() to take the reply path, both answerUserId and answerUserName must be
        // non-empty.
        this.position = position;
        this.circleMessage = circleMessage;
        this.answerUserId = answerUserId;
        this.answerUserName = answerUserName;
    }

    //评论
    public void setCommentParams(int position, CircleMessage circleMessage) {
        // Clears the answer fields, so an earlier setReplyParams cannot turn this comment into a
        // reply.
        this.position = position;
        this.circleMessage = circleMessage;
        this.answerUserId = null;
        this.answerUserName = null;
    }

    public void deleteCircle(CircleMessage message) {
        // On success it notifies and then calls view.deleteMessage with the same message object
        // that was passed in.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().delCircle(message.getId()), new HttpSubscriber<String>(context, "") {
            @Override
            public void onSuccess(String data) {
                handleDeleteResult(data);
            }

            @Override
            public void onError(Throwable e) {
            }

            public void handleDeleteResult(String result) {
                sendNotify();
                view.deleteMessage(message);
            }

        });
    }

    public void deleteComment(CircleMessage message, CircleMessage.ReplyBean reply) {
        // Long.parseLong runs before any request is built. A null or non-numeric commentId throws
        // NumberFormatException here, so no request is sent.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().delComment(Long.parseLong(reply.getCommentId())), new HttpSubscriber<String>(context, "") {
            @Override
            public void onSuccess(String data) {
                handleDeleteCommentResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.replyTo(message, reply);
            }

            public void handleDeleteCommentResult(String result) {
                sendNotify();
                view.deleteReply(message, reply);
            }

        });
    }

    /**
     * Requires circleMessage to be set through setCommentParams or setReplyParams first; otherwise
     * getId() is called on null. A top-level comment sends 0 and an empty answer user id.
     */
    public void comment(final String content) {
        if (TextUtils.isEmpty(answerUserId) || TextUtils.isEmpty(answerUserName)) {
            subscribeOn(ApiClient.getInstance().getCommunityInterface().circleComment(circleMessage.getId(), 0, content, ""), new HttpSubscriber<Map<String, String>>(context) {
                @Override
                public void onSuccess(Map<String, String> data) {
                    handleCommentResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    view.showDetail(position, circleMessage);
                }

                public void handleCommentResult(Map<String, String> result) {
                    sendNotify();
                    // Passes the commentId from the response map to the view together with the
                    // submitted content.
                    view.comment(position, circleMessage, content, result.get("commentId"));
                }
            });
        } else {
            reply(content);
        }

    }

    private void reply(final String content) {
        // Same request as a top-level comment, but it sends 1 and the stored answerUserId.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().circleComment(circleMessage.getId(), 1, content, answerUserId), new HttpSubscriber<Map<String, String>>(context) {
            @Override
            public void onSuccess(Map<String, String> data) {
                handleReplyResult(data);
            }

            @Override
            public void onError(Throwable e) {
                view.report(position, circleMessage);
            }

            public void handleReplyResult(Map<String, String> result) {
                sendNotify();
                // Passes the answered user's id and name, and the new commentId, along with the
                // content.
                view.replyComment(position, circleMessage, content, answerUserId, answerUserName, result.get("commentId"));
            }
        });
    }

    // 获得view底部到屏幕底部的距离
    public int getViewScreenBottom(Activity context, View view) {
        // Subtracts the view's bottom edge on screen from the screen height. Example: top at y
        // 1500 and height 100 give 1600; on a 1920-pixel-high screen the result is 320. The result
        // is negative when the view extends below the screen bottom.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1] + view.getHeight();
        Point screenSize = DisplayUtils.getScreenSize(context);
        return screenSize.y - y;
    }

    private void sendNotify() {
        // Broadcasts only when getCircleDetail has been called on this presenter.
        if (isCircleDetail) {
            EventBus.getDefault().post(new CircleChangedEvent());
        }
    }
}
