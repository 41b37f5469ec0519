/*
 * Shows one category of the user's saved favourites as a paged list with pull-to-refresh and
 * load-more, and an optional delete icon on each row. The category arrives as tagId. The presenter
 * fetches pages and answers through the show*Collection callbacks, which wrap each entry in a
 * MultiItemResult with a view type (0 to 2 news variants, 3 question, 4 document, 5 activity) and
 * add it to the items list that the inner adapter draws. A row tap opens a detail screen whose
 * route depends on tagId. A tap on the delete icon sends a removal request, and when it succeeds
 * the remembered row is dropped. pageNum and deletePosition are shared between each request and
 * its later callback, so they must not be reset while a call is in flight.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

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
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavActivitiInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavDeleteInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavDocumentInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavNewsInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavQuestionInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavStudyInfo;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.mine.collect.CollectContract;
import com.app.jianguyu.jiangxidangjian.ui.mine.presenter.MyFavPresenter;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class MyFavTypeFragment extends BaseFragment implements CollectContract.CollectView {
    /**
     * Every fetch and delete goes through this presenter, and it replies through the CollectView
     * methods below.
     */
    @Presenter
    private MyFavPresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list, so rows change by adding to it or clearing it and then
     * calling notifyDataSetChanged.
     */
    private List<MultiItemResult> items;
    private FavTypeAdapter adapter;

    private RecyclerEmptyHelper emptyView;
    /**
     * Category read from the arguments. 0 is news, 1 questions, 2 activities, 3 documents and 4
     * study content, and it picks both the detail route and the id list a delete fills.
     */
    private int tagId;
    /**
     * Public and read by the adapter every time a row is bound; when true, each row shows its
     * delete icon.
     */
    public boolean editState;

    /**
     * Page index starting at 1. Refresh sets it to 1 and load-more increments it; handleResult
     * clears the list only while it is 1, so later pages are appended.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Adapter position of the row whose delete request was sent last. It stays -1 until the first
     * delete, and onDeleteSuccess removes the item at this position.
     */
    private int deletePosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; a missing "tagId" or "state" key
        // reads as 0 or false.
        Bundle bundle = getArguments();
        tagId = bundle.getInt("tagId");
        editState = bundle.getBoolean("state");
    }

    /**
     * Only stores the flag; call refresh() afterwards so rows that are already bound show or hide
     * their delete icons.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to the first page makes the callback replace the rows rather than
                // append to them.
                pageNum = 1;
                presenter.getCollectByType(pageNum, pageSize, tagId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; handleResult keeps the existing rows because pageNum is
                // no longer 1.
                pageNum++;
                presenter.getCollectByType(pageNum, pageSize, tagId);
            }
        });
        items = new ArrayList<>();
        adapter = new FavTypeAdapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap whose view is the delete icon deletes the row; any other tap opens the
                // row's detail screen.
                if (view.getId() == R.id.iv_delete) {
                    deleteItem(adapter, position);
                } else {
                    openDetail(adapter, view, position);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete icon taps arrive here because convertItem registers iv_delete as a child
                // click view on every row.
                if (view.getId() == R.id.iv_delete) {
                    deleteItem(adapter, position);
                }
            }
        });

        // The helper draws the loading, no-data and failure states over the recycler view; loading
        // is shown until the first page arrives.
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setNoDataImage(R.drawable.fav_default_bg).setNoDataText("您还没有收藏哦").build();
        pageNum = 1;
        emptyView.showLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears the inherited isLoadData flag on every visibility change before the base class
        // handles the hint.
        isLoadData = false;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData() {
        // The host must be a MyFavActivity. Its current edit state is copied so the first page
        // binds with the right delete icon visibility.
        editState = ((MyFavActivity) getActivity()).isEditState();
        presenter.getCollectByType(pageNum, pageSize, tagId);
    }

    /**
     * Rebinds all rows so a changed editState takes effect. adapter is null until initView has
     * run, so early calls do nothing.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * First step of every page callback. It stops both spinners, shows no-data for a null or empty
     * page, and on page 1 clears the old rows before the caller adds the new ones.
     */
    private void handleResult(List result) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (result == null || result.size() == 0) {
            emptyView.showNoData();
        }
        if (pageNum == 1) {
            items.clear();
        }
    }

    @Override
    public void showActivityCollection(List<FavActivitiInfo> result) {
        handleResult(result);
        if (result != null && result.size() > 0) {
            for (FavActivitiInfo activitiInfo : result) {
                // Activities always use view type 5, the item_fav_activity layout.
                items.add(new MultiItemResult(5, activitiInfo));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDocumentCollection(List<FavDocumentInfo> result) {
        handleResult(result);
        if (result != null && result.size() > 0) {
            for (FavDocumentInfo info : result) {
                // Documents always use view type 4, the item_info_file layout.
                items.add(new MultiItemResult(4, info));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNewsCollection(List<FavNewsInfo> result) {
        handleResult(result);
        if (result != null && result.size() > 0) {
            for (FavNewsInfo newsInfo : result) {
                // The layout is chosen per entry: a media path gives the video row (1), otherwise
                // an image URL gives the image row (2), otherwise the text row (0). For example,
                // mediaPath empty and imgUrl "a.jpg,b.jpg" gives type 2.
                if (!TextUtils.isEmpty(newsInfo.getMediaPath())) {
                    items.add(new MultiItemResult(1, newsInfo));
                } else if (!TextUtils.isEmpty(newsInfo.getImgUrl())) {
                    items.add(new MultiItemResult(2, newsInfo));
                } else {
                    items.add(new MultiItemResult(0, newsInfo));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuestionCollection(List<FavQuestionInfo> result) {
        handleResult(result);
        if (result != null && result.size() > 0) {
            for (FavQuestionInfo questionInfo : result) {
                // Entries without question details are skipped, so a non-empty page can add
                // nothing; the check on items.size() below then shows the no-data state.
                if (questionInfo.getInfoQuestion() != null) {
                    items.add(new MultiItemResult(3, questionInfo));
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            emptyView.showNoData();
        }
    }

    @Override
    public void showError(String msg) {
        // Stops both spinners so the list is not left loading, then shows the failure state and
        // the message. pageNum keeps whatever value the failed request used.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        emptyView.showFailure();
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showToast(getActivity(), "取消收藏成功");
        if (deletePosition >= 0) {
            // Removes the object found at the remembered position. A negative position skips the
            // removal, but the list is still redrawn.
            items.remove(adapter.getItem(deletePosition));
        }
        adapter.notifyDataSetChanged();
        // Shows the empty state once the last row has been removed.
        if (items != null && items.size() == 0) {
            emptyView.showNoData();
        }
    }

    @Override
    public void showStudyCollection(List<FavStudyInfo> result) {
        handleResult(result);
        if (result != null && result.size() > 0) {
            for (FavStudyInfo info : result) {
                // Study entries are copied into FavNewsInfo so they reuse the news view types and
                // bindings. For tag 4, openDetail and deleteItem then read contentId from this
                // copy. The picture path list is turned into one imgUrl string by listToString.
                FavNewsInfo newsInfo = new FavNewsInfo();
                newsInfo.setMediaPath(info.getVideoPath());
                newsInfo.setCilckNum(info.getClickNum());
                newsInfo.setCreateTime(info.getGmtModify());
                newsInfo.setContentId(info.getId());
                newsInfo.setTitle(info.getTitle());
                newsInfo.setCollectionId(info.getCollectionId());
                newsInfo.setImgUrl(info.listToString(info.getPicPath()));
                newsInfo.setCommentNum(info.getCommentNum());
                // Uses the same choice of video, image or text row as news entries.
                if (!TextUtils.isEmpty(newsInfo.getMediaPath())) {
                    items.add(new MultiItemResult(1, newsInfo));
                } else if (!TextUtils.isEmpty(newsInfo.getImgUrl())) {
                    items.add(new MultiItemResult(2, newsInfo));
                } else {
                    items.add(new MultiItemResult(0, newsInfo));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        // Routes by category rather than by row view type; each case casts the row data to the
        // class that its category's callback stored.
        switch (tagId) {
            case 0://资讯
                FavNewsInfo newsInfo = (FavNewsInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                // Only news without media opens the web page, so a tap on a video row does nothing
                // here. The channel is fixed at 675, and contentId goes through parseId, so a
                // non-numeric id is sent as 0.
                if (TextUtils.isEmpty(newsInfo.getMediaPath())) {
                    RsNews news = new RsNews();
                    news.setChannelId(675);
                    news.setId(parseId(newsInfo.getContentId()));
                    news.setTitle(newsInfo.getTitle());
                    news.setSource("");
                    news.setImgs(newsInfo.getImgUrl());
                    ARouter.getInstance().build("/base/newsWeb")
                            .withString("title", newsInfo.getTitle()).withParcelable("rsNews", news).withInt("channelId", 675).withInt("contentId", parseId(newsInfo.getContentId())).navigation();
                }
                break;
            case 1://问答
                FavQuestionInfo questionInfo = (FavQuestionInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                // Questions of type 2 open the topic detail URL and all others open the question
                // detail URL; both are built from ApiClient.baseUrl and the question id.
                if (questionInfo.getInfoQuestion().getType() == 2) {
                    ARouter.getInstance().build("/base/answerWeb")
                            .withBoolean("autoAddInfo", true).withString("url", ApiClient.baseUrl + "qa/topic.detail?qid=" + questionInfo.getInfoQuestion().getId()).withString("title", "话题详情").navigation();

                } else {
                    ARouter.getInstance().build("/base/answerWeb")
                            .withBoolean("autoAddInfo", true).withString("url", ApiClient.baseUrl + "qa/detail?qid=" + questionInfo.getInfoQuestion().getId()).withString("title", "问题详情").navigation();

                }
                break;
            case 2:
                FavActivitiInfo info = (FavActivitiInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                ARouter.getInstance().build("/base/activityDetail").withInt("activityId", info.getActivityId()).navigation();
                break;
            case 3:
                FavDocumentInfo documentInfo = (FavDocumentInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                String name = documentInfo.getInfoDocument().getFileName();
                String url = documentInfo.getInfoDocument().getUrl();
                // "from" is "my_downloaded" when the URL contains that text, checked first,
                // otherwise "my_uploaded" if present, otherwise an empty string. For example,
                // ".../my_uploaded/x.pdf" gives "my_uploaded".
                ARouter.getInstance().build("/base/reader").withString("url", url).withString("type", documentInfo.getInfoDocument().getMineType()).withString("docid", documentInfo.getInfoDocument().getId()).withString("from", url.contains("my_downloaded") ? "my_downloaded" : (url.contains("my_uploaded") ? "my_uploaded" : "")).withString("title", name).navigation();
                break;
            case 4:
                FavNewsInfo newsInfo1 = (FavNewsInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                LearningListBean bean = new LearningListBean();
                bean.setId(newsInfo1.getContentId());
                bean.setTitle(newsInfo1.getTitle());
                // Only study items without a video open the learning page; contentId is passed
                // both as a string extra and inside the LearningListBean.
                if (TextUtils.isEmpty(newsInfo1.getMediaPath())) {
                    ARouter.getInstance().build("/base/learningEducationWeb").withString("contentId", newsInfo1.getContentId() + "").withString("title", newsInfo1.getTitle()).withParcelable("learn", bean).navigation();
                }
                break;
            default:
                break;
        }
    }


    private void deleteItem(BaseQuickAdapter adapter, int position) {
        // Builds the removal request for the tapped row. The category comes from tagId, one id
        // list is filled according to that category, and the position is saved for
        // onDeleteSuccess.
        FavDeleteInfo deleteInfo = new FavDeleteInfo();
        deleteInfo.setCategory(tagId);
        deletePosition = position;
        switch (tagId) {
            case 0://资讯
                FavNewsInfo newsInfo = (FavNewsInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                List<String> newsList = new ArrayList<>();
                // News and activities are removed by collection id, questions and documents by
                // their own id, and study items by content id. Each id is sent as a one-element
                // list of strings.
                newsList.add(newsInfo.getCollectionId() + "");
                deleteInfo.setInfomationList(newsList);
                break;
            case 1://问答
                FavQuestionInfo questionInfo = (FavQuestionInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                List<String> questionList = new ArrayList<>();
                questionList.add(questionInfo.getId());
                deleteInfo.setQuestionIdList(questionList);
                break;
            case 2:
                FavActivitiInfo info = (FavActivitiInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                List<String> activityList = new ArrayList<>();
                activityList.add(info.getCollectionId() + "");
                deleteInfo.setActivityIdList(activityList);
                break;
            case 3:
                FavDocumentInfo documentInfo = (FavDocumentInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                List<String> documentList = new ArrayList<>();
                documentList.add(documentInfo.getId());
                deleteInfo.setDocumentIdList(documentList);
                break;
            case 4:
                FavNewsInfo newsInfo1 = (FavNewsInfo) ((MultiItemResult) adapter.getItem(position)).getData();
                List<String> learningList = new ArrayList<>();
                learningList.add(newsInfo1.getContentId() + "");
                deleteInfo.setStudyIdList(learningList);
                break;
            // An unknown category still sends a request, carrying only the category.
            default:
                break;
        }
        // The row stays in the list until the presenter calls onDeleteSuccess; on failure only
        // showError runs.
        presenter.deleteCollectByType(deleteInfo);

    }

    /**
     * Returns 0 when id is null or is not a valid int, because Integer.parseInt throws
     * NumberFormatException in both cases. For example, "675" gives 675 and "12a" gives 0.
     */
    private int parseId(String id) {
        int resultId = 0;
        try {
            resultId = Integer.parseInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultId;
    }

    /**
     * Maps six view types to layouts. Binding branches on the item's type and reads the fragment's
     * editState, so the adapter must stay inside this fragment.
     */
    public class FavTypeAdapter extends BaseMultiItemQuickAdapter {
        private RequestOptions requestOptions;
        private int imageHeight;

        public FavTypeAdapter(List<MultiItemResult> data, Context context) {
            super(data);
            addItemType(0, R.layout.item_rs_news1);
            addItemType(1, R.layout.item_rs_news_video);
            addItemType(2, R.layout.item_rs_news2);
            addItemType(3, R.layout.item_fav_answer);
            addItemType(4, R.layout.item_info_file);
            addItemType(5, R.layout.item_fav_activity);
            // Glide options shared by all rows: center crop, high priority, the same placeholder
            // and error image, and no fade animation.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.bg_new_img)
                    .error(R.drawable.bg_new_img)
                    .dontAnimate();
            // This static field sets landscape full screen for every JZVideoPlayer in the app.
            // Height example: a 1080px-wide screen at 3x density gives (1080 − 90) * 9 / 16 = 556
            // after integer division, plus 3 gives 559px.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // video height: 16:9 of the screen width minus 30dp margin
            imageHeight = (com.evverio.component.util.DisplayUtils.getScreenSize((Activity) context).x -
                    com.evverio.component.util.DensityUtils.dp2px(context, 30.0F)) * 9 / 16 + 3;
        }

        @Override
        protected void convert(final BaseViewHolder holder, Object item) {
            // The base adapter is raw-typed, so each item is cast back to MultiItemResult.
            convertItem(holder, (MultiItemResult) item);
        }

        protected void convertItem(final BaseViewHolder holder, MultiItemResult item) {
            // Visibility is decided at bind time; toggling edit mode only shows up after refresh()
            // rebinds the rows.
            if (editState) {
                holder.setVisible(R.id.iv_delete, true);
            } else {
                holder.getView(R.id.iv_delete).setVisibility(View.GONE);
            }
            // Registered on every row so the fragment's child click listener receives the delete
            // tap.
            holder.addOnClickListener(R.id.iv_delete);
            if (item.getItemType() == 3) {
                FavQuestionInfo questionInfo = (FavQuestionInfo) item.getData();
                holder.setText(R.id.tv_news_title, questionInfo.getInfoQuestion().getQuestion());

                RoundTextView textView = holder.getView(R.id.tv_answer_type);
                // Type 2 marks a topic and gets the red label; any other type is labelled as a
                // question in orange.
                if (questionInfo.getInfoQuestion().getType() == 2) {//话题
                    textView.setText("话题");
                    textView.setTextColor(mContext.getResources().getColor(R.color.base_red_color));
                    textView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.base_red_color));
                } else {
                    textView.setText("问答");
                    textView.setTextColor(Color.parseColor("#F39E37"));
                    textView.getDelegate().setBackgroundColor(Color.parseColor("#F39E37"));
                }
                // In BaseViewHolder, setGone(id, false) sets the view to GONE and true makes it
                // visible; the flag means "visible".
                holder.setGone(R.id.tv_answer_content, false);
                holder.setGone(R.id.img_answers, false);
                holder.setText(R.id.tv_answer_view_count, questionInfo.getInfoQuestion().getAnswerCount() + "人回答·" + questionInfo.getInfoQuestion().getCollectionCount() + "人收藏");
            } else if (item.getItemType() == 4) {
                FavDocumentInfo infoDocument = (FavDocumentInfo) item.getData();
                holder.setText(R.id.tv_file_name, infoDocument.getInfoDocument().getFileName());
                // The read progress is scaled to a whole percent by truncation, so 0.456 gives 45
                // and the read label, while 0.009 gives 0 and the unread label.
                int percent = (int) (infoDocument.getInfoDocument().getReadProcess() * 100);
                if (percent > 0) {
                    holder.setText(R.id.tv_file_time, DateUtils2.formatMillis(infoDocument.getInfoDocument().getCreateTime(), "yyyy-MM-dd") + " " + "已读" + percent + "%");
                } else {
                    holder.setText(R.id.tv_file_time, DateUtils2.formatMillis(infoDocument.getInfoDocument().getCreateTime(), "yyyy-MM-dd") + " " + "未读");
                }
                ImageView fileImgView = holder.getView(R.id.iv_file);
                fileImgView.setImageResource(FileUtil.getFileIconRes(infoDocument.getInfoDocument().getFileName()));
            } else if (item.getItemType() == 5) {
                FavActivitiInfo info = (FavActivitiInfo) item.getData();
                // Status 0 is blue, 1 is red and any other value is grey; the same colour is used
                // for the status text and for the status icon tint.
                int color = Color.parseColor(info.getActivityStatus() == 0 ? "#0097EE" : (info.getActivityStatus() == 1 ? "#FF3254" : "#999999"));
                holder.setText(R.id.tv_message_title, info.getActivityName());
                holder.setText(R.id.tv_message_content, info.getActivityIntr())
                        .setText(R.id.tv_activity_time, info.getStartTime())
                        .setText(R.id.tv_activity_status, info.getActivityStatus() == 0 ? "即将开始" : (info.getActivityStatus() == 1 ? "进行中" : "已结束"))
                        .setTextColor(R.id.tv_activity_status, color)
                        .setText(R.id.tv_unit_name, info.getUnitName());

                ImageView picImg = holder.getView(R.id.img_msg_status);
                picImg.setColorFilter(color);
            } else {
                // Types 0 to 2 all carry FavNewsInfo, including copied study items. Shared fields
                // are set first, and the comment and view counts are hidden when they are zero.
                if (item.getData() instanceof FavNewsInfo) {
                    final FavNewsInfo newsInfo = (FavNewsInfo) item.getData();
                    holder.setText(R.id.tv_news_title, newsInfo.getTitle())
                            .setText(R.id.tv_news_source, newsInfo.getOrigin())
                            .setText(R.id.tv_news_time, newsInfo.getCreateTime())
                            .setText(R.id.tv_news_comment, newsInfo.getCommentNum() + "评论")
                            .setGone(R.id.tv_news_comment, newsInfo.getCommentNum() > 0)
                            .setText(R.id.tv_news_view_count, newsInfo.getCilckNum() + "浏览")
                            .setGone(R.id.tv_news_view_count, newsInfo.getCilckNum() > 0);

                    switch (item.getItemType()) {
                        case 0:
                            holder.setGone(R.id.img_news, !TextUtils.isEmpty(newsInfo.getImgUrl()));
                            if (!TextUtils.isEmpty(newsInfo.getImgUrl())) {
                                Glide.with(mContext).load(newsInfo.getImgUrl().split(",")[0]).apply(requestOptions).into((ImageView) holder.getView(R.id.img_news));
                                // The line count is only known after layout, so the check is
                                // posted. The comment count then stays visible only when the title
                                // fills exactly three lines and the count is positive.
                                holder.getView(R.id.tv_news_title).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (((TextView) holder.getView(R.id.tv_news_title)).getLineCount() == 3) {
                                            holder.setGone(R.id.tv_news_comment, newsInfo.getCommentNum() > 0);
                                        } else {
                                            holder.setGone(R.id.tv_news_comment, false);
                                        }
                                    }
                                });
                            }
                            break;
                        case 1:
                            // The video row also registers its comment and more icons as child
                            // click views; the fragment's child listener acts only on iv_delete.
                            holder.addOnClickListener(R.id.img_comment).addOnClickListener(R.id.img_more);
                            holder.setVisible(R.id.img_comment, false).setVisible(R.id.img_more, true);
                            NewsVideoPlayer videoPlayer = holder.getView(R.id.videoPlayer);
                            videoPlayer.setUp(newsInfo.getMediaPath(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                            // onReset starts tracking and adds one to the local view count and its
                            // label; onStateChanged ends tracking.
                            videoPlayer.setListener(new NewsVideoPlayer.PlayerListener() {
                                @Override
                                public void onReset() {
                                    UserSession.getInstance().trackStart("APP_LLNEWSZX");
                                    newsInfo.setCilckNum(newsInfo.getCilckNum() + 1);
                                    holder.setText(R.id.tv_news_view_count, newsInfo.getCilckNum() + "浏览").setGone(R.id.tv_news_view_count, newsInfo.getCilckNum() > 0);
                                }

                                @Override
                                public void onStateChanged() {
                                    UserSession.getInstance().trackEnd("APP_LLNEWSZX");
                                }
                            });
                            videoPlayer.backButton.setPadding(10, 10, 10, 10);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
                            // The cast assumes a RelativeLayout parent. Params are replaced only
                            // when the height differs, so rebinding a recycled row does not
                            // request another layout.
                            if (params.height != imageHeight) {
                                params.height = imageHeight;
                                videoPlayer.setLayoutParams(params);
                            }
                            Glide.with(mContext).load(newsInfo.getImgUrl()).apply(requestOptions).into(videoPlayer.thumbImageView);
                            break;
                        case 2:
                            // At most three images are loaded. For example, "a.jpg,b.jpg" loads
                            // two, leaves img_news2 visible and makes img_news3 INVISIBLE, which
                            // keeps its space.
                            String[] imgUrls = newsInfo.getImgUrl().split(",");
                            for (int i = 0; i < imgUrls.length && i < 3; i++) {
                                String url = imgUrls[i];
                                ImageView imageView = holder.getView(i == 0 ? R.id.img_news1 : (i == 1 ? R.id.img_news2 : R.id.img_news3));
                                Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
                            }
                            holder.setVisible(R.id.img_news2, imgUrls.length >= 2);
                            holder.setVisible(R.id.img_news3, imgUrls.length >= 3);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
