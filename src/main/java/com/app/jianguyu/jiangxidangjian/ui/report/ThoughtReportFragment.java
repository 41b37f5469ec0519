/*
 * Shows one type of thought report as a refreshable list inside the report screen. newInstance
 * stores the type in the arguments. initView reads it back and sets up the adapter, a category
 * header for managers, and refresh and load-more listeners that ask the presenter for data. Row
 * clicks go to the detail, edit and delete flows. selectedTypeId and reportType together form the
 * filter sent with every presenter request. Deletion confirms in a dialog, calls the delete
 * endpoint, and removes the row by its report id once the request succeeds.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityTypeBean;
import com.app.jianguyu.jiangxidangjian.bean.study.ReportBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ActivityTypeAdapter;
import com.app.jianguyu.jiangxidangjian.ui.report.presenter.ThoughtReportPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.MyGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Refresh;
import com.evverio.component.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThoughtReportFragment extends
		BaseFragment<ThoughtReportPresenter> {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	private ReportAdapter reportAdapter;
	/**
	 * Set only when the current user is a manager; otherwise it stays null.
	 */
	MyGridView headerGridView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@Refresh
	RefreshHelper<ReportBean> refreshHelper;
	private List<ActivityTypeBean> activityTypes;
	/**
	 * Stays at -1, the value sent before any category is picked in the header.
	 */
	private int selectedTypeId = -1;// 选中的类别id
	private int reportType; // 报告类型

	@Override
	protected int setLayoutID() { // 创建布局
		return R.layout.fragment_rs_news_child;
	}

	/**
	 * The type goes into the arguments bundle, so it is available again when the fragment is
	 * recreated.
	 */
	public static ThoughtReportFragment newInstance(int reportType) {
		ThoughtReportFragment fragment = new ThoughtReportFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("reportType", reportType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		// Needs the fragment to have been built through newInstance; otherwise getArguments
		// returns null.
		reportType = getArguments().getInt("reportType");
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		reportAdapter = new ReportAdapter();
		addTypeHeader();
		// Lets the manager's category header stay visible while the list shows its empty view.
		reportAdapter.setHeaderAndEmpty(true);
		recyclerView.setAdapter(reportAdapter);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// The first argument is true for a refresh and false for load more; both send the
				// same category filter and report type.
				mPresenter.getThougthReport(true, selectedTypeId, reportType);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				mPresenter.getThougthReport(false, selectedTypeId, reportType);
			}
		});

		refreshHelper = new RefreshHelper<>(refreshLayout, recyclerView,
				reportAdapter);
		// The empty state shows the no-thought image, with no text and no button.
		refreshHelper.getStateView().newConfig().setEmptyImage(R.drawable.no_thought).setEmptyText("")
				.setShowEmptyButton(false).setDefaultImage(R.drawable.ic_empty);

		reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The row's id, author, name and creation time are passed to the detail route as
				// extras.
				ReportBean item = (ReportBean) adapter.getItem(position);
				String reportId = item.getReport_id();
				String reportUser = item.getUser_name();
				String reportName = item.getReport_name();
				long gmtCreate = item.getGmt_create();

				ARouter.getInstance().build("/base/reportDetail")
						.withInt("reportType", reportType)
						.withString("reportId", reportId)
						.withString("reportUser", reportUser)
						.withString("reportName", reportName)
						.withLong("gmtCreate", gmtCreate)
						.navigation();
			}
		});
		reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// bindReport registers only the delete and edit buttons as child click targets, so
				// other ids are ignored.
				switch (view.getId()) {
				case R.id.tv_delete:
					confirmDelete(position);
					break;
				case R.id.tv_compile:
					startUploadReport(position);
					break;
				}
			}
		});

	}

	@Override
	protected void initData() {
		// Shows the loading state and requests a refresh with the current filter, which is -1
		// until a category is picked.
		refreshHelper.showLoading();
		mPresenter.getThougthReport(true, selectedTypeId, reportType);
	}

	/**
	 * 添加 活动 头布局
	 */
	private void addTypeHeader() {
		// Only managers get the category header, and for them load-more is turned off, so their
		// list is refreshed but never paged.
		if (UserSession.getInstance().isManager()) {
			View headerView = View.inflate(getContext(),
					R.layout.item_thought_report_header, null);
			headerGridView = (MyGridView) headerView
					.findViewById(R.id.gridView);
			reportAdapter.addHeaderView(headerView);
			refreshLayout.setEnableLoadMore(false);
			activityTypes = new ArrayList<>(5);
			// Each entry pairs a label with the type id sent as the filter; the ids run from 4 to
			// 8.
			activityTypes.add(new ActivityTypeBean("党员", 4));
			activityTypes.add(new ActivityTypeBean("入党积极分子", 5));
			activityTypes.add(new ActivityTypeBean("发展对象", 6));
			activityTypes.add(new ActivityTypeBean("预备党员", 7));
			activityTypes.add(new ActivityTypeBean("入党申请人", 8));
			ActivityTypeAdapter adapter = new ActivityTypeAdapter(getActivity(),
					activityTypes, R.layout.item_activity_type_gridview);
			headerGridView.setAdapter(adapter);
			adapter.setOnTypeSelectedListener(new ActivityTypeAdapter.OnTypeSelectedListener() {
				@Override
				public void onTypeClick(TextView view, ViewGroup viewGroup, int position) {
					// For example, tapping position 2 sets the filter to 6, reloads as a refresh,
					// and then highlights that cell.
					selectedTypeId = activityTypes.get(position).getType_id();
					mPresenter.getThougthReport(true, selectedTypeId, reportType);
					adapter.setSelectedPosition(position);
				}
			});
		}
	}

	private void startUploadReport(int position) {
		// Opens the upload route with isCompile set to true and the tapped row's report id.
		ARouter.getInstance().build("/base/uploadReport")
				.withInt("reportType", reportType)
				.withBoolean("isCompile", true)
				.withString("reportId",reportAdapter.getItem(position).getReport_id())
				.navigation();
	}

	/**
	 * 删除之前提醒一下
	 */
	private void confirmDelete(final int position) {
		// The id is captured when the dialog opens, and the position is looked up again from it on
		// confirm, since the list may change while the dialog is showing.
		final String confirmedId = reportAdapter.getItem(position).getReport_id();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("思想动态").setMessage("确定删除这条思想动态？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						// If the report has left the list by then, indexOfReport returns -1 and
						// nothing is sent.
						int current = indexOfReport(confirmedId);
						if (current >= 0) {
							deleteReport(current);
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				}).create().show();
	}

	private void deleteReport(final int position) {
		// Skips any position at or past the current end of the data.
		if (position < reportAdapter.getData().size()) {
			final ReportBean info = reportAdapter.getItem(position);
			final String reportId = info.getReport_id();
			HttpSubscriber httpSubscriber = new HttpSubscriber<String>(getActivity()) {
				@Override
				public void onSuccess(String object) {
					onDeleteSuccess(object);
				}
				@Override
				public void onError(Throwable e) {
					ToastUtils.showLongToast(ThoughtReportFragment.this.getActivity(), "删除失败");
				}
				public void onDeleteSuccess(String object) {
					ToastUtils.showLongToast(ThoughtReportFragment.this.getActivity(), "删除成功");
					// Removes the row that currently holds the deleted report id.
					int current = indexOfReport(reportId);
					if (current >= 0) {
						reportAdapter.remove(current);
					}
					// 如果只有1条数据，那么删除就显示无数据
					if (reportAdapter.getData().size() == 0) {
						refreshHelper.getStateView().showEmpty();
					}
				}
			};
			// Runs the delete request through the base fragment's subscribeOn, with the subscriber
			// above handling success and error.
			subscribeOn(ApiClient.getInstance().getOfficeInterface().deleteReport(reportId), httpSubscriber);
		}
	}

	/**
	 * Linear scan by report id using TextUtils.equals, so a null id matches only a null id;
	 * returns the first match, or -1.
	 */
	private int indexOfReport(String reportId) {
		List<ReportBean> data = reportAdapter.getData();
		for (int i = 0; i < data.size(); i++) {
			if (TextUtils.equals(reportId, data.get(i).getReport_id())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 报告列表适配器
	 */
	private class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
		public ReportAdapter() {
			// Starts with an empty, mutable list.
			super(R.layout.item_report, new ArrayList<ReportBean>());
		}

		@Override
		protected void convert(BaseViewHolder helper, ReportBean item) {
			bindReport(helper, item);
		}

		/**
		 * 显示报告条目，本人发布的才可编辑和删除
		 */
		protected void bindReport(BaseViewHolder helper, ReportBean item) {
			helper.setText(R.id.report_des, item.getReport_name());
			helper.setText(R.id.report_user, item.getUser_name());
			// Formats the long creation time as epoch milliseconds, in year-month-day
			// hours:minutes, using the device locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());
			helper.setText(R.id.report_time,
					sdf.format(item.getGmt_create()));
			String userName = UserSession.getInstance().getUserName();
			// Edit and delete are shown only on rows whose user name equals the signed-in user's
			// name.
			if (userName.equals(item.getUser_name())) {
				helper.setVisible(R.id.tv_delete, true).setVisible(R.id.tv_compile, true);
			} else {
				helper.setVisible(R.id.tv_delete, false).setVisible(R.id.tv_compile, false);
			}

			// Child click listeners are registered on every row, even when the buttons are hidden.
			helper.addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.tv_compile);
		}
	}

}
