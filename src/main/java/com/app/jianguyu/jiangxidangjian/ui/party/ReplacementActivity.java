/*
 * Shows a paged list of replacement records, split into title rows and record rows, and lets the
 * user filter it by sub-unit and by status and send reminders. Data arrives through the presenter:
 * initData asks for the user's own records and for the first page of sub-unit records, and the
 * view callbacks then replace, append or prepend rows in mAdapter. The two filters live in
 * searchName and replacementStatus and are passed on every sub-unit request, load-more included.
 * Both filter pickers share one lazily created top dialog and its RecyclerView, with a fresh
 * adapter swapped in each time one opens.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.unit.ReplaceBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.SubUnitBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ReplacementContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.ReplacePresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialogplus.DialogPlus;
import com.evverio.component.view.dialogplus.OnDismissListener;
import com.evverio.component.view.dialogplus.ViewHolder;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundFrameLayout;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered under this route path, so it can be opened by path through ARouter.
 */
@Route(path = "/base/replacement")
public class ReplacementActivity extends BaseActivity<ReplacePresenter> implements ReplacementContract.ReplacementView {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.rfl_select_organ)
    RoundFrameLayout rflSelectOrgan;
    @BindView(R.id.rfl_select_status)
    RoundFrameLayout rflSelectStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_select_organ)
    TextView tvSelectOrgan;
    @BindView(R.id.tv_select_status)
    TextView tvSelectStatus;

    /**
     * One list holds both kinds of rows; rows from getMineReplacementSuc go in at index 0,
     * sub-unit rows are set or appended after them.
     */
    private ReplaceAdapter mAdapter;
    private RecyclerEmptyHelper emptyView;

    /**
     * View types for ReplaceAdapter; every MultiItemResult handed to the adapter must report one
     * of these two, each mapped to its own layout in the adapter constructor.
     */
    public static final int TITLE = 0;
    public static final int ITEM = 1;
    /**
     * Null until either picker first opens; after that the same dialog is reused for the sub-unit
     * list and the status list.
     */
    DialogPlus statusDialog;
    private RecyclerView dialogRecyclerView;
    /**
     * Current sub-unit filter: null means no unit filter, otherwise the unit name chosen in the
     * sub-unit picker.
     */
    private String searchName;
    /**
     * Current status filter as the picker position in text: null for the first entry, "1" or "2"
     * for the other two.
     */
    private String replacementStatus;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("换届管理");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReplaceAdapter();
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns initData, so both the user's own records and the first
                // page of sub-unit records are reloaded.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false asks for the next page rather than a reload; the current filters
                // go along so later pages match the first.
                mPresenter.getSubReplacements(false, searchName, replacementStatus);
            }
        });

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataText("暂无换届信息")
                .build();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult itemResult = (MultiItemResult) adapter.getItem(position);
                if (view.getId() == R.id.rtv_remind || view.getId() == R.id.rtv_delay) {
                    ReplaceBean replaceBean = (ReplaceBean) itemResult.getData();
                    // The tag is unboxed here and in ReplaceAdapter, so every ITEM row must carry
                    // a non-null Boolean tag; true opens the plain dialog, false the reminder
                    // dialog for that record.
                    if ((Boolean) itemResult.getTag()) {
                        showMineRemind();
                    } else {
                        showSubPartRemind(replaceBean);
                    }
                }
            }
        });
    }

    /**
     * Shows a centered, cancelable dialog whose one wired button only closes it; nothing is sent
     * to the presenter.
     */
    private void showMineRemind() {
        BaseDialog replacePcDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_replace_pc)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setClickViewIds(R.id.tv_replace_remind)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build();
        replacePcDialog.show();
    }

    /**
     * Builds a reminder dialog filled from the record's unit name and due date plus the session
     * unit and today's date, and sends the reminder when it is confirmed.
     */
    private void showSubPartRemind(final ReplaceBean replaceBean) {
        Calendar instance = Calendar.getInstance();
        BaseDialog.Builder builder = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_replace_tip)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setClickViewIds(R.id.tv_replace_remind, R.id.tv_dialog_cancel)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_replace_remind:
                                CheckBox cbRemindType1 = (CheckBox) dialog.findViewById(R.id.rb_app);
                                CheckBox cbRemindType2 = (CheckBox) dialog.findViewById(R.id.rb_sms);
                                // App and SMS act as flags: app only gives 1, SMS only gives 2,
                                // both give 1 + 2 = 3. A result of 0 means neither box is checked,
                                // so the dialog stays open and shows a prompt instead.
                                int remindType = 0;
                                if (cbRemindType1.isChecked()) {
                                    remindType = 1;
                                }
                                if (cbRemindType2.isChecked()) {
                                    remindType += 2;
                                }
                                if (remindType == 0) {
                                    ToastUtils.showToast(ReplacementActivity.this, "请选择提醒方式");
                                } else {
                                    dialog.dismiss();
                                    // 催办
                                    mPresenter.replacementTip(replaceBean.getReplacementId() + "", remindType);
                                }
                                break;
                        }
                    }
                });

        // The header word depends on status: 1 picks the first label, any other value the second.
        // Calendar.MONTH counts from zero, hence the + 1 below; in March it returns 2 and the
        // dialog shows 3.
        BaseDialog baseDialog = builder.build()
                .setText(R.id.tv_tip,
                        replaceBean.getReplacementStatus() == 1 ? "催办" : "提醒")
                .setText(R.id.tv_replace_title, getString(R.string.replace_title, replaceBean.getUnitName()))
                .setText(R.id.tv_replace_content, getString(R.string.replace_content,
                        replaceBean.getUnitName(),
                        StringUtils2.formatDate(replaceBean.getReplacementTime(), "yyyy年MM月")))
                .setText(R.id.tv_replace_unit,
                        getString(R.string.replace_unit_time, UserSession.getInstance().getUnitName(),
                                instance.get(Calendar.YEAR),
                                instance.get(Calendar.MONTH) + 1,
                                instance.get(Calendar.DAY_OF_MONTH)));
        // The app box starts checked, so confirming without touching either box sends remindType
        // 1.
        CheckBox rbApp = baseDialog.findViewById(R.id.rb_app);
        rbApp.setChecked(true);
        baseDialog.show();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_replacement;
    }

    @Override
    protected void initData() {
        // The loading state is shown before both requests; only an empty refresh result in
        // getReplacementsSuc switches to the no-data state.
        emptyView.showLoading();
        mPresenter.getMyReplacement();
        // true marks a reload of the first page, as opposed to the false used by load-more.
        mPresenter.getSubReplacements(true, searchName, replacementStatus);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        finish();
    }

    @Override
    public void getReplacementsSuc(boolean isRefresh, List<MultiItemResult> multiItemResults) {
        // A refresh replaces the whole list, including any rows inserted earlier by
        // getMineReplacementSuc, while load-more only appends to the end.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            mAdapter.setNewData(multiItemResults);
            // The size is checked after the new data is set, so an empty first page shows the
            // no-data state.
            if (mAdapter.getData().size() == 0) {
                emptyView.showNoData();
            }
        } else {
            refreshLayout.finishLoadMore();
            mAdapter.addData(multiItemResults);
        }
    }

    @Override
    public void getMineReplacementSuc(List<MultiItemResult> multiItemResults) {
        // Also ends the refresh spinner, since this result is part of the same refresh started by
        // initData.
        refreshLayout.finishRefresh();
        // Insertion is skipped only when the first row's tag equals the string "1"; in every other
        // case, an empty list included, the rows are placed at the top.
        if (mAdapter.getData().size() > 0) {
            MultiItemResult oldMultiItemResult = mAdapter.getData().get(0);
            Object tag = oldMultiItemResult.getTag();
            if (tag != null) {
                if ("1".equals(tag)) {
                    return;
                }
            }
        }
        // Writing straight into the adapter's backing list bypasses the adapter's own
        // notifications, so a full notifyDataSetChanged is needed for the new rows to appear.
        mAdapter.getData().addAll(0, multiItemResults);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rfl_select_organ, R.id.rfl_select_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rfl_select_organ:
                // The sub-unit picker opens only after the presenter returns the list, in
                // getSubUnitListSuc.
                mPresenter.getSubUnitList();
                break;
            case R.id.rfl_select_status:
                showStatusDialog();
                break;
        }
    }

    /**
     * Creates the shared top dialog once, anchored in flContainer and inflating dialog_replacement
     * as its RecyclerView; later calls do nothing, and callers set the adapter themselves.
     */
    private void createTopDialog() {
        if (statusDialog == null) {
            dialogRecyclerView = (RecyclerView) View.inflate(this, R.layout.dialog_replacement, null);
            statusDialog = new DialogPlus.Builder(this)
                    .setContainer(flContainer)
                    .setContentHolder(new ViewHolder(dialogRecyclerView))
                    .setCancelable(true)
                    .setGravity(DialogPlus.Gravity.TOP)
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            // Dismissing resets both filter buttons whichever picker was open,
                            // because the dialog is shared between them.
                            ReplacementActivity.this.rflSelectOrgan.getDelegate().setBackgroundColor(ContextCompat.getColor(ReplacementActivity.this, R.color.transparent));
                            ReplacementActivity.this.rflSelectOrgan.setSelected(false);
                            ReplacementActivity.this.rflSelectStatus.getDelegate().setBackgroundColor(ContextCompat.getColor(ReplacementActivity.this, R.color.transparent));
                            ReplacementActivity.this.rflSelectStatus.setSelected(false);
                        }
                    })
                    .build();
            // The layout manager is set only on first creation, since the same RecyclerView is
            // reused for both pickers.
            dialogRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        }
    }

    @Override
    public void getSubUnitListSuc(List<SubUnitBean> subUnitBeans) {
        // A picker that is already showing, such as the status list, is closed first so the shared
        // dialog can be refilled with units.
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
        createTopDialog();
        BaseQuickAdapter<SubUnitBean, BaseViewHolder> statusAdapter = new BaseQuickAdapter<SubUnitBean, BaseViewHolder>(R.layout.item_replace_sub, subUnitBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SubUnitBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, SubUnitBean item) {
                holder.setText(R.id.tv_unit_name, item.getUnitName());
            }
        };
        dialogRecyclerView.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                statusDialog.dismiss();
                // The first entry is taken as the "all" choice whatever its unit name, clearing
                // the unit filter; any other position filters by that unit's name.
                if (position == 0) {
                    searchName = null;
                    tvSelectOrgan.setText("全部");
                } else {
                    searchName = ((SubUnitBean) adapter.getItem(position)).getUnitName();
                    tvSelectOrgan.setText(searchName);
                }
                // Requests a fresh first page with both filters, so the list reflects the new
                // choice.
                mPresenter.getSubReplacements(true, searchName, replacementStatus);
            }
        });
        statusDialog.show();
        rflSelectOrgan.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.newPrimary_color));
        rflSelectOrgan.setSelected(true);
    }

    /**
     * Called once the presenter reports that a reminder from showSubPartRemind went through.
     */
    public void replacementTipSuc() {
        ToastUtils.showToast(this, "催办成功");
    }

    public void showStatusDialog() {
        // A second tap while this check holds only calls statusDialog.dismiss() and does not
        // rebuild the list.
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        } else {
            createTopDialog();
            List<String> staticList = new ArrayList<>();
            staticList.add("全部");
            staticList.add("待换届");
            staticList.add("已换届");
            BaseQuickAdapter<String, BaseViewHolder> statusAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_replace_sub, staticList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder holder, String item) {
                    holder.setText(R.id.tv_unit_name, item);
                }
            };
            dialogRecyclerView.setAdapter(statusAdapter);
            statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The three fixed entries map to positions 0 to 2; position 0 clears the
                    // status filter.
                    if (position == 0) {
                        replacementStatus = null;
                    } else {
                        // Position 1 gives "1" and position 2 gives "2", the values sent as the
                        // status filter.
                        replacementStatus = position + "";
                    }
                    mPresenter.getSubReplacements(true, searchName, replacementStatus);
                    tvSelectStatus.setText((String) adapter.getItem(position));
                    statusDialog.dismiss();
                }
            });
            rflSelectStatus.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.newPrimary_color));
            rflSelectStatus.setSelected(true);
            statusDialog.show();
        }
    }

    /**
     * Binds the two row kinds; it has no state of its own besides the data list.
     */
    public static class ReplaceAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {
        public ReplaceAdapter() {
            super(new ArrayList<MultiItemResult>());
            addItemType(ITEM, R.layout.item_replacement);
            addItemType(TITLE, R.layout.item_replacement_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            bindItem(helper, item);
        }

        /**
         * Title rows expect a String payload and record rows a ReplaceBean, so a mismatched
         * payload fails with a cast error at bind time.
         */
        protected void bindItem(BaseViewHolder holder, MultiItemResult entity) {
            switch (entity.getItemType()) {
                case TITLE:
                    holder.setText(R.id.tv_title, (String) entity.getData());
                    break;
                case ITEM:
                    ReplaceBean replaceBean = (ReplaceBean) entity.getData();
                    holder.setText(R.id.tv_replace_title, replaceBean.getUnitName())
                            .setText(R.id.tv_replace_time1, "任届时间：" + replaceBean.getTenure() + "年")
                            .setText(R.id.tv_replace_time2, "届满时间：" + StringUtils2.formatDate(replaceBean.getReplacementTime(), "yyyy-MM"));
                    RoundTextView rtvRemind = holder.getView(R.id.rtv_remind);
                    TextView tvReplaceStatus = holder.getView(R.id.tv_replace_status);
                    // Clicks on both buttons go to the activity's item-child listener, which tells
                    // them apart by view id.
                    holder.addOnClickListener(R.id.rtv_remind);
                    holder.addOnClickListener(R.id.rtv_delay);
                    // Hidden on every bind because holders are recycled; without this a holder
                    // reused from an own pending row would keep its delay button visible on other
                    // rows.
                    holder.setVisible(R.id.rtv_delay, false);
                    int replacementStatus = replaceBean.getReplacementStatus();

                    // Unboxing a null tag would throw, so record rows must always be tagged true
                    // or false.
                    boolean isMine = (boolean) entity.getTag();
                    // Only status 1 is shown as pending with an active button; every other value,
                    // 0 and unknown ones included, is shown as done with the button hidden.
                    switch (replacementStatus) {
                        case 1:
                            tvReplaceStatus.setText("待换届");
                            rtvRemind.setVisibility(View.VISIBLE);
                            // Other units' pending rows get a filled blue reminder button; own
                            // pending rows get an outlined report button plus the delay button.
                            if (!isMine) {
                                int blue = Color.parseColor("#0097EE");
                                rtvRemind.getDelegate().setBackgroundColor(blue);
                                rtvRemind.getDelegate().setStrokeColor(blue);
                                rtvRemind.setText("提醒");
                                rtvRemind.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            } else {
                                rtvRemind.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                                rtvRemind.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.center_color));
                                rtvRemind.setText("上报");
                                rtvRemind.setTextColor(ContextCompat.getColor(mContext, R.color.center_color));
                                holder.setVisible(R.id.rtv_delay, true);
                            }
                            break;
                        default:
                            tvReplaceStatus.setText("已换届");
                            // INVISIBLE rather than GONE keeps the button's space, so the row
                            // layout does not shift between statuses.
                            rtvRemind.setVisibility(View.INVISIBLE);
                            break;
                    }
                    break;
            }
        }

    }
}
