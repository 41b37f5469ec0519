/*
 * Shows one study channel in one of four modes picked from the StudyBean's funCode and url: a
 * video list with a banner header, a web page above an empty video list, a full-screen web page,
 * or a paged article list with pull-to-refresh and load-more. initView builds both adapters and
 * the banner header first, then applyStudyType swaps the adapter and visibility and starts the
 * matching load. loadList keeps the page counter shared by refresh and load-more, and loadVideos
 * fills the parallel name and url lists that the video click handler indexes. Article rows open a
 * detail screen through ARouter, while inline video rows drive study timing through
 * studyPresenter, which is also paused and resumed with the fragment.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.bean.study.StudyBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.learn.presenter.LearnStudyPresenter;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.DisplayUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.pop.LearnPop;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The RSWebView callbacks do nothing here, and onIntercept always returns false.
 */
public class LearnEducationFragment extends BaseFragment implements RSWebView.WebProcessListener {

    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LearnContentAdapter contentAdapter;
    private LearningEducationActivity.VideosAdapter videosAdapter;
    private RecyclerEmptyHelper statusHelper;
    private LearnPop learnPop;

    /**
     * Current 1-based page of the article list, changed only by loadList and rolled back there
     * when a load-more fails.
     */
    private int page;
    private int pageSize = 10;

    private StudyBean study;

    private View bannerView;
    private ImageView bannerImage;
    /**
     * Set to 1 or 2 by applyStudyType just before loadVideos and sent unchanged to getVideosDX.
     */
    private int videoType;
    /**
     * videoNames and videoUrls are parallel lists from one response, so index i of each describes
     * the same video.
     */
    private List<String> videoNames;
    private List<String> videoUrls;
    /**
     * Kept so onDestroy can stop the video request if it is still running.
     */
    private Subscription videoSubscription;

    @Presenter(viewNull = true)
    public LearnStudyPresenter studyPresenter;

