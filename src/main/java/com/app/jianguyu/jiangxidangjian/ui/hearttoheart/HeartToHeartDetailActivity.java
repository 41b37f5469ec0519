/*
 * Shows one heart-to-heart entry with a paged comment list under it, and lets the user support the
 * entry or post a comment. The presenter answers through the view callbacks: a loaded detail goes
 * to adapter position 0 and then triggers a comment request, and comment results are appended or
 * rebuilt around that first item. The fields page and supporterCount are shared by these
 * callbacks, the refresh and load-more listeners, and the support and comment actions. A shared
 * loading dialog is shown before requests and hidden by the matching callback or by onError.
 * Counts are posted on EventBus as a list item carrying the id.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.cricle.PhotoBrowseInfo;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartCommentBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartListBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartTypeBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter.ImageUrlAdapter;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.contract.HeartToHeartContract;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.presenter.HeartToHeartPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.photo.PhotoContents;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*心连心详情*/
@Route(path = "/base/heartToHeartDetail")
public class HeartToHeartDetailActivity extends BaseActivity<HeartToHeartPresenter> implements HeartToHeartContract.HeartToHeartView {

    /**
     * Number of comments requested per page, both on the first page and on load more.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_support_num)
    TextView tvSupportNum;
    @BindView(R.id.et_comment)
    EditText etComment;
    private TextDialogLoading uploading;
    /**
     * Entry id, filled from the intent extra "id" by ARouter.inject in initView; it stays 0 if the
     * extra is missing and is sent to the presenter as a string.
     */
    @Autowired
    long id;

