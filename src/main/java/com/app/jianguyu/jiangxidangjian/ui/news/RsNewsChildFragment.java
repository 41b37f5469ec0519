/*
 * Shows one news channel's items in a pull-to-refresh list, fetching pages from the server and
 * merging them with rows already shown. Refresh and load-more both go through loadNews, and its
 * success callback decides whether new items replace the list or are appended. When a batch is
 * short, it also decides whether older rows held in pendingNews are added after the new ones. The
 * fields page, previousPage, latestId, lastId, firstLoad and pendingNews carry state between
 * requests, and each call reads and rewrites them. Row taps open a web detail screen and record a
 * read action, and TotalHolder events update the tapped row's comment count. Video playback is
 * released when rows detach, on pause, or when the page is hidden.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.TotalHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.news.adapter.RsNewsAdapter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.pop.NewsPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class RsNewsChildFragment extends Fragment {

    /**
     * 栏目ID
     */
    private int channelId;
    /**
     * Only read in onCreateView: while false, channelId is taken from the arguments, and it is set
     * back to false right after; nothing here sets it to true.
     */
    private boolean channelLoaded;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    View rootView;
    Unbinder unbinder;
    /**
     * Switches the list between loading, no-data and released states; built once in onCreateView
     * and used by loadNews.
     */
    private RecyclerEmptyHelper statusView;
    /**
     * Page number sent with each request: reset to 1 on refresh and incremented on load-more. It
     * is set to 0 after pending rows are appended, so the next load-more sends page 1.
     */
    private int page = 1;
    private RsNewsAdapter adapter;
    private NewsPop newsPop;
    /**
     * Adapter position of the last tapped row, -1 until a tap; onNewsCommentEvent updates that
     * row.
     */
    private int clickedPosition = -1;
    /**
     * 刷新前列表中的旧数据，新数据不足一页时追加到列表后面
     */
    private List<RsNews> pendingNews = new ArrayList<>();
    /**
     * 表示加载新数据的位置
     */
    private int lastId;
    /**
     * 本次请求之前的页数，无更新时恢复
     */
    private int previousPage;
    /**
     * 是否是第一次加载
     */
    private boolean firstLoad = true;
    /**
     * 刷新时列表中第一条新闻的ID
     */
    private int latestId;
    /**
     * 加载类型，0为表示上拉加载，1表示下拉加载
     */
    private int loadType;

    /**
     * The channel id goes into the fragment arguments under "channelId", which onCreateView reads
     * back.
     */
    public static RsNewsChildFragment newInstance(int channelId) {

        RsNewsChildFragment newFragment = new RsNewsChildFragment();
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onNewsCommentEvent receives events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built only once and cached in rootView. On later calls it is detached from
        // its old parent and returned as is, so the loaded rows and listeners are kept and no new
        // request is made.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            if (!channelLoaded) {
                channelId = getArguments().getInt("channelId");
            }
            channelLoaded = false;
            newsPop = new NewsPop(getActivity());
            rootView = inflater.inflate(R.layout.fragment_rs_news_child, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            adapter = new RsNewsAdapter(getContext(), new ArrayList<RsNews>(1));
            recyclerView.setAdapter(adapter);
            statusView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                    .setNoDataImage(R.drawable.no_news)
                    .setNoDataText("暂时无资讯内容哦！")
                    .build();
            // The first load is a refresh while firstLoad is true, so no toast is shown and an
            // empty result shows the no-data view.
            loadNews(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadNews(true);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadNews(false);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored before the type check, so tapping a type-1 row still changes which
                    // row later comment events update.
                    clickedPosition = position;
                    //增加浏览数量
                    RsNews rsNews = RsNewsChildFragment.this.adapter.getItem(position);
                    if (rsNews.getItemType()!=1) {
                        // The displayed view count is raised locally; the server side is reported
                        // through recordReadAction in openNews.
                        rsNews.setClickCount(rsNews.getClickCount() + 1);
                        RsNewsChildFragment.this.adapter.notifyItemChanged(position);
                        openNews(rsNews);
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RsNews rsNews = RsNewsChildFragment.this.adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.img_comment:
                            // The comments page URL carries the session uuid, phone and user id
                            // plus the row's id as query parameters.
                            ARouter.getInstance().build("/base/newsWeb")
                                    .withString("url",ApiClient.baseUrl +
                                            "news/comments?" +
                                            "uuid=" + UserSession.getInstance().getUuid() +
                                            "&phone=" + UserSession.getInstance().getPhone() +
                                            "&userid=" + UserSession.getInstance().getUserId() +
                                            "&contentid=" + RsNewsChildFragment.this.adapter
                                            .getItem
                                                    (position).getId())
                                    .withString("title", rsNews.getTitle())
                                    .withInt("channelId", channelId)
                                    .withInt("contentId", rsNews.getId())
                                    .withParcelable("rsNews", rsNews)
                                    .navigation(getActivity());
                            break;
                        case R.id.img_more:

                            // The tapped view's parent is the row layout; its ll_bottom child
                            // anchors the popup.
                            View contentView = (ViewGroup) view.getParent();
                            View anchorView = contentView.findViewById(R.id.ll_bottom);

                            // The item is stamped with this page's channelId before the popup
                            // receives it.
                            rsNews.setChannelId(channelId);
                            newsPop.show3(anchorView, rsNews);
                            break;
                        default:
                            break;
                    }
                }
            });
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                // Runs for every row leaving the window. Rows without a videoPlayer view are
                // skipped. The same JZVideoPlayer.releaseAllVideos() call is made in onPause and
                // when the page is hidden.
                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    //释放掉视频
                    JZVideoPlayer videoPlayer = view.findViewById(R.id.videoPlayer);
                    // Release happens only when this row's player holds the source now playing,
                    // and not in full screen. Scrolling the row of a full-screen video off the
                    // list therefore leaves it playing.
                    if (videoPlayer != null && JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource()))
                    {
                        JZVideoPlayer jzVideoPlayer = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                        if (jzVideoPlayer != null && jzVideoPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                            JZVideoPlayer.releaseAllVideos();
                            UserSession.getInstance().recordEvent("APP_LLNEWSZX");
                        }
                    }
                }
            });
        }
        return rootView;
    }

    private void openNews(RsNews rsNews) {
        // Request code 1 starts the detail screen for a result.
        ARouter.getInstance().build("/base/newsWeb")
                .withString("title", rsNews.getTitle())
                .withInt("channelId", channelId)
                .withInt("contentId", rsNews.getId())
                .withParcelable("rsNews", rsNews)
                .navigation(getActivity(), 1);
        recordReadAction(getContext(),rsNews);
    }

    /**
     * 记录阅读行为
     * @param context context
     * @param rsNews rsNews
     */
    public static void recordReadAction(final Context context, RsNews rsNews) {
        // The callbacks ignore the result, completion and errors, so a failed record has no
        // visible effect.
        ApiClient.getInstance().getHttpInterface()
                .recordUserActions(1,1,rsNews.getPoster(),UserSession.getInstance()
                                .getUserId(),rsNews.getId(), UserSession.getInstance().getUuid(), UserSession.getInstance().getPhone())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(context, "data") {
                    @Override
                    public void onSuccess(String result) {
                        onStringData(result);
                    }

                    public void onStringData(String record) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 查找列表中第一个新闻的ID
     */
    private int findFirstNewsId() {
        // Rows whose getType() is 1 are skipped. The result is 0 when the list is empty or holds
        // only type-1 rows.
        for (RsNews rsNews : adapter.getData()) {
            if (rsNews.getType()!=1) {
                return rsNews.getId();
            }
        }
        return 0;
    }

    private void loadNews(final boolean refresh) {
        // On a refresh after the first load with rows shown, latestId becomes the newest shown
        // news id. Otherwise it is reset to 0 only while nothing is pending, so a pending batch
        // keeps its earlier latestId.
        if (refresh&&!firstLoad && adapter.getItemCount() > 0) {
            latestId = findFirstNewsId();
        } else if (pendingNews.size() == 0) {
            latestId = 0;
        }
        // A refresh always restarts from lastId 0. A load-more with lastId still 0 and rows shown
        // takes it from the first news row.
        if (refresh) {
            lastId = 0;
        } else if (lastId == 0&&adapter.getItemCount() >0){
            lastId = findFirstNewsId();
        }
        // Saved so onError and the no-update branch can roll page back: for example, page 3
        // becomes 4 on load-more and returns to 3 if the request fails.
        previousPage = page;
        if (!refresh) {
            page++;
        }  else {
            page = 1;
        }
        loadType = refresh?1:0;
        statusView.showLoading();

        // The page size of 10 sent here is the size the short-batch checks below compare against.
        ApiClient.getInstance().getHttpInterface()
                .getIncrementContentList(UserSession.getInstance().getPhone(), UserSession.getInstance().getUuid(),loadType, channelId, 10,
                        page, latestId, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<RsNews>>(getActivity(), "list") {
                    @Override
                    public void onSuccess(List<RsNews> result) {
                        onListData(result);
                    }

                    @Override
                    public void onCompleted() {
                        // refreshLayout is nulled by unbind in onDestroy, so callbacks that arrive
                        // after that leave the UI alone.
                        if (RsNewsChildFragment.this.refreshLayout != null) {
                            statusView.release();
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Rolling back means the next load-more asks for the same page again.
                        page = previousPage;
                        if (RsNewsChildFragment.this.refreshLayout != null) {
                            statusView.release();
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    public void onListData(final List<RsNews> data) {
                        if (RsNewsChildFragment.this.refreshLayout != null) {
                            // The count read from the response is only used in the update toast.
                            int total = getInt("count");
                            if (refresh) {
                                //刷新
                                if (!firstLoad && adapter.getData().size() > 0 && data != null && data.size() > 0) {
                                    pendingNews = adapter.getData();
                                    Iterator<RsNews> iterator = pendingNews.iterator();
                                    while (iterator.hasNext()) {

                                        if (iterator.next().getType()==1) {

                                            iterator.remove();
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                if (data != null && data.size() > 0) {
                                    // If the new batch is short, old rows follow the new ones and
                                    // lastId moves to the last old row. For example, 4 new rows
                                    // plus 20 pending give 24 rows, with lastId set to the 20th
                                    // pending id and page 0. A full batch instead sets lastId to
                                    // the first new item.
                                    if (data.size() < 10 && pendingNews.size() > 0) {
                                        lastId = pendingNews.get(pendingNews.size() - 1).getId();
                                        data.addAll(pendingNews);
                                        pendingNews.clear();
                                        page = 0;
                                    } else {
                                        lastId = data.get(0).getId();
                                    }
                                    adapter.setNewData(data);
                                    // The toast is skipped on the first load, which is the initial
                                    // fill.
                                    if (!firstLoad) {
                                        ToastUtils.showLongToast(getActivity(), "已更新库里选最新的"+total+"篇资讯");
                                    }
                                } else if (!firstLoad) {
                                    // After the first load, an empty refresh keeps the list and
                                    // restores the page.
                                    page = previousPage;
                                    ToastUtils.showLongToast(getActivity(),"暂无更新");
                                } else {
                                    statusView.showNoData();
                                }

                            } else {
                                if (data != null) {
                                    // The first incoming item is dropped when its id equals the
                                    // current last row's id, so the join between pages shows no
                                    // duplicate.
                                    if (adapter.getData().size() > 0 && data.size() > 0
                                            && adapter.getData().get(adapter.getData().size() - 1).getId() == data.get
                                            (0).getId()) {
                                        data.remove(0);
                                    }
                                    adapter.addData(data);
                                    // Same short-batch rule as refresh: a load-more returning
                                    // fewer than 10 items brings in the pending old rows and
                                    // restarts paging at page 0.
                                    if (data.size() < 10 && pendingNews.size() > 0) {
                                        adapter.addData(pendingNews);
                                        lastId = pendingNews.get(pendingNews.size() - 1).getId();
                                        pendingNews.clear();
                                        page = 0;
                                    }

                                }

                            }
                            // Cleared only when the view is still bound, so a response arriving
                            // after unbind leaves firstLoad true.
                            firstLoad = false;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Unbinding nulls recyclerView and refreshLayout, which the request callbacks check
            // before touching the UI; any exception from unbind is ignored.
            if (unbinder != null && unbinder != Unbinder.EMPTY) {
                unbinder.unbind();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsCommentEvent(TotalHolder totalHolder) {
        // Only the visible page applies the event. It adds the event's total to the comment count
        // of the tapped row, provided that position is still within the list.
        if (getUserVisibleHint() && clickedPosition != -1 && adapter.getData().size() > clickedPosition) {
            RsNews news = adapter.getData().get(clickedPosition);
            news.setCommentCount(news.getCommentCount() + totalHolder.getTotal());
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops any playing video, the same call made in onPause.
        if (!isVisibleToUser) {
            JZVideoPlayer.releaseAllVideos();
        }
    }
}
