/*
 * Shows a small dropdown menu beside an anchor view for one learning item, offering favorite, like
 * and share actions. Like and favorite buttons start selected from the item's flags. A tap sends
 * the matching add or remove request on an io thread and, back on the main thread, updates the
 * button and the item's flag only inside ResponseHandler's success callback. Request errors are
 * dropped, so a failed tap leaves everything as it was. Share opens a bottom dialog that either
 * routes to a share screen or starts a publish screen with the item.
 */
package com.app.jianguyu.jiangxidangjian.views.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.circle.InfoPublishActivity;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.view.dialog.BaseDialog;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class LearnPop {

    /**
     * Replaced on each show2 call, so the like callbacks reveal the count view of whichever popup
     * was shown last.
     */
    private TextView supportNumView;

    /**
     * Used to inflate views, convert dp sizes, run ResponseHandler and build the share dialog.
     */
    private Context context;
    public LearnPop(Context context){
        this.context = context;
    }

    /**
     * Builds a fresh popup on each call; the item bean is shared with the callbacks, which write
     * its flags back so a later popup for the same item starts in the new state.
     */
    public void show2(View v, final LearningListBean learning) {
        View view = View.inflate(context, R.layout.pop_comment_news, null);
        supportNumView = (TextView) view.findViewById(R.id.tv_support_num);

        view.findViewById(R.id.tv_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means already collected, so the tap removes the collection; otherwise
                // it adds one.
                if (v.isSelected()) {
                    cancelActivityCollection(v,learning.getId(),learning);
                } else {
                    collectActivity(v,learning.getId(),learning);
                }
            }
        });

        view.findViewById(R.id.tv_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state the button should take after success: true when liking, false
                // when unliking.
                if (!v.isSelected()) {
                    supportComment(v, !v.isSelected(), learning.getId(),learning);
                } else {
                    cancelSupportComment(v, !v.isSelected(), learning.getId(),learning);
                }
            }
        });

        // Popup size and margin are given in dp and converted to px for this device.
        int width = DensityUtils.dp2px(context, 110);
        int height = DensityUtils.dp2px(context,  140);
        int offset = DensityUtils.dp2px(context, 15);
        // Focusable, so the popup takes key input while open.
        final PopupWindow popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(learning);
                // The popup closes right after the share dialog is opened.
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(R.style.ShowUpAnimation_TR);
        // Any flag value of 1 or more counts as set.
        view.findViewById(R.id.tv_star).setSelected(learning.getSupporterFlag() >= 1);
        view.findViewById(R.id.tv_fav).setSelected(learning.getCollectFlag() >= 1);
        // Right-aligns the popup inside the anchor with a margin: an anchor 400 px wide, width 330
        // and offset 45 give x = 25, and the popup sits offset px below the anchor.
        popupWindow.showAsDropDown(v, v.getWidth() - width - offset, offset);
    }

    /**
     * 点赞评论
     *
     * @param v
     * @param isSupport
     */
    private void supportComment(final View v, final boolean isSupport, String commentId, final LearningListBean learning) {


        // Adds a like for the id on an io thread and handles the body on the main thread; on
        // success the count view is made visible and the item flag set to 1, but the count text is
        // left unchanged.
        ApiClient.getInstance().getOfficeInterface().insertCommentSupporter(commentId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        onResponse(s);
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(context, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                if (v != null) {
                                    supportNumView.setVisibility(View.VISIBLE);
                                    v.setSelected(isSupport);
                                    learning.setSupporterFlag(1);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Mirror of the like request: deletes the like, and on success clears the flag to 0 while
     * still making the count view visible; the click handler only calls it when the button is
     * selected, so isSupport arrives false.
     */
    private void cancelSupportComment(final View v,final boolean isSupport,String commentId, final LearningListBean learning){

        ApiClient.getInstance().getOfficeInterface().delCommentSupporter(commentId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        onResponse(s);
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(context, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                if (v != null) {
                                    supportNumView.setVisibility(View.VISIBLE);
                                    v.setSelected(isSupport);
                                    learning.setSupporterFlag(0);
                                }
                            }
                        });
                    }
                });


    }


    /**
     * 收藏
     *
     * @param v
     */
    private void collectActivity(final View v, String activityId, final LearningListBean learning) {


        // Adds a collection for the item id; success selects the button and sets the collect flag
        // to 1.
        ApiClient.getInstance().getOfficeInterface().insertActivityCollection(activityId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        onResponse(s);
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(context, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                if (v != null) {
                                    v.setSelected(true);
                                    learning.setCollectFlag(1);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 取消收藏评论
     *
     * @param v
     */
    private void cancelActivityCollection(final View v, String activityId, final LearningListBean learning) {


        // Removes the collection through the comment-collection delete call with the item id;
        // success deselects the button and clears the flag.
        ApiClient.getInstance().getOfficeInterface().delCommentCollection(activityId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        onResponse(s);
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(context, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String data) {
                                if (v != null) {
                                    v.setSelected(false);
                                    learning.setCollectFlag(0);
                                }
                            }
                        });

                    }
                });

    }

    /**
     * 分享至
     */
    private void showShareDialog(final LearningListBean learning) {
        // Bottom, full-width dialog whose three listed views route clicks here; every branch
        // cancels the dialog.
        new BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).fullWidth().setContentView(R.layout.dialog_inner_share)
                .setClickViewIds(R.id.tv_dialog_share, R.id.tv_dialog_cancel ,R.id.tv_dialog_share_circle).setOnClickListener(new BaseDialog.OnClickListener() {

            @Override
            public void onClick(BaseDialog dialog, View v) {
                switch (v.getId()) {

                    case R.id.tv_dialog_share:
                        // Hands the item to the share-selection route as a parcelable under the
                        // key learn.
                        ARouter.getInstance().build("/base/shareSelection").withParcelable("learn", learning).navigation();
                        dialog.cancel();

                        break;

                    case R.id.tv_dialog_share_circle:
                        // Opens the publish screen seeded with this item instead of the share
                        // route.
                        InfoPublishActivity.startFromLearning(context,learning);
                        dialog.cancel();

                        break;

                    case R.id.tv_dialog_cancel:
                        dialog.cancel();
                        break;

                }


            }
        }).build().show();
    }


}