    private HeartToHeartDetailAdapter heartToHeartDetailAdapter;
    /**
     * Current 1-based comment page: load more raises it before requesting, refresh and a posted
     * comment reset it to 1, and a failed load more steps it back.
     */
    private int page = 1;
    /**
     * Local copy of the support count, seeded from the detail and raised by one after a successful
     * support, so the shown and posted count needs no reload.
     */
    private int supporterCount;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_heart_to_heart_detail;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before any use of id, since it fills that field from the intent.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText("");
        // The listener refers to uploading, which is created below; this works because the
        // listener only runs on a later keyboard action.
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, and it returns true in every handled case so
                // the action counts as consumed; other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(etComment.getText().toString())) {
                        ToastUtils.showToast(HeartToHeartDetailActivity.this, "评论内容不能为空");
                        return true;
                    }
                    if (StringUtils2.containsEmoji(etComment.getText().toString())) {
                        ToastUtils.showToastCentered(HeartToHeartDetailActivity.this, "评论内容,不支持表情符号");
                        return true;
                    }

                    uploading.setLoadingText("正在发布评论...");
                    uploading.showLoading();
                    // The input is cleared only in the comment success callback (operation type
                    // 4), so a failed post keeps the typed text.
                    mPresenter.addHeartToHeartComment(String.valueOf(id), etComment.getText().toString());
                    return true;
                }
                return false;
            }
        });

        uploading = new TextDialogLoading(this);
        uploading.setLoadingText("获取数据中...");
        uploading.showLoading();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        heartToHeartDetailAdapter = new HeartToHeartDetailAdapter();
        recyclerView.setAdapter(heartToHeartDetailAdapter);
        // A refresh clears every item and reloads from the detail, whose callback then requests
        // comment page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                uploading.setLoadingText("获取数据中...");
                uploading.showLoading();
                refreshLayout.setNoMoreData(false);
                heartToHeartDetailAdapter.setNewData(new ArrayList<MultiItemResult>());
                mPresenter.getHeartToHeartById(String.valueOf(id));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again on failure, so
                // the next load more asks for the same page.
                page++;
                mPresenter.getHeartToHeartComment(String.valueOf(id), page, PAGE_SIZE);
            }
        });
        mPresenter.getHeartToHeartById(String.valueOf(id));
    }


    @Override
    public void getHeartTypeListSuc(HeartToHeartTypeBean typeBean) {

    }

    @Override
    public void getHeartToHeartListSuc(List<MultiItemResult> listBeans, int count, boolean reFresh) {

    }

    @Override
    public void getHeartToHeartListFail(boolean reFresh) {

    }

    /**
     * Ends any visible loading state. The refresh state is checked before finishLoadMore because
     * only a failed load more should undo its page increment, e.g. page 3 failing drops page back
     * to 2.
     */
    @Override
    public void onError(Throwable e) {
        StringUtils2.showRequestError(this);
        uploading.hideLoading();
        refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
        }
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Inserts the detail at position 0 ahead of any items, sets the support button from
     * isSupporter and the count from the detail, then chains the comment request. With no detail,
     * the dialog and refresh are ended and no comments are fetched.
     */
    @Override
    public void getHeartToHeartById(HeartToHeartDetailBean heartToHeartDetailBean) {
        if (heartToHeartDetailBean != null && heartToHeartDetailBean.getHeartToHeart() != null) {
            heartToHeartDetailAdapter.addData(0, new MultiItemResult(1, heartToHeartDetailBean, null));
            tvSupportNum.setSelected(heartToHeartDetailBean.getHeartToHeart().getIsSupporter() > 0);
            supporterCount=heartToHeartDetailBean.getHeartToHeart().getSupporterCount();
            tvSupportNum.setText(String.valueOf(heartToHeartDetailBean.getHeartToHeart().getSupporterCount()));
            // Comments are requested only when the detail is present, using the current page.
            mPresenter.getHeartToHeartComment(String.valueOf(id), page, PAGE_SIZE);
        } else {
            uploading.hideLoading();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Type 5 is the support result: the shown count goes up by one, the button becomes selected
     * and the counts are posted. Type 4 is the comment result: the input is cleared and comments
     * reload from page 1 for operationId; the loading dialog stays up until that comment result or
     * an error hides it.
     */
    @Override
    public void operationHeartToHeartSuc(int operationType, long operationId) {
        if (operationType == 5) {
            supporterCount++;
            tvSupportNum.setSelected(true);
            tvSupportNum.setText(String.valueOf(supporterCount));
            notifyListFragment();
            uploading.hideLoading();
        } else if (operationType == 4) {
            etComment.setText("");
            page = 1;
            refreshLayout.setNoMoreData(false);
            mPresenter.getHeartToHeartComment(String.valueOf(operationId), page, PAGE_SIZE);
        }
    }

    /**
     * Posts a list item with the id, supporterCount and a comment count read from adapter item 1,
     * so the adapter needs at least two items and that item's data must print as an integer.
     */
    private void notifyListFragment() {
        HeartToHeartListBean.ListBean listBean=new HeartToHeartListBean.ListBean();
        listBean.setComentCount(Integer.parseInt(String.valueOf(((MultiItemResult) heartToHeartDetailAdapter.getData().get(1)).getData())));
        listBean.setSupporterCount(supporterCount);
        listBean.setId(id);
        EventBus.getDefault().post(listBean);
    }

    /**
     * Handles one page of comments; count is the total reported with it.
     */
    @Override
    public void getHeartToHeartCommentSuc(List<MultiItemResult> comments, int count) {
        uploading.hideLoading();
        if (comments != null && comments.size() != 0) {
            // Only the detail is present, as on the first comment page after loading or refreshing
            // the detail, so comments are appended. One received item is left out of the check:
            // with count 3 and 4 items received, the list is marked complete.
            if (heartToHeartDetailAdapter.getData().size() == 1) {
                refreshLayout.finishRefresh();
                heartToHeartDetailAdapter.addData(comments);
                if (count <= comments.size() - 1) {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // Otherwise the list is rebuilt: page 1 keeps only the detail and replaces all
                // older items, later pages keep every current item and append.
                List<MultiItemResult> data = new ArrayList<>();
                if (page == 1) {
                    data.add((MultiItemResult) heartToHeartDetailAdapter.getData().get(0));
                    data.addAll(comments);
                } else {
                    data.addAll(heartToHeartDetailAdapter.getData());
                    data.addAll(comments);
                }
                heartToHeartDetailAdapter.setNewData(data);

                // Two items are left out of the total check, e.g. count 12 with 14 items ends
                // loading. On later pages finishLoadMore ends after 300 ms as successful with no
                // more data; on page 1 only the no-more-data flag is set.
                if (count <= data.size() - 2) {
                    if (page > 1) {
                        refreshLayout.finishLoadMore(300, true, true);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Counts are posted only from this rebuilt-list path, not from the first append
                // above.
                notifyListFragment();
            }

        } else {
            // An empty or null page ends whichever action was running, judged by whether only the
            // detail is shown; page is not stepped back here.
            if (heartToHeartDetailAdapter.getData().size() == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_support_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_support_num:
                // A selected button means support was already given, so no request is made;
                // selection comes from isSupporter or a successful support.
                if (tvSupportNum.isSelected()) {
                    ToastUtils.showToastCentered(this, "你已经点过赞了~");
                    return;
                }
                uploading.setLoadingText("点赞中...");
                uploading.showLoading();
                mPresenter.addHeartToHeartSupporter(String.valueOf(id));
                break;
        }
    }

    /**
     * Maps item types to layouts: 1 detail, 2 count header, 3 comment, and 4 a layout that
     * renderItem leaves as inflated.
     */
    public class HeartToHeartDetailAdapter extends BaseMultiItemQuickAdapter {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            renderItem(helper, (MultiItemResult) item);
        }

        HeartToHeartDetailAdapter() {
            super(new ArrayList<>());
            addItemType(1, R.layout.item_heart_to_heart_detail);
            addItemType(3, R.layout.item_heart_to_heart_comment);
            addItemType(2, R.layout.item_heart_to_heart_header);
            addItemType(4, R.layout.item_heart_to_heart_empty);
        }

        protected void renderItem(BaseViewHolder baseViewHolder, MultiItemResult multiItemResult) {
            switch (multiItemResult.getItemType()) {
                case 1:
                    final HeartToHeartDetailBean dailyDetailBean = (HeartToHeartDetailBean) multiItemResult.getData();
                    if (dailyDetailBean == null || dailyDetailBean.getHeartToHeart() == null) {
                        return;
                    }
                    // The title joins type name and title with a colon, and the time joins start
                    // and end with 至.
                    baseViewHolder
                            .setText(R.id.tv_title, String.format("%s:%s", dailyDetailBean.getHeartToHeart().getHeartTypeName(), dailyDetailBean.getHeartToHeart().getTitle()))
                            .setText(R.id.tv_name, dailyDetailBean.getHeartToHeart().getUserName())
                            .setText(R.id.tv_unit, dailyDetailBean.getHeartToHeart().getUnitName())
                            .setText(R.id.tv_time, String.format("%s 至 %s", dailyDetailBean.getHeartToHeart().getFoarmtStartTime(), dailyDetailBean.getHeartToHeart().getFoarmtEndTime()))
                            .setText(R.id.tv_address, dailyDetailBean.getHeartToHeart().getAddress())
                            .setText(R.id.tv_content, dailyDetailBean.getHeartToHeart().getContent());

                    CircleImageView circleImageView = baseViewHolder.getView(R.id.iv_icon);
                    circleImageView.setUserInfo(dailyDetailBean.getHeartToHeart().getUserIocn(), dailyDetailBean.getHeartToHeart().getUserName(), dailyDetailBean.getHeartToHeart().getUserSex()==0);
                    final List<String> imageUrls = new ArrayList<>();
                    if (dailyDetailBean.getHeartToHeart().getFileList() != null) {
                        for (HeartToHeartDetailBean.HeartToHeartBean.FileListBean item : dailyDetailBean.getHeartToHeart().getFileList()) {
                            imageUrls.add(item.getFileUrl());
                        }
                    }
                    PhotoContents container = baseViewHolder.getView(R.id.pc_container);
                    // Recycled views keep their ImageUrlAdapter, so the container is configured
                    // once and later binds only replace the URLs.
                    if (container.getAdapter() == null) {
                        container.setElementType(9);
                        container.setShowFourFold(false);
                        container.setAdapter(new ImageUrlAdapter(mContext, imageUrls));
                    } else {
                        ((ImageUrlAdapter) container.getAdapter()).replaceUrls(imageUrls);
                    }
                    // Set on every bind so it captures this bind's URL list; it opens the browser
                    // at the tapped position with the on-screen bounds of the image views.
                    container.setmOnItemClickListener(new PhotoContents.OnItemClickListener() {
                        @Override
                        public void onItemClick(ImageView imageView, int position) {
                            PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(imageUrls, container.getContentViewsDrawableRects(), position);
                            PhotoBrowseActivity.start(HeartToHeartDetailActivity.this, photoBrowseInfo);
                        }
                    });
                    break;

                case 2:
                    // The header's data is the comment count, shown in brackets.
                    baseViewHolder.setText(R.id.tv_comment_num, "评论(" + multiItemResult.getData() + ")");
                    break;

                case 3:
                    HeartToHeartCommentBean.ListBean item = (HeartToHeartCommentBean.ListBean) multiItemResult.getData();
                    // The creation time is parsed as yyyy-MM-dd HH:mm:ss and shown without
                    // seconds.
                    baseViewHolder.setText(R.id.tv_item_comment_time, StringUtils2.formatDate(StringUtils2.parseDate(item.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"))
                            .setText(R.id.tv_item_comment_content, item.getContent()).setText(R.id.tv_item_comment_user_name, item.getUserName());
                    CircleImageView commentHeader = baseViewHolder.getView(R.id.iv_comment_header);
                    // For the user's own comments with no icon, the avatar comes from local
                    // preferences: the saved header bitmap when it exists and userHeaderSuccess is
                    // set, otherwise the stored userheader value and sex.
                    if (UserSession.getInstance().getUserId().equals(item.getUserId()) && TextUtils.isEmpty(item.getUserIocn())) {
                        SharedPreferences sharedPre = mContext.getSharedPreferences("jiangxidangjian",
                                Context.MODE_PRIVATE);
                        String icon = sharedPre.getString("userheader", "");
                        Bitmap photo = StringUtils2.getLocalUserHeader(mContext);
                        if (photo != null && sharedPre.getBoolean("userHeaderSuccess", false)) {
                            commentHeader.setImageBitmap(photo);
                        } else {
                            commentHeader.setUserInfo(icon, item.getUserName(), sharedPre.getInt("sex", 0)==0);
                        }
                    } else {
                        // Here the comment's sex is a string compared with "0", while the detail
                        // compares an int with 0.
                        commentHeader.setUserInfo(item.getUserIocn(), item.getUserName(), "0".equals(item.getUserSex()));
                    }
                    break;
            }
        }
    }
}
