/*
 * Shows a small dropdown menu beside an anchor view for one news item, offering favorite, like and
 * share actions. The like and collect state and the like count come from the server after the
 * popup is built. The count is then kept in a field and adjusted locally after each successful
 * like or unlike. Every request carries the session user id, token and department id, runs on an
 * io thread and updates views on the main thread, and errors are ignored. Share opens a bottom
 * dialog that routes the news item onward.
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
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.circle.InfoPublishActivity;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.view.dialog.BaseDialog;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class NewsPop {


    /**
     * Used to inflate views, convert dp sizes, handle responses and build the share dialog.
     */
    private Context context;

    /**
     * Replaced on each show3 call, so callbacks update the count view of the latest popup.
     */
    private TextView supportCountView;


    /**
     * Starts at 0 for a new instance and is overwritten by each state reply; likes and unlikes
     * then move it by one.
     */
    private int supportCount;

    public NewsPop(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh popup per call, shows it, and fills in the button states asynchronously.
     */
    public void show3(View v, final RsNews rsNews) {
        View view = View.inflate(context, R.layout.pop_comment_news, null);
        supportCountView = (TextView) view.findViewById(R.id.tv_support_num);

        view.findViewById(R.id.tv_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means collected, so the tap removes it; otherwise it adds one. Only the
                // button changes, and the news item is not updated.
                if (v.isSelected()) {
                    removeCollection(v, rsNews.getId());

                } else {
                    addCollection(v, rsNews.getId());

                }
            }
        });

        view.findViewById(R.id.tv_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state wanted after success, true to like and false to unlike, through
                // one request method.
                recordSupport(v, !v.isSelected(), rsNews.getId());

            }
        });


        int width = DensityUtils.dp2px(context, 110);
        int height = DensityUtils.dp2px(context, 140);
        int offset = DensityUtils.dp2px(context, 15);
        // Focusable, so the popup takes key input while open.
        final PopupWindow popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(rsNews);
                // The popup closes right after the share dialog is opened.
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(R.style.ShowUpAnimation_TR);

        // Runs before showing but its reply lands later, so the buttons and count keep their
        // layout state until then.
        refreshState(view, rsNews);
        // Right-aligns the popup inside the anchor with a margin: anchor width 400, popup width
        // 330 and offset 45 give x = 25, and the popup sits offset px below the anchor.
        popupWindow.showAsDropDown(v, v.getWidth() - width - offset, offset);
    }


    /**
     * 查询点赞和收藏状态
     *
     * @param v
     */
    private void refreshState(final View v, final RsNews rsNews) {

        // Asks the server whether this user liked and collected the item, plus its like count.
        ApiClient.getInstance().getHttpInterface().judgeSupportAndCollection(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getDeptId(),
                rsNews.getId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(context, "") {
                    @Override
                    public void onSuccess(String data) {
                        applyState(data);
                    }

                    // A failed state query leaves the popup as inflated.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void applyState(String response) {
                        if (v != null) {
                            // Values of 1 or more from getInt count as set.
                            v.findViewById(R.id.tv_star).setSelected(getInt("isSupported") >= 1);
                            v.findViewById(R.id.tv_fav).setSelected(getInt("isCollected") >= 1);
                            supportCount = getInt("supportCount");
                            // A zero count leaves the count view's text as inflated.
                            if (supportCount > 0) {
                                supportCountView.setText(supportCount + "");
                            }
                        }
                    }
                });
    }


    /**
     * 点赞未点赞
     *
     * @param v
     * @param isSupport
     */
    private void recordSupport(final View v, final boolean isSupport, int newsId) {
        // Sends the item id with a fixed 2 and an action of 1 to like or 2 to unlike.
        ApiClient.getInstance().getHttpInterface()
                .recordUserActions(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        UserSession.getInstance().getDeptId(),
                        2, isSupport ? 1 : 2, newsId)
                .subscribeOn(rx.schedulers.Schedulers.io())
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
                                    if (isSupport) {
                                        // The count moves by one from the last known value, e.g. 4
                                        // becomes 5 on a like, and 1 becomes 0 on an unlike, which
                                        // hides the view.
                                        supportCount++;
                                    } else {
                                        supportCount--;
                                    }
                                    supportCountView.setText(supportCount + "");

                                    // Zero or below hides the count; any positive value shows it.
                                    if (supportCount <= 0) {
                                        supportCountView.setVisibility(View.GONE);
                                    } else {
                                        supportCountView.setVisibility(View.VISIBLE);
                                    }
                                    // The button changes only after success, so it shows the state
                                    // the server accepted.
                                    v.setSelected(isSupport);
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
     * @param newsId
     */
    private void addCollection(final View v, int newsId) {

        // Adds the item to the user's collection; success only selects the button.
        ApiClient.getInstance().getHttpInterface().addUserContentCollection(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), UserSession.getInstance().getDeptId(),
                newsId)
                .subscribeOn(rx.schedulers.Schedulers.io())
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
                                }
                            }
                        });

                    }
                });
    }


    /**
     * 取消收藏
     *
     * @param v    收藏按钮
     * @param newsId
     */
    private void removeCollection(final View v, int newsId) {

        // Removes the item from the user's collection; success only deselects the button.
        ApiClient.getInstance().getHttpInterface().deleteUserContentCollection(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), UserSession.getInstance().getDeptId(),
                newsId)
                .subscribeOn(rx.schedulers.Schedulers.io())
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
                                }
                            }
                        });

                    }
                });
    }


    /**
     * 分享至
     */
    private void showShareDialog(final RsNews rsNews) {
        // Bottom, full-width share dialog whose three listed views route clicks here; every branch
        // cancels it.
        new BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).fullWidth().setContentView(R.layout.dialog_inner_share)
                .setClickViewIds(R.id.tv_dialog_share, R.id.tv_dialog_cancel ,R.id.tv_dialog_share_circle).setOnClickListener(new BaseDialog.OnClickListener() {

            @Override
            public void onClick(BaseDialog dialog, View v) {
                switch (v.getId()) {

                    case R.id.tv_dialog_share:
                        // Passes the news item to the share-selection route under the key rsNews.
                        ARouter.getInstance().build("/base/shareSelection").withParcelable("rsNews",rsNews).navigation();
                        dialog.cancel();

                        break;

                    case R.id.tv_dialog_share_circle:
                        // Opens the publish screen seeded with this news item.
                        InfoPublishActivity.startFromNews(context,rsNews);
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
