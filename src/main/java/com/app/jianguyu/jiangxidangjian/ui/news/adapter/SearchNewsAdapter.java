/*
 * Binds news search results with the same three layouts and shared fields as the main feed, except
 * that the title is passed through a highlighter with the primary colour and the current keyword.
 * A played video raises its view count locally and hands the read record to the owning screen by
 * sending a message on the given Handler. There is no top tag, no child-click listener and no
 * study timer here.
 */
package com.app.jianguyu.jiangxidangjian.ui.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.DisplayUtils;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.util.SpannableUtils;

import java.util.List;

public class SearchNewsAdapter extends BaseMultiItemQuickAdapter<RsNews, BaseViewHolder> {
    private RequestOptions requestOptions;
    /**
     * Player height in pixels; a 720 px wide screen at density 2 gives (720 - 60) * 9 / 16 + 3 =
     * 371 + 3 = 374.
     */
    private int imageHeight;
    /**
     * Empty until setKeyword is called.
     */
    private String keyword = "";
    /**
     * Supplied by the owner of the list and sent one message each time a video's onReset fires.
     */
    private Handler handler;

    public SearchNewsAdapter(Context context, List<RsNews> data, Handler handler) {
        super(data);
        addItemType(0, R.layout.item_rs_news1);
        addItemType(2, R.layout.item_rs_news2);
        addItemType(1, R.layout.item_rs_news_video);
        requestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.bg_new_img)
                .error(R.drawable.bg_new_img)
                .dontAnimate();
        // This is a static library field, so landscape fullscreen applies to every player in the
        // app.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // 16:9 player height for the screen width minus 30dp margins
        imageHeight = (DisplayUtils.getScreenSize((Activity) context).x - DensityUtils.dp2px(context, 30.0F)) * 9 / 16 + 3;
        this.handler = handler;
    }

    public void setKeyword(String keyword) {
        // Only stores the keyword; rows already on screen keep their old highlighting until the
        // adapter is refreshed.
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, RsNews item) {
        bindNews(helper, item);
    }

    protected void bindNews(final BaseViewHolder holder, final RsNews news) {
        // Only the title depends on the keyword; the other fields are bound exactly as in the main
        // feed.
        holder.setText(R.id.tv_news_title, SpannableUtils.highlightMatches(ContextCompat.getColor(mContext, R.color.newPrimary_color), news.getTitle(), keyword))
                .setText(R.id.tv_news_source, news.getSource())
                .setText(R.id.tv_news_time, DateUtils2.parseToRelativeTime(news.getDate()))
                .setText(R.id.tv_news_comment, news.getCommentCount() + "评论")
                .setGone(R.id.tv_news_comment, news.getCommentCount() > 0)
                .setText(R.id.tv_news_view_count, news.getClickCount() + "浏览")
                .setGone(R.id.tv_news_view_count, news.getClickCount()>0);
        switch (news.getItemType()) {
            case 1: // video
                NewsVideoPlayer player = (NewsVideoPlayer) holder.getView(R.id.videoPlayer);
                player.setUp(news.getVideo(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                // The listener is rebuilt on every bind, so it refers to the news item now bound
                // to this recycled player.
                player.setListener(new NewsVideoPlayer.PlayerListener() {
                    @Override
                    public void onReset() {
                        UserSession.getInstance().startEvent("APP_LLNEWSZX");
                        //点击播放按钮,浏览加1
                        news.setClickCount(news.getClickCount() + 1);
                        holder.setText(R.id.tv_news_view_count, news.getClickCount() + "浏览")
                                .setGone(R.id.tv_news_view_count, news.getClickCount()>0);
                        //请求记录浏览
                        Message message = new Message();
                        // The message carries what 0 and the news id in arg1; the Handler's owner
                        // does the recording.
                        message.arg1 = news.getId();
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onStateChanged() {
                        // Only the session event ends here; this adapter keeps no study timer.
                        UserSession.getInstance().endEvent("APP_LLNEWSZX");
                    }
                });
                player.bottomContainer.setPadding(10, 10, 10, 10);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.getLayoutParams();
                // Params are reassigned only when the height differs, which avoids a layout
                // request on every bind.
                if (params.height != imageHeight) {
                    params.height = imageHeight;
                    player.setLayoutParams(params);
                }

                Glide.with(mContext).load(news.getImgs()).apply(requestOptions).into(player.thumbImageView);
                break;
            case 0: // one image
                // The image is hidden when there is no URL; otherwise only the first
                // comma-separated URL is loaded.
                holder.setGone(R.id.img_news, !TextUtils.isEmpty(news.getImgs()));
                if (!TextUtils.isEmpty(news.getImgs())) {
                    Glide.with(mContext).load(news.getImgs().split(",")[0]).apply(requestOptions)
                            .into(((ImageView) holder.getView(R.id.img_news)));

                    // The line count exists only after layout, so the check is posted: three title
                    // lines keep the comment counter tied to its count, and any other count hides
                    // it.
                    holder.getView(R.id.tv_news_title).post(new Runnable() {
                        @Override
                        public void run() {
                            if (((TextView) holder.getView(R.id.tv_news_title)).getLineCount() == 3) {
                                holder.setGone(R.id.tv_news_comment, news.getCommentCount() > 0);
                            } else {
                                holder.setGone(R.id.tv_news_comment, false);
                            }
                        }
                    });
                }
                break;
            case 2: // three images

                // Up to three comma-separated URLs fill img_news1 to img_news3 in order, and any
                // further URLs are ignored.
                String[] imgUrls = news.getImgs().split(",");
                for (int i = 0; i < imgUrls.length; i++) {
                    if (i >= 3) break;
                    String imgUrl = imgUrls[i];
                    int imgViewId = R.id.img_news3;
                    if (i == 0) {
                        imgViewId = R.id.img_news1;
                    } else if (i == 1) {
                        imgViewId = R.id.img_news2;
                    }
                    ImageView imageView = (ImageView) holder.getView(imgViewId);
                    Glide.with(mContext).load(imgUrl).apply(requestOptions).into(imageView);
                }

                // Unused slots become invisible but keep their space; a single URL hides both the
                // second and third slots.
                holder.setVisible(R.id.img_news2, imgUrls.length >= 2);
                holder.setVisible(R.id.img_news3, imgUrls.length >= 3);
                break;
        }
    }
}