    /**
     * The study travels in the arguments Bundle under the key "study", which initView reads back,
     * so the fragment must be created through this method.
     */
    public static LearnEducationFragment newInstance(StudyBean study) {
        LearnEducationFragment f = new LearnEducationFragment();
        Bundle b = new Bundle();
        b.putParcelable("study", study);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_learn_education;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        learnPop = new LearnPop(getActivity());
        // study must be read before applyStudyType runs at the end of this method, because every
        // mode choice depends on it.
        study = getArguments().getParcelable("study");
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Refresh restarts at page 1, and load-more asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadList(false);
            }
        });
        contentAdapter = new LearnContentAdapter(getActivity(), new ArrayList<>());
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 rows play their video inline, so only other types open the detail screen;
                // the view count is bumped locally first so the row shows the new number without a
                // reload.
                if (contentAdapter.getItem(position).getItemType() != 2) {
                    contentAdapter.getItem(position).setClickNum(contentAdapter.getItem(position).getClickNum() + 1);
                    contentAdapter.notifyItemChanged(position);
                    ARouter.getInstance().build("/base/learningEducationWeb")
                            .withString("contentId", contentAdapter.getItem(position).getId())
                            .withString("title", contentAdapter.getItem(position).getTitle())
                            .withParcelable("learn", contentAdapter.getItem(position))
                            .navigation();
                }
            }
        });
        contentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LearningListBean item = contentAdapter.getItem(position);
                int viewId = view.getId();
                // The popup is anchored to ll_bottom, which is found through the tapped icon's
                // parent, so img_more and ll_bottom must share a parent in the row layout.
                if (viewId == R.id.img_more) {
                    View parent = (View) view.getParent();
                    View anchorView = parent.findViewById(R.id.ll_bottom);
                    learnPop.show2(anchorView, item);

                } else if (viewId == R.id.img_comment) {
                    // Same detail screen, but with an extra url for the comments page; for id 42
                    // it is baseUrl + "edu/comments?contentid=42&passport=" followed by the
                    // session passport.
                    ARouter.getInstance().build("/base/learningEducationWeb")
                            .withString("contentId", contentAdapter.getItem(position).getId())
                            .withString("title", contentAdapter.getItem(position).getTitle())
                            .withParcelable("learn", contentAdapter.getItem(position))
                            .withString("url", ApiClient.baseUrl + "edu/comments?contentid=" + contentAdapter.getItem(position).getId() + "&passport=" + UserSession.getInstance().getPassport())
                            .navigation();
                }
            }
        });

        videosAdapter = new LearningEducationActivity.VideosAdapter();
        videosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes videoUrls and videoNames, which loadVideos fills in the same
                // order as the adapter data.
                String url = videoUrls.get(position);
                ARouter.getInstance().build("/base/video")
                        .withString("title", videoNames.get(position))
                        .withString("url", url)
                        .navigation();
            }
        });
        // The banner is inflated once and attached as the video adapter's header; applyStudyType
        // only changes its image per mode.
        bannerView = View.inflate(getActivity(), R.layout.item_party_affair_banner, null);
        bannerImage = (ImageView) bannerView.findViewById(R.id.img_banner);
        videosAdapter.addHeaderView(bannerView);
        // contentAdapter is the default so the list has an adapter before applyStudyType possibly
        // switches to videosAdapter.
        rvContent.setAdapter(contentAdapter);
        statusHelper = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getActivity(), rvContent).setCentered(true).build();
        applyStudyType();
    }

    // 如果视频党课/讲座，则特殊显示
    // 如果有链接，则加载Web
    // 否则，加载的正本数据
    private void applyStudyType() {
        String funCode = study.getFunCode();
        if ("DONGWEIDANGKE".equals(funCode)) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            rsWebView.setVisibility(View.GONE);
            videoType = 1;
            loadVideos();
            bannerImage.setImageResource(R.drawable.dx_party_class);
        } else if ("DANGLVY".equals(funCode)) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            rsWebView.setVisibility(View.GONE);
            videoType = 2;
            loadVideos();
            bannerImage.setImageResource(R.drawable.dx_video);
        } else if ("GAOXINGDANGKE".equals(funCode)) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            rvContent.setAdapter(videosAdapter);
            // The third code keeps the list visible with no videos, so only the banner header
            // shows above the loaded web page.
            videosAdapter.setNewData(null);
            rsWebView.setVisibility(View.VISIBLE);
            bannerImage.setImageResource(R.drawable.gaoxin_party_class);
            rsWebView.loadUrl(study.getUrl());
        } else if (StringUtils2.isNotEmpty(study.getUrl())) {
            // A plain url hides the list and leaves only the web page.
            refreshLayout.setVisibility(View.GONE);
            rsWebView.setVisibility(View.VISIBLE);
            rsWebView.loadUrl(study.getUrl());
        } else {
            rvContent.setAdapter(contentAdapter);
            refreshLayout.setVisibility(View.VISIBLE);
            // Only this mode pages, so refresh and load-more are enabled and a refresh load
            // fetches page 1.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            rsWebView.setVisibility(View.GONE);
            loadList(true);
        }
    }

    /**
     * The page moves before the request is sent, e.g. after page 1 a load-more asks for page 2; if
     * that fails onError sets it back to 1 so the next load-more retries page 2.
     */
    private void loadList(final boolean isRefresh) {
        if (isRefresh) this.page = 1;
        else page++;
        long channelId = this.study.getChannelId();
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCustomContentList(channelId, page, pageSize),
                new HttpSubscriber<List<LearningListBean>>(getActivity(), "list") {
                    @Override
                    public void onSuccess(List<LearningListBean> o) {
                        onListLoaded(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both finish calls run because either the refresh or the load-more
                        // indicator may be the active one.
                        if (!isRefresh) page--;
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    public void onListLoaded(List<LearningListBean> result) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            // An empty first page shows the no-data state, and setNewData still
                            // replaces the old rows; a later page is appended as it comes.
                            if (result == null || result.size() == 0) {
                                statusHelper.showNoData();
                            }
                            contentAdapter.setNewData(result);
                        } else {
                            refreshLayout.finishLoadMore();
                            contentAdapter.addData(result);
                        }
                    }
                });
    }

    /**
     * The video adapter is attached before the request so the banner header shows while it runs;
     * the request runs on the io scheduler and results arrive on the main thread.
     */
    private void loadVideos() {
        rvContent.setAdapter(videosAdapter);
        videoSubscription = ApiClient.getInstance()
                .getHttpInterface().getVideosDX(UserSession.getInstance().getUserId(), UserSession.getInstance().getUnitId(), videoType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseBody) o);
                    }

                    public void onResponse(ResponseBody response) {

                        // The body must hold two JSON arrays, "videoNames" and "urls"; on a
                        // JSONException the error is only printed and both lists keep their
                        // previous values.
                        ResponseHandler.handleResponse(getActivity(), response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String result) {
                                try {
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = new JSONObject(result);

                                    videoNames = gson.fromJson(jsonObject.getJSONArray("videoNames").toString(),
                                            new TypeToken<List<String>>() {
                                            }.getType());
                                    videoUrls = gson.fromJson(jsonObject.getJSONArray("urls").toString(),
                                            new TypeToken<List<String>>() {
                                            }.getType());

                                    videosAdapter.setNewData(videoNames);
                                    videosAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                });

    }

    @Override
    public void onDestroy() {
        // The web view is destroyed and the video request unsubscribed before super.onDestroy, so
        // no response reaches this fragment after it is torn down.
        if (rsWebView != null) rsWebView.destroy();
        if (videoSubscription != null) videoSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void invoke(String jsonName, JSONObject jsonObject, JSONObject jsonTask, String successCallBack) throws JSONException {

    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    /**
     * Each LearningListBean picks its row layout by getItemType: 0 for one image, 1 for up to
     * three images, 2 for an inline video player.
     */
    private class LearnContentAdapter extends BaseMultiItemQuickAdapter<LearningListBean, BaseViewHolder> {

        /**
         * Pixel height forced on every video player; for a 1080 px wide screen at density 3, (1080
         * - 90) * 9 / 16 gives 556 in integer math, plus 3 is 559.
         */
        private int imageHeight;
        private RequestOptions requestOptions;

        public LearnContentAdapter(Context context, List<LearningListBean> data) {
            super(data);
            addItemType(0, R.layout.item_rs_news1);
            addItemType(1, R.layout.item_rs_news2);
            addItemType(2, R.layout.item_rs_news_video);

            // One set of Glide options shared by all image loads in this adapter, using the same
            // drawable as placeholder and error image.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.bg_new_img)
                    .error(R.drawable.bg_new_img)
                    .dontAnimate();
            // This static field affects every JZVideoPlayer, not just the players in this list.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // 16:9 video height for the screen width minus the side margins
            imageHeight = (DisplayUtils.getScreenSize((Activity) context).x - DensityUtils.dp2px(context, 30.0F)) * 9 / 16 + 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, LearningListBean item) {
            //设置数据
            bindItem(helper, item);
        }


        /**
         * Comment and view counts use setGone(id, visible), so each label is shown only when its
         * count is above zero.
         */
        protected void bindItem(BaseViewHolder holder, final LearningListBean item) {
            holder.setText(R.id.tv_news_title, item.getTitle())
                    .setText(R.id.tv_news_time, DateUtils2.parseToRelativeTime(StringUtils2.formatDate(item.getGmtModify(), "yyyy-MM-dd HH:mm:ss")))
                    .setText(R.id.tv_news_comment, item.getCommentBackNum() + "评论")
                    .setGone(R.id.tv_news_comment, item.getCommentBackNum() > 0)
                    .setText(R.id.tv_news_view_count, item.getClickNum() + "浏览")
                    .setGone(R.id.tv_news_view_count, item.getClickNum() > 0);
            RoundTextView rtvTop = holder.getView(R.id.rtv_top);

            // The else branch is required because holders are reused, and a recycled row could
            // otherwise keep the tag from an earlier item.
            if (item.getMustStudy() == 1) {
                rtvTop.setText("必学");
                rtvTop.setTextColor(Color.parseColor("#F39E37"));
                rtvTop.getDelegate().setStrokeColor(Color.parseColor("#F39E37"));
                rtvTop.setVisibility(View.VISIBLE);
            } else {
                rtvTop.setVisibility(View.GONE);
            }
            switch (item.getItemType()) {
                case 0:
                    // Type 0 shows the image only when picPath has at least one entry.
                    holder.setGone(R.id.img_news, item.getPicPath() != null && item.getPicPath().size() > 0);
                    if (item.getPicPath() != null && item.getPicPath().size() > 0) {
                        if (!TextUtils.isEmpty(item.getPicPath().get(0))) {
                            Glide.with(mContext).load(item.getPicPath().get(0)).apply(requestOptions).into((ImageView) holder.getView(R.id.img_news));
                            // The line count is known only after layout, hence post; with a
                            // three-line title the comment count stays tied to its value, and with
                            // any other count it is hidden.
                            holder.getView(R.id.tv_news_title).post(new Runnable() {
                                @Override
                                public void run() {
                                    TextView textView = (TextView) holder.getView(R.id.tv_news_title);
                                    int lineCount = textView.getLineCount();
                                    if (lineCount == 3) {
                                        holder.setGone(R.id.tv_news_comment, item.getCommentBackNum() > 0);
                                    } else {
                                        holder.setGone(R.id.tv_news_comment, false);
                                    }
                                }
                            });

                        }
                    }
                    break;
                case 1:
                    List<String> picPath = item.getPicPath();
                    // The first three urls go to img_news1, img_news2 and img_news3 in order; any
                    // more are ignored.
                    for (int i = 0; i < picPath.size(); i++) {
                        if (i >= 3) break;
                        String url = picPath.get(i);
                        int pos;
                        if (i == 0) {
                            pos = R.id.img_news1;
                        } else if (i == 1) {
                            pos = R.id.img_news2;
                        } else {
                            pos = R.id.img_news3;
                        }
                        ImageView imageView = holder.getView(pos);
                        Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
                    }
                    // setVisible keeps the space of a hidden image; with two urls img_news3 is
                    // hidden and img_news2 shown.
                    holder.setVisible(R.id.img_news2, picPath.size() >= 2);
                    holder.setVisible(R.id.img_news3, picPath.size() >= 3);
                    break;
                case 2:
                    // Only video rows register these child clicks, so onItemChildClick in initView
                    // runs only for type 2 rows.
                    holder.addOnClickListener(R.id.img_comment)
                            .addOnClickListener(R.id.img_more);
                    final NewsVideoPlayer videoPlayer = (NewsVideoPlayer) holder.getView(R.id.videoPlayer);
                    // setUp runs on every bind because a reused holder may still hold another
                    // item's video.
                    videoPlayer.setUp(item.getVideoPath(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                    videoPlayer.setListener(new NewsVideoPlayer.PlayerListener() {
                        @Override
                        public void onReset() {
                            // 浏览量 +1 文章
                            UserSession.getInstance().recordAction("APP_LLNEWSZX");
                            item.setClickNum(item.getClickNum() + 1);
                            holder.setText(R.id.tv_news_view_count, item.getClickNum() + "浏览")
                                    .setGone(R.id.tv_news_view_count, item.getClickNum() > 0);
                            studyPresenter.startStudy(item.getTitle(), "-1");
                            loadContentDetail(item.getId());

                        }

                        @Override
                        public void onStateChanged() {
                            studyPresenter.endStudy();
                        }
                    });
                    // Padding is given in raw pixels, not dp.
                    videoPlayer.bottomContainer.setPadding(10, 10, 10, 10);
                    RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
                    // Layout params are reassigned only when the height differs, so a bound row
                    // with the right height is not laid out again.
                    if (videoLayoutParams.height != imageHeight) {
                        videoLayoutParams.height = imageHeight;
                        videoPlayer.setLayoutParams(videoLayoutParams);
                    }
                    // The thumbnail is the first picPath entry when there is one.
                    if (item.getPicPath() != null && item.getPicPath().size() > 0) {
                        Glide.with(mContext).load(item.getPicPath().get(0)).apply(requestOptions).into(videoPlayer.thumbImageView);
                    } else {
                        Glide.with(mContext).load("").apply(requestOptions).into(videoPlayer.thumbImageView);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Study timing follows the fragment's visibility, pausing here and resuming in onResume.
        studyPresenter.onPauseStudy();
        super.onPause();
    }

    @Override
    public void onResume() {
        studyPresenter.onResumeStudy();
        super.onResume();
    }

    /**
     * Called from a video row's onReset with that row's content id.
     */
    private void loadContentDetail(String contentId) {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCustomContentByContentId(contentId),
                new HttpSubscriber<String>(getActivity()) {
                    @Override
                    public void onSuccess(String o) {
                        onDetailLoaded(o);
                    }

                    public void onDetailLoaded(String content) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}
