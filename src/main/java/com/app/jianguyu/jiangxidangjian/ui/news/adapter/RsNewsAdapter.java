/*
 * Binds a news feed with three layouts: type 0 shows a title with one optional image, type 2 shows
 * up to three images, and type 1 shows an inline video player. All types first get the title,
 * source, relative time, comment and view counters, and then the type switch fills the views that
 * belong to that type. For videos, the player listener ties playback to session events, a local
 * view-count increase, a read record through the child fragment and a study timer held by the
 * presenter that the constructor creates. The constructor also computes the shared player height
 * once, from the screen width.
 */
package com.app.jianguyu.jiangxidangjian.ui.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.learn.presenter.LearnStudyPresenter;
import com.app.jianguyu.jiangxidangjian.ui.news.RsNewsChildFragment;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.DisplayUtils;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.util.ContextUtils;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public class RsNewsAdapter extends BaseMultiItemQuickAdapter<RsNews, BaseViewHolder> {

    /**
     * One set of Glide options for every image and thumbnail: centre crop, high priority, the same
     * drawable as placeholder and on error, and no animation.
     */
    private RequestOptions requestOptions;
    /**
     * Player height in pixels, computed once; for a 1080 px wide screen at density 3 it is (1080 -
     * 90) * 9 / 16 + 3 = 556 + 3 = 559.
     */
    private int imageHeight;
    /**
     * Times study of played videos: startStudy runs in onReset and endStudy in onStateChanged.
     */
    private LearnStudyPresenter studyPresenter;

    public RsNewsAdapter(Context context, List<RsNews> data) {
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
        // This is a static field of the player library, so landscape fullscreen applies to every
        // player in the app, not only to this list.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // 16:9 player height for the screen width minus 30dp margins
        imageHeight = (DisplayUtils.getScreenSize((Activity) context).x - DensityUtils.dp2px(context, 30.0F)) * 9 / 16 + 3;
        studyPresenter = new LearnStudyPresenter();
        // The context must resolve to an activity that is a LifecycleProvider, otherwise this cast
        // throws ClassCastException; the player height above likewise requires an Activity.
        studyPresenter.setProvider(null, ((LifecycleProvider) ContextUtils.getActivity(context)), ContextUtils.getActivity(context));
    }

    @Override
    protected void convert(BaseViewHolder helper, RsNews item) {
        bindNews(helper, item);
    }

    protected void bindNews(final BaseViewHolder holder, final RsNews news) {
        // setGone shows a view only when its flag is true, so the counters appear only when above
        // zero and the top tag only for news of type 1.
        holder.setText(R.id.tv_news_title, news.getTitle())
                .setText(R.id.tv_news_source, news.getSource())
                .setText(R.id.tv_news_time, DateUtils2.parseToRelativeTime(news.getDate()))
                .setText(R.id.tv_news_comment, news.getCommentCount() + "评论")
                .setGone(R.id.tv_news_comment, news.getCommentCount() > 0)
                .setText(R.id.tv_news_view_count, news.getClickCount() + "浏览")
                .setGone(R.id.tv_news_view_count, news.getClickCount()>0)
                .setGone(R.id.rtv_top, news.getType() == 1);
        switch (news.getItemType()) {
            case 1: // video
                // Taps on the comment and more icons are reported through the adapter's
                // child-click listener.
                holder.addOnClickListener(R.id.img_comment)
                        .addOnClickListener(R.id.img_more);
                NewsVideoPlayer player = (NewsVideoPlayer) holder.getView(R.id.videoPlayer);
                player.setUp(news.getVideo(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                // The listener is replaced on every bind, so a recycled player always reports on
                // the news item now bound to it.
                player.setListener(new NewsVideoPlayer.PlayerListener() {
                    @Override
                    public void onReset() {
                        UserSession.getInstance().startEvent("APP_LLNEWSZX");
                        //点击播放按钮,浏览加1
                        news.setClickCount(news.getClickCount()+1);
                        // The count is raised on the local item and shown at once, without waiting
                        // for the recorded read.
                        holder.setText(R.id.tv_news_view_count, news.getClickCount() + "浏览")
                                .setGone(R.id.tv_news_view_count, news.getClickCount()>0);
                        //请求记录浏览
                        RsNewsChildFragment.recordReadAction(mContext, news);
                        studyPresenter.startStudy(news.getTitle(), "-2");
                    }

                    @Override
                    public void onStateChanged() {
                        UserSession.getInstance().endEvent("APP_LLNEWSZX");
                        studyPresenter.endStudy();
                    }
                });
                player.bottomContainer.setPadding(10, 10, 10, 10);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.getLayoutParams();
                // Layout params are reassigned only when the height differs, which avoids a layout
                // request on every bind.
                if (params.height != imageHeight) {
                    params.height = imageHeight;
                    player.setLayoutParams(params);
                }

                // The thumbnail loads the whole images string, which is not split on commas.
                Glide.with(mContext).load(news.getImgs()).apply(requestOptions).into(player.thumbImageView);
                break;
            case 0: // one image
                // The image view is hidden when there is no image URL; otherwise only the first of
                // the comma-separated URLs is loaded.
                holder.setGone(R.id.img_news, !TextUtils.isEmpty(news.getImgs()));
                if (!TextUtils.isEmpty(news.getImgs())) {
                    Glide.with(mContext).load(news.getImgs().split(",")[0]).apply(requestOptions)
                            .into(((ImageView) holder.getView(R.id.img_news)));

                    // Line count is known only after layout, so the check is posted to the title
                    // view. With exactly three title lines the comment counter follows its count;
                    // otherwise it is hidden. The check runs only when an image is present.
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

                // The first three comma-separated URLs go to img_news1, img_news2 and img_news3,
                // and any further URLs are ignored.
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

                // setVisible makes unused slots invisible but keeps their space; for "a,b" the
                // second slot shows and the third is hidden.
                holder.setVisible(R.id.img_news2, imgUrls.length >= 2);
                holder.setVisible(R.id.img_news3, imgUrls.length >= 3);
                break;
        }
    }

}
