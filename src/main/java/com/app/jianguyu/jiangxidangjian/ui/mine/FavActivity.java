/*
 * Shows the current user's saved items in one list, with favourite activities under a "活动" header
 * and saved news under a "资讯" header, each fetched with the session's user id and token. initView
 * sets up the adapter, the empty-state helper, cleanup of videos when rows detach, and click
 * routing. initData then fires both requests, and their callbacks insert rows into the shared
 * FavAdapter list. The nested adapter maps item types to layouts and binds text, images and
 * list-mode video players; playing videos report to UserSession.startRecord/stopRecord under
 * "APP_LLNEWSZX". Videos are released when a playing row scrolls off in window mode, and whenever
 * the activity pauses.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchEventCollectRecord;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.DisplayUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/fav")
public class FavActivity extends BaseActivity {
    /**
     * Item type for a favourite-activity row (a BranchEventCollectRecord), laid out with
     * item_collect_record; it is kept apart from the news types 0, 1 and 2.
     */
    public static final int ACTVITY = 5;
    /**
     * Item type for a section header row, which is a MultiItemResult whose data is the header
     * text.
     */
    public static final int TITLE = 4;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FavAdapter favAdapter;
    /**
     * Page number sent with the news request. It starts at 1, the page on which the "资讯" header is
     * added, and only advances after a non-empty page.
     */
    private int page = 1;
    private RecyclerEmptyHelper emptyView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_fav;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("我的收藏");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favAdapter = new FavAdapter(this);
        recyclerView.setAdapter(favAdapter);
        // The helper is tied to recyclerView and shows "暂无收藏" when showNoData is called; initData
        // first switches it to loading.
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView).setNoDataText("暂无收藏").build();

        //刷新的操作
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is turned off just above, so only the load-more gesture is wired here;
        // finishLoadMore in both news callbacks ends its indicator.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        // Only rows that have a R.id.videoPlayer view are checked as they leave the window. When
        // the checks pass, JZVideoPlayer.releaseAllVideos() is called and the APP_LLNEWSZX record is stopped,
        // pairing with startRecord in the adapter's onReset.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.videoPlayer);
                // The row's player must hold the data source that is currently playing. Since
                // releaseAllVideos is global, skipping this check would let any detaching video
                // row stop playback in another row.
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJcvd = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                    // Fullscreen playback is left running, because the list row can detach while
                    // the video is still shown full screen.
                    if (currentJcvd != null && currentJcvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                        UserSession.getInstance().stopRecord("APP_LLNEWSZX");
                    }
                }
            }
        });

        favAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row at this position may be a header, an activity record or an RsNews.
                MultiItemEntity items = favAdapter.getItem(position);

                if (items instanceof RsNews) {
                    RsNews rsNews = (RsNews) items;
                    // video items are not opened as news detail
                    if (rsNews.getItemType() == 1) return;
                    // The view count is raised locally and the row rebound, so the list shows the
                    // new count without reloading from the server.
                    rsNews.setClickCount(rsNews.getClickCount() + 1);
                    favAdapter.notifyItemChanged(position);
                    startNewsDetailActivity(rsNews);
                }else if(items.getItemType()==FavActivity.ACTVITY){
                    BranchEventCollectRecord bean= (BranchEventCollectRecord) items;
                    ARouter.getInstance().build("/base/activityDetail").withInt("activityId",bean.getActivity_id()).navigation();
                }

            }
        });
    }


    /**
     * Opens the news web page through ARouter and passes the item itself as a parcelable.
     * navigation(this, 1) uses request code 1, so the page is started for a result.
     */
    private void startNewsDetailActivity(RsNews rsNews) {
        ARouter.getInstance().build("/base/newsWeb")
                .withString("title", rsNews.getTitle())
                .withInt("channelId", 0)
                .withInt("contentId", rsNews.getId())
                .withParcelable("rsNews", rsNews)
                .navigation(this, 1);
    }

    @Override
    protected void initData() {

        // Both requests start together and may finish in either order. The layout still comes out
        // the same because activities are inserted at the top and news rows are appended at the
        // end.
        emptyView.showLoading();
        getActivityCollection();
        requestNewsCollection();
    }

    private void getActivityCollection() {
        HttpSubscriber httpSubscriber = new HttpSubscriber<List<BranchEventCollectRecord>>(this, "datamap") {
            @Override
            public void onSuccess(List<BranchEventCollectRecord> o) {

                showCollections(o);

            }

            @Override
            public void onError(Throwable e) {

            }

            public void showCollections(List<BranchEventCollectRecord> beans) {
                // A null or empty result adds nothing, not even the header.
                if (beans != null && beans.size() > 0) {
                    // Rows go in at index 0 and the header is then inserted before them, so this
                    // section stays on top even if news arrived first: [资讯, n1] plus [a1, a2]
                    // becomes [活动, a1, a2, 资讯, n1].
                    favAdapter.addData(0, beans);
                    favAdapter.addData(0, new MultiItemResult(FavActivity.TITLE, "活动"));
                }

            }
        };
        subscribeOn(ApiClient.getInstance().getHttpInterface().getActivityCollections(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken()), httpSubscriber);
    }

    /**
     * 我的收藏
     */
    private void requestNewsCollection() {
        // Asks for 20 items of the current page, sending the user code along with the id and
        // token.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getUserContentCollection(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), UserSession.getInstance().getUserCode(), page, 20),
                new HttpSubscriber<List<RsNews>>(this, "list") {
                    @Override
                    public void onSuccess(List<RsNews> o) {
                        showNewsCollections(o);
                    }

                    public void showNewsCollections(List<RsNews> beans) {
                        // The header is added once, with the first non-empty page; later pages
                        // have page > 1 and only append items.
                        if (page == 1 && beans.size() > 0) {
                            favAdapter.addData(new MultiItemResult(FavActivity.TITLE,"资讯"));
                        }
                        favAdapter.addData(beans);
                        if (beans.size() > 0)
                            page++;
                        refreshLayout.finishLoadMore();
                        // The empty state is judged on the whole adapter list, so activity rows
                        // that are already added keep the no-data view from showing.
                        if (favAdapter.getData().size() == 0) {
                            emptyView.showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore();
                        if (favAdapter.getData().size() == 0) {
                            emptyView.showNoData();
                        }
                    }
                });
    }

    @OnClick({R.id.img_back})
    public void onBack() {
        finish();
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause stops any list video as soon as the screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    /**
     * Static, so it holds no implicit reference to the activity; it receives the Context
     * explicitly instead.
     */
    public static class FavAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * Pixel height given to each video player, computed once in the constructor.
         */
        private int imageHeight;
        /**
         * Glide options shared by every image: centre crop, high priority, bg_new_img as both
         * placeholder and error image, and no fade.
         */
        private RequestOptions requestOptions;


        public FavAdapter(Context context) {
            super(new ArrayList<>());
            // Types 0, 2 and 1 are RsNews item types (single image, image row and video); 4 and 5
            // are the TITLE and ACTVITY constants.
            addItemType(0, R.layout.item_rs_news1);
            addItemType(2, R.layout.item_rs_news2);
            addItemType(1, R.layout.item_rs_news_video);
            addItemType(FavActivity.TITLE, R.layout.item_party_affairs_title);
            addItemType(FavActivity.ACTVITY, R.layout.item_collect_record);
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.bg_new_img)
                    .error(R.drawable.bg_new_img)
                    .dontAnimate();
            // This is a static JZVideoPlayer setting, so it applies to every player, not just this
            // list. The height below is the screen width minus 30dp, times 9/16 in integer
            // division, plus 3. For example, 1080px at 30dp = 90px gives (1080-90)*9/16+3 = 556+3
            // = 559. The context must be an Activity for the cast.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            //设置视频封面的高度 16:9
            imageHeight = (DisplayUtils.getScreenSize((Activity) context).x - DensityUtils.dp2px(context, 30.0F)) * 9 / 16 + 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // All binding goes through bindItem, which branches on the item type itself.
            bindItem(helper, item);

        }

        protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
            // Activity rows are handled first; every other type goes to the switch below.
            if(item.getItemType()==FavActivity.ACTVITY){
                BranchEventCollectRecord bean= (BranchEventCollectRecord) item;
                holder.setText(R.id.tv_collect_title,bean.getActivity_name());
                holder.setText(R.id.tv_collect_time, StringUtils2.formatDate( bean.getGmt_create(),"yyyy-MM-dd HH:mm" ));
            }else {


            switch (item.getItemType()) {
                case FavActivity.TITLE:
                    MultiItemResult multiItemResult = (MultiItemResult) item;
                    // The header reuses the party-affairs title layout and hides its
                    // tv_message_all view.
                    holder.setText(R.id.tv_title, (CharSequence) multiItemResult.getData()).setVisible(R.id.tv_message_all,false);
                    break;
                default:
                    // Only RsNews rows get news binding, so any other item with an unmatched type
                    // binds nothing.
                    if (item instanceof RsNews) {
                        RsNews data = (RsNews) item;
                        // setGone with a false flag sets GONE, so the comment and view counts
                        // disappear when they are 0; for example, 0 comments hides tv_news_comment
                        // entirely.
                        holder
                                .setText(R.id.tv_news_title, data.getTitle())
                                .setText(R.id.tv_news_source, data.getSource())
                                .setText(R.id.tv_news_time, DateUtils2.parseToRelativeTime(data.getDate()))
                                .setText(R.id.tv_news_comment, data.getCommentCount() + "评论")
                                .setGone(R.id.tv_news_comment, data.getCommentCount() > 0)
                                .setText(R.id.tv_news_view_count, data.getClickCount() + "浏览")
                                .setGone(R.id.tv_news_view_count, data.getClickCount() > 0)
                        ;
                        switch (data.getItemType()) {
                            case 0:
                                // The image view is gone when imgs is empty. Otherwise only the
                                // first comma-separated URL is loaded, so "a,b" loads a.
                                holder.setGone(R.id.img_news, !TextUtils.isEmpty(data.getImgs()));
                                if (!TextUtils.isEmpty(data.getImgs())) {
                                    String url1 = data.getImgs().split(",")[0];
                                    ImageView imageView = holder.getView(R.id.img_news);
                                    Glide.with(mContext).load(url1)
                                            .apply(requestOptions)
                                            .into(imageView);
                                }
                                break;
                            case 2:
                                // At most three URLs are loaded, into img_news1, img_news2 and
                                // img_news3 in order; any further ones are ignored. A slot with no
                                // URL (img_news2 or img_news3) is made invisible, keeping its space;
                                // for example, "u1,u2" fills two slots and hides the third.
                                String[] imgUrls = data.getImgs().split(",");
                                int viewID = R.id.img_news3;
                                for (int i = 0; i < imgUrls.length; i++) {
                                    String imgUrl = imgUrls[i];
                                    if (i == 3) break;
                                    if (i == 0) {
                                        viewID = R.id.img_news1;
                                    } else if (i == 1) {
                                        viewID = R.id.img_news2;
                                    } else {
                                        viewID = R.id.img_news3;
                                    }
                                    ImageView imageView = holder.getView(viewID);
                                    Glide.with(mContext).load(imgUrl)
                                            .apply(requestOptions)
                                            .into(imageView);
                                }
                                holder.setVisible(R.id.img_news2, imgUrls.length >= 2);
                                holder.setVisible(R.id.img_news3, imgUrls.length >= 3);
                                break;
                            case 1:
                                // The comment button is hidden and the more button shown. Both are
                                // registered as child clicks with the adapter.
                                holder
                                        .addOnClickListener(R.id.img_comment)
                                        .addOnClickListener(R.id.img_more)
                                        .setVisible(R.id.img_comment, false)
                                        .setVisible(R.id.img_more, true);
                                final NewsVideoPlayer videoPlayer = holder.getView(R.id.videoPlayer);

                                // SCREEN_WINDOW_LIST plays inline in the list row, with an empty
                                // title.
                                videoPlayer.setUp(data.getVideo(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                                // The listener closes over this row's data and holder. onReset
                                // starts the same APP_LLNEWSZX record that the detach listener in
                                // initView stops, and it updates this row's view count.
                                videoPlayer.setListener(new NewsVideoPlayer.PlayerListener() {
                                    @Override
                                    public void onReset() {
                                        UserSession.getInstance().startRecord("APP_LLNEWSZX");
                                        data.setClickCount(data.getClickCount() + 1);
                                        holder.setText(R.id.tv_news_view_count, data.getClickCount() + "浏览")
                                                .setGone(R.id.tv_news_view_count, data.getClickCount() > 0);
                                    }

                                    @Override
                                    public void onStateChanged() {
                                        UserSession.getInstance().stopRecord("APP_LLNEWSZX");
                                    }
                                });
                                videoPlayer.backButton.setPadding(10, 10, 10, 10);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
                                // The params are reassigned only when the height differs, so a
                                // recycled row already at imageHeight skips another layout pass.
                                if (layoutParams.height != imageHeight) {
                                    layoutParams.height = imageHeight;
                                    videoPlayer.setLayoutParams(layoutParams);
                                }
                                // For videos the whole imgs string is used as the cover URL,
                                // without splitting on commas.
                                Glide.with(mContext).load(data.getImgs())
                                        .apply(requestOptions)
                                        .into(videoPlayer.thumbImageView);
                                break;
                        }
                    }

                    break;


            }
            }

        }
    }
}
