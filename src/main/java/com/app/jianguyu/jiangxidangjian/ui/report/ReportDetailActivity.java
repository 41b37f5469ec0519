/*
 * Shows one report entry: a full-width header with text, author and time, followed by its images
 * in a three-column grid. initView injects the route extras, builds the adapter and refresh
 * helper, and initData requests the detail from the presenter. Results come back through
 * getReportDetailSuc or getReportFail. Tapping an image opens a photo browser over all image rows,
 * starting at the tapped one. reportType 1 selects the thought-report labels; any other value
 * selects the notes labels.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.study.ReportDetailBean;
import com.app.jianguyu.jiangxidangjian.paging.PhotoBrowseHelper;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.report.contact.ReportDetailContact;
import com.app.jianguyu.jiangxidangjian.ui.report.presenter.ReportDetailPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = "/base/reportDetail")
public class ReportDetailActivity extends BaseActivity implements ReportDetailContact.ReportDetailView {
    /**
     * Filled from the launch Intent by ARouter injection in initView; the fields stay
     * package-visible because the injector writes them directly.
     */
    @Autowired
    String reportId;
    @Autowired
    String reportUser;
    @Autowired
    int reportType;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ReportAdapter adapter;
    private RefreshHelper<MultiItemResult> refreshHelper;

    @Presenter
    ReportDetailPresenter presenter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection runs first because the title below and the header binding read reportType.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(reportType == 1 ? "思想汇报详情" : "心得体会详情");
        // Three columns per row; the span lookup in the adapter makes the header take all three.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new ReportAdapter();
        recyclerView.setAdapter(adapter);
        refreshHelper = new RefreshHelper<>(refreshLayout,recyclerView,adapter);
        // The detail is a single page, so only pull-to-refresh is enabled, and it reruns initData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ReportDetailActivity.this.initData();
            }
        });
        refreshHelper.getEmptyHelper().getBuilder().setEmptyImage(R.drawable.no_thought).setErrorImage(R.drawable.ic_empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only image rows (type 2) open the browser; taps on the header are ignored.
                if (ReportDetailActivity.this.adapter.getData().get(position).getItemType() == 2) {
                    // idx is the number of image rows before the tap. For data [header, img, img,
                    // img], tapping position 2 gives idx 1, since tempList holds one image when i
                    // reaches 2.
                    int idx = 0;
                    List<ReportDetailBean> tempList = new ArrayList<>();
                    for (int i = 0; i < ReportDetailActivity.this.adapter.getData().size(); i++) {
                        if (i == position) {
                            idx = tempList.size();
                        }
                        if (ReportDetailActivity.this.adapter.getData().get(i).getItemType() == 2) {
                            tempList.add((ReportDetailBean) ReportDetailActivity.this.adapter.getData().get(i).getData());
                        }
                    }
                    PhotoBrowseHelper.show(recyclerView, tempList, idx, R.id.img_photo);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The loading state is shown before the request so a refresh clears the previous state.
        refreshHelper.showLoading();
        presenter.getReportDetail(reportId);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getReportDetailSuc(long msgTime, String desc, List<ReportDetailBean> data) {
        List<MultiItemResult> items = new ArrayList<>();
        items.add(new MultiItemResult(1, desc, msgTime));
        for(ReportDetailBean bean : data){
            items.add(new MultiItemResult(2, bean, null));
        }
        refreshHelper.setData(true,items,false);
    }

    @Override
    public void getReportFail() {
        refreshHelper.onFail(true,null);
    }

    private class ReportAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            bindItem(helper, item);
        }

        public ReportAdapter() {
            // The adapter starts empty; type 1 uses the header layout and type 2 the image layout.
            super(new ArrayList<MultiItemResult>());
            addItemType(1, R.layout.item_report_header);
            addItemType(2, R.layout.item_report_detail);
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    // The header spans all 3 columns and so sits alone on its row, while each
                    // image takes one cell.
                    if (getData().get(i).getItemType() != 1)
                        return 1;
                    return 3;
                }
            });
        }

        protected void bindItem(BaseViewHolder helper,  MultiItemResult item) {
            switch (item.getItemType()) {
                case 1:
                    // The header's tag is msgTime; DateFormat.format accepts a Number as epoch
                    // milliseconds.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(item.getTag());
                    helper.setText(R.id.tv_report_content, (String) item.getData());
                    helper.setText(R.id.tv_report_user, reportUser);
                    helper.setText(R.id.tv_report_time, time);
                    // Labels follow reportType: 1 gets the report-topic, reporter and report-time
                    // labels, while anything else gets the notes labels.
                    if (reportType == 1) {
                        helper.setText(R.id.tv_report_title, "报告主题：");
                        helper.setText(R.id.tv_report_user_title, "汇报人：");
                        helper.setText(R.id.tv_report_time_title, "汇报时间：");
                    } else {
                        helper.setText(R.id.tv_report_title, "笔记详情：");
                        helper.setText(R.id.tv_report_user_title, "作者：");
                        helper.setText(R.id.tv_report_time_title, "时间：");
                    }
                    break;
                case 2:
                    // Images are centre-cropped, with the default avatar drawable shown while
                    // loading and on error.
                    Glide.with(mContext)
                            .load(((ReportDetailBean) item.getData()).getImageUrl())
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.bg_avatar_default)
                                    .error(R.drawable.bg_avatar_default))
                            .into((ImageView) helper.getView(R.id.img_photo));
                    break;
            }
        }
    }
}
