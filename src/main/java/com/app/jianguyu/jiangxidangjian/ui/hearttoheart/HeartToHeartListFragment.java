/*
 * Shows a paged, pull-to-refresh list of heart-to-heart items, either the user's own (type 0) or
 * the wider set, and lets rows be opened, edited or deleted. initView reads the type, builds the
 * adapter, list and refresh layout, wraps them in a RefreshHelper and asks the presenter for the
 * first page. The presenter answers through the view callbacks, which feed pages into pageLoader,
 * show the empty view or report a delete. A delete posts a ListBean with type -1 on EventBus, and
 * onEventMainThread uses such events to remove, update or reload rows. The loading dialog is
 * shared by loads and deletes and is hidden by each callback.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartListBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartTypeBean;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.contract.HeartToHeartContract;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter.HeartToHeartListAdapter;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.presenter.HeartToHeartPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.SpanAwareItemDecoration;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartToHeartListFragment extends BaseFragment<HeartToHeartPresenter>
    implements HeartToHeartContract.HeartToHeartView {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;


  @BindView(R.id.tv_button)
  RoundTextView tvButton;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rcl_toolbar)
  ConstraintLayout constraintLayout;
  private HeartToHeartListAdapter adapter;

  private View emptyView;

  private RefreshHelper<MultiItemResult> pageLoader;

  /**
   * With no arguments, type keeps its default 0 and so shows the user's own list; a bundle without
   * the key gives -1.
   */
  private int type;// 0 我的 其他为所有

  private TextDialogLoading loadingDialog;

  /**
   * Set to "user" only when type is 0; for any other type it stays null and is passed to the
   * presenter as-is.
   */
  private String owerType;

  /**
   * The type is stored under "ARG_MSG", which initView reads back.
   */
  public static HeartToHeartListFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("ARG_MSG", type);
    HeartToHeartListFragment fragment = new HeartToHeartListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int setLayoutID() {
    return R.layout.fragment_hearttoheart_list;
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {

    if (getArguments() != null) {
      type = getArguments().getInt("ARG_MSG", -1);
    }
    if (type == 0) {
      owerType = "user";
    }
    loadingDialog = new TextDialogLoading(getActivity());
    // The adapter must exist before the list and the RefreshHelper are set up, because both are
    // handed this same adapter.
    initAdapter();
    initRecyclerView();
    initRefreshLayout();
    pageLoader = new RefreshHelper<>(refreshLayout, recyclerView, adapter);
    pageLoader.config().apply();

    // The toolbar stays hidden until a refresh of the user's own list returns at least one row.
    constraintLayout.setVisibility(View.GONE);
    tvButton.setVisibility(type == 0?View.VISIBLE:View.GONE);
    tvTitle.setText(type == 0?"乐于奉献 点亮青春":"您所在组织及下级组织的服务");

    loadingDialog.setLoadingText("获取数据中...");
    loadingDialog.showLoading();
    loadList();
  }

  /**
   * Used by the first load, pull-to-refresh and the id-0 event; load-more calls the presenter with
   * false instead.
   */
  public void loadList() {
    mPresenter.getHeartToHeartList(owerType,null,null,true);

  }

  private void initAdapter() {
    adapter = new HeartToHeartListAdapter();
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows of item type 1 carry a ListBean, so other rows ignore the tap; the detail
        // screen gets the row's id.
        MultiItemResult itemResult = HeartToHeartListFragment.this.adapter.getItem(position);
        if (itemResult != null && itemResult.getItemType() == 1) {
          HeartToHeartListBean.ListBean listBean = (HeartToHeartListBean.ListBean) itemResult.getData();
          if (listBean != null) {
            ARouter.getInstance().build("/base/heartToHeartDetail")
                .withLong("id", listBean.getId()).navigation();
          }
        }
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemResult itemResult = HeartToHeartListFragment.this.adapter.getItem(position);
        if(itemResult!=null){
          switch (view.getId()){
            case R.id.tv_delete:
              // The confirm dialog acts only on its confirm button, which starts the delete;
              // operationHeartToHeartSuc or onError hides the loading text again.
              final HeartToHeartListBean.ListBean listBean = (HeartToHeartListBean.ListBean) itemResult.getData();
              if(listBean!=null){
                final ConfirmDialog confirmSuggestDelDialog=new ConfirmDialog(getContext());
                confirmSuggestDelDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                  @Override public void onConfirm(ConfirmDialog dialogView, View view) {
                    switch (view.getId()) {
                      case R.id.tv_dialog_confirm:
                        loadingDialog.setLoadingText("正在删除...");
                        loadingDialog.showLoading();
                        // The long id is turned into a String by concatenation, for example 42
                        // becomes "42".
                        mPresenter.deleteHeartToHeart(listBean.getId()+"");
                        break;
                    }
                  }
                });
                confirmSuggestDelDialog.show();
              }
              break;
            case R.id.tv_edit:
              HeartToHeartListBean.ListBean editBean = (HeartToHeartListBean.ListBean) itemResult.getData();
              if(editBean!=null){
                ARouter.getInstance().build("/base/heartToHeartPublish")
                      .withLong("id", editBean.getId()).navigation();
              }
              break;
          }
        }
      }
    });
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // Every row gets 15dp of horizontal and 5dp of vertical spacing, once a context is attached.
    // On a density-2 screen that is 30px and 10px. Type 1 counts as full-span and any other type
    // as a header.
    recyclerView.addItemDecoration(new SpanAwareItemDecoration() {
      @Override public void applyOffsets(Rect outRect, int left, int top, boolean childSpanFirst,
          boolean childSpanLast) {
        if (getContext() != null) {
          //相对左边（右边）间距调整
          int leftRigh = DensityUtils.dp2px(getContext(), 15.0F);
          //相对上边（下边）间距调整
          int topBottom = DensityUtils.dp2px(getContext(), 5.0F);
          outRect.set(leftRigh, topBottom, leftRigh, topBottom);
        }
      }

      @Override public boolean isHeaderType(int childViewType) {
        return childViewType != 1;
      }

      @Override public boolean isFullSpanType(int childViewType) {
        return childViewType == 1;
      }
    });
    //隐藏键盘
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) {
          showKeyboard(false);
        }
      }
    });
  }

  private void initRefreshLayout() {
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadList();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getHeartToHeartList(owerType, null,null, false);
      }
    });
  }

  /**
   * Only the loading dialog is dismissed here.
   */
  @Override public void onError(Throwable e) {
    this.loadingDialog.hideLoading();
  }

  @Override public void getHeartToHeartListSuc(List<MultiItemResult> items, int totalCount,
      boolean isRefresh) {
    loadingDialog.hideLoading();
    // The count is the number of rows shown once this page is applied. For example, 10 rows
    // already shown plus a page of 10 with totalCount 25 gives hasMore true.
    boolean hasMore = (isRefresh ? 0 : adapter.getData().size())
        + (items == null ? 0 : items.size()) < totalCount;
    // pageLoader receives the inverse of hasMore as its no-more-data flag.
    pageLoader.setData(isRefresh, items, !hasMore);
    // An empty refresh swaps in the empty view and hides the toolbar. A refresh with rows shows
    // the toolbar only for the user's own list.
    if (isRefresh) {
      if (items == null || items.size() == 0) {
        showEmptyView();
      } else {
        adapter.setNewData(items);
        if(type==0){
          constraintLayout.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override public void getHeartToHeartCommentSuc(List<MultiItemResult> items, int totalCount) {

  }

  @Override public void getHeartToHeartListFail(boolean isRefresh) {
    loadingDialog.hideLoading();
    // Passes an empty message, so pageLoader handles the failure for this refresh or load-more
    // without any text.
    pageLoader.onFail(isRefresh, "");
  }

  @Override public void getHeartToHeartById(HeartToHeartDetailBean heartToHeartDetailBean) {

  }

  @Override public void getHeartTypeListSuc(HeartToHeartTypeBean heartToHeartTypeBean) {

  }

  /**
   * Only action 3, a delete, is handled. It posts a ListBean with the deleted id and type -1,
   * which this fragment's own subscriber receives to drop the row.
   */
  @Override public void operationHeartToHeartSuc(int action, final long id) {
    switch (action) {
      case 3:
        loadingDialog.hideLoading();
        ToastUtils.showToastImmediately(getActivity(), "删除成功");
        HeartToHeartListBean.ListBean editActivityBean = new HeartToHeartListBean.ListBean();
        editActivityBean.setId(id);
        editActivityBean.setType(-1);
        EventBus.getDefault().post(editActivityBean);
        break;
    }
  }

  /**
   * The empty view is inflated once and reused, so its text and button are fixed by the type at
   * first use. Type 0 offers a publish link; other types hide that button.
   */
  public void showEmptyView() {
    if (this.emptyView == null) {
      this.emptyView = View.inflate(getContext(), R.layout.layout_suggest_empty, null);
      if (type == 0) {
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText("您还没有发布过连心服务，您可以");
        ((RoundTextView) emptyView.findViewById(R.id.rtv_suggest)).setText("发布事迹哦~");
        emptyView.findViewById(R.id.rtv_suggest).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ARouter.getInstance().build("/base/heartToHeartPublish").navigation();
          }
        });
      } else {
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText("您的支部还没发布连心服务");
        emptyView.findViewById(R.id.rtv_suggest).setVisibility(View.GONE);
      }
    }
    adapter.setEmptyView(emptyView);
    constraintLayout.setVisibility(View.GONE);
  }



  /**
   * Runs on the main thread. An id of 0 reloads the whole list. Type -1 removes the matching row
   * and shows the empty view once none are left. Any other event updates the row in place.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      HeartToHeartListBean.ListBean editActivityBean) {
    if (editActivityBean.getId() == 0) {
      loadList();
    }else {
      if (editActivityBean.getType() == -1) {
        adapter.removeItem(editActivityBean);
        if (adapter.getData().size() == 0) {
          showEmptyView();
        }
      } else {
        adapter.updateItem(editActivityBean);
      }
    }
  }

  @Override protected boolean useEventBus() {
    return true;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }


  /**
   * The button is visible only for type 0. It opens the publish screen without an id, unlike edit,
   * which passes the row's id.
   */
  @OnClick(R.id.tv_button)
  public void onViewClicked() {
    ARouter.getInstance().build("/base/heartToHeartPublish").navigation();
  }
}
