/*
 * Shows a pull-to-refresh list of video news for one tag, fetched ten items at a time and paged by
 * the id of the last item held. The view is inflated and wired once and cached in rootView, so
 * later onCreateView calls return the same view. Tapping an item opens it through ARouter and
 * records the action with its poster. The comment and more buttons open the comment page or a
 * pop-up. When a row scrolls off screen while its player holds the current video, playback is
 * released unless it is full screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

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
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.news.adapter.RsNewsAdapter;
import com.app.jianguyu.jiangxidangjian.views.pop.NewsPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class NewsVideoChildFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecyclerEmptyHelper statusLayout;
    private RsNewsAdapter newsAdapter;
    /**
     * Id of the last item loaded; 0 asks for the first page.
     */
    private int lastId;
    /**
     * Poster of the last opened item. openNews sets it just before recordUserAction reads it.
     */
    private String poster;
    Unbinder unbinder;
    /**
     * Cached so the setup in onCreateView runs once per fragment instance.
     */
    View rootView;
    private int channelId;
    private NewsPop newsPop;


    /**
     * tagId is read on every request; channelId is read once, when the view is first built.
     */
    public static NewsVideoChildFragment newInstance(int channelId, int tagId) {
        NewsVideoChildFragment fragment = new NewsVideoChildFragment();
        Bundle data = new Bundle();
        data.putInt("tagId", tagId);
        data.putInt("channelId", channelId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            channelId = getArguments().getInt("channelId");
            newsPop = new NewsPop(getContext());
            rootView = inflater.inflate(R.layout.fragment_rs_news_child, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            // Starts empty; loadNews(1) below fills it.
            newsAdapter = new RsNewsAdapter(getContext(), new ArrayList<>(1));
            recyclerView.setAdapter(newsAdapter);

            statusLayout = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                    .build();
            loadNews(1);
            // Pull-down reloads from the start (type 1); pull-up appends the next page (type 0).
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadNews(1);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadNews(0);
                }
            });
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RsNews news = newsAdapter.getItem(position);
                    // Rows of item type 1 do not open.
                    if (news.getItemType() == 1) {
                        return;
                    }
                    // The click count is raised locally so the row updates at once.
                    news.setClickCount(news.getClickCount() + 1);
                    newsAdapter.notifyItemChanged(position);
                    openNews(news);
                }
            });
            newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RsNews news = newsAdapter.getItem(position);
                    View parent;
                    switch (view.getId()) {
                        case R.id.img_comment:
                            // The comment page URL carries the session's uuid, phone and user id
                            // plus the content id.
                            ARouter.getInstance().build("/base/newsWeb")
                                    .withString("url", ApiClient.baseUrl + "news/comments?uuid=" + UserSession.getInstance().getUuid() +
                                            "&phone=" + UserSession.getInstance().getPhone() + "&userid=" +
                                            UserSession.getInstance().getUserId() +
                                            "&contentid=" + newsAdapter.getItem(position).getId())
                                    .withString("title", news.getTitle())
                                    .withInt("channelId", channelId)
                                    .withInt("contentId", news.getId())
                                    .withParcelable("rsNews", news)
                                    .navigation(getActivity());
                            break;
                        case R.id.img_more:
                            // The pop-up is anchored to the row's ll_bottom view, found through
                            // the clicked view's parent, and the item is tagged with this
                            // fragment's channel before it is shown.
                            parent = (View) view.getParent();
                            View bottom = parent.findViewById(R.id.ll_bottom);
                            news.setChannelId(channelId);
                            newsPop.show3(bottom, news);
                            break;
                    }

                }
            });
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Rows without a player find null and are ignored.
                    JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoPlayer);
                    if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource())) {
                        JZVideoPlayer currentJzvd = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                        // Full-screen playback keeps going when its row leaves the list; otherwise
                        // all videos are released and an event is recorded.
                        if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                            JZVideoPlayer.releaseAllVideos();
                            UserSession.getInstance().recordEvent("APP_LLNEWSZX");
                        }
                    }
                }
            });


        }
        return rootView;
    }

    /**
     * type 1 reloads from the start and type 0 continues after the last item. Example: if the list
     * ends at id 512, loadNews(0) asks for up to 10 items after 512; loadNews(1), or any call on
     * an empty list, sends lastId 0.
     */
    private void loadNews(final int type) {
        if (newsAdapter.getData().size() > 0) {
            if (type == 1) {
                lastId = 0;
            } else {
                lastId = newsAdapter.getData().get(newsAdapter.getData().size() - 1).getId();
            }
        } else {
            lastId = 0;
        }
        ApiClient.getInstance().getHttpInterface()
                .getVideoContentListByTag(UserSession.getInstance().getPhone(), UserSession.getInstance().getUuid(),
                        getArguments().getInt("tagId"), type, 10, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<RsNews>>(getActivity(), "list") {
                    @Override
                    public void onSuccess(List<RsNews> data) {
                        showNews(data);
                    }

                    @Override
                    public void onCompleted() {
                        // refreshLayout is null once the binding is cleared, so a late response
                        // leaves it alone.
                        if (refreshLayout != null) {
                            if (type == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshLayout != null) {
                            if (type == 1) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    // A refresh replaces the list and shows the empty state when nothing came
                    // back; a load-more appends.
                    public void showNews(List<RsNews> data) {
                        if (type == 1) {
                            newsAdapter.setNewData(data);
                            if (data.size() == 0) {
                                statusLayout.showNoData();
                            }
                        } else {
                            newsAdapter.addData(data);
                        }
                    }
                });
    }

    /**
     * 内容点击动作记录
     */
    public void recordUserAction(int contentId) {
        // Sends the click with the poster that openNews stored; the response is ignored.
        ApiClient.getInstance().getHttpInterface().recordUserActions(1, 1, poster, UserSession.getInstance().getUserId(), contentId, UserSession.getInstance().getUuid(),
                UserSession.getInstance().getPhone())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(getActivity(), "data") {
                    @Override
                    public void onSuccess(String data) {
                        showResult(data);
                    }

                    public void showResult(String data) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                });


    }


    private void openNews(RsNews news) {
        // Opens the detail page with request code 1, then records the click.
        ARouter.getInstance().build("/base/newsWeb")
                .withString("title", news.getTitle())
                .withInt("channelId", channelId)
                .withInt("contentId", news.getId())
                .withParcelable("rsNews", news)
                .navigation(getActivity(), 1);
        // poster must be set before recordUserAction, which reads the field rather than taking it
        // as an argument.
        poster = news.getPoster();
        recordUserAction(news.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unbind, including the IllegalStateException from a second call,
            // is swallowed.
            if (unbinder != null && unbinder != Unbinder.EMPTY) {
                unbinder.unbind();
            }
        } catch (Exception e) {

        }
    }
}
