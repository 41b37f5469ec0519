/*
 * Shows a five-column grid of people tied to one task or activity. The task or activity is named
 * by the "taskID" extra, and the "tag" extra picks one of five TabStrategy subclasses. initView
 * sets up the grid, pull-to-refresh and a progress HUD, then passes the launch intent to
 * onNewIntent, so a first launch and a later intent take the same path. The chosen strategy asks
 * mPresenter for data, and the rows come back through getPersonInfoSuc to that strategy's
 * showData. showData attaches a new adapter and copies the rows into items for click handling,
 * while onError and the remind callback close the HUD and the refresh.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.PersonInfoContract;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.ParticipantDetailAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.ParticipantPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.view.RemindDialog;
import com.app.jianguyu.jiangxidangjian.ui.sign.SignInManagerActivity;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.base.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ParticipantDetailsActivity extends BaseActivity<ParticipantPresenter> implements PersonInfoContract.PersonInfoView {


    @BindView(R.id.icon_back)
    ImageView iconBack;

    @BindView(R.id.ll_mail_title)
    TextView llMailTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent with every presenter request and remind call; reset from the "taskID" extra on each
     * intent.
     */
    private String taskId;
    /**
     * Shown by onNewIntent and by each remind confirmation, and dismissed by the success and error
     * callbacks.
     */
    public KProgressHUD progressHud;
    /**
     * Replaced with a fresh instance on every showData; the click listeners read this field, so
     * they always act on the adapter currently attached.
     */
    private ParticipantDetailAdapter adapter;
    /**
     * Set in onNewIntent; refresh, activity results and data callbacks all go to whichever
     * strategy was picked last.
     */
    private TabStrategy strategy;
    /**
     * Copy of the rows last shown, cleared and refilled on each showData, so click handlers can
     * look up a row's tag by adapter position.
     */
    private List<MultiItemResult> items;

    @OnClick(R.id.icon_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Title and strategy come from the tag, and a missing tag defaults to 0, giving
     * CheckListStrategy; tags 0 and 2 share a title but load different data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        progressHud.show();
        taskId = intent.getStringExtra("taskID");
        int tag = intent.getIntExtra("tag", 0);
        switch (tag) {
            case 0:
                llMailTitle.setText("查看");
                strategy = new CheckListStrategy();
                break;
            case 1:
                llMailTitle.setText("执行人");
                strategy = new ExecutorStrategy();
                break;
            case 2:
                llMailTitle.setText("查看");
                strategy = new ViewStrategy();
                break;
            case 3:
                llMailTitle.setText("签到");
                strategy = new SignInStrategy();
                break;
            case 4:
                llMailTitle.setText("投票");
                strategy = new VoteStrategy();
                break;
        }
        strategy.loadData();
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_participant_details;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Five cells per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Pull-to-refresh only; each refresh calls the strategy's reload, which repeats the first
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        items = new ArrayList<>();
        progressHud = KProgressHUD.create(this).setBackgroundColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Empty placeholder so the list has an adapter until the first showData swaps in one with
        // data.
        adapter = new ParticipantDetailAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                strategy.reload();
            }
        });
        // Must come after the HUD, adapter and items are created, because onNewIntent shows the
        // HUD and the strategy's results use items and the adapter.
        onNewIntent(getIntent());
    }

    @Override
    public void onError(Throwable e) {
        // Passing false ends the pull-to-refresh as failed, so the header stops whether or not a
        // refresh was running.
        refreshLayout.finishRefresh(false);
        // The HUD is dismissed only while the activity is not finishing.
        if (!isFinishing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void sendMesToUnfinishedTaskPersonSuc() {
        progressHud.dismiss();
        Toast.makeText(this, "催办成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void getPersonInfoSuc(List<MultiItemResult> result) {
        progressHud.dismiss();
            strategy.showData(result);
    }

    /** Loads, shows and refreshes the list for one kind of participant detail page. */
    public abstract class TabStrategy {
        public abstract void onClick(int position);

        /**
         * Called with the fetched rows; each implementation ends the refresh, rebuilds the adapter
         * and refills items.
         */
        public abstract void showData(List<MultiItemResult> list);

        /**
         * Called once for each intent, from onNewIntent.
         */
        public abstract void loadData();

        /**
         * Called on pull-to-refresh and from onActivityResult.
         */
        public abstract void reload();
    }

    /**
     * Completion status page: the detail button either toggles expansion or opens a remind dialog,
     * and the help icon shows a toast.
     */
    public class ExecutorStrategy extends TabStrategy {

        @Override
        public void onClick(int position) {

        }

        @Override
        public void showData(List<MultiItemResult> list) {
            refreshLayout.finishRefresh();
            // New adapter per result; items is refilled from the same list so that positions in
            // the listener match the rows displayed.
            adapter = new ParticipantDetailAdapter(list);
            items.clear();
            items.addAll(list);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_participant_detail_btn:
                            // A row tagged 3 works as the expand/collapse control. A tap flips the
                            // expanded flag and redraws that row plus every row from position + 3
                            // to the end: with the control at 0 in 20 rows, row 0 and rows 3 to 19
                            // are redrawn.
                            if (items.get(position).getTag().equals(3)) {
                                adapter.setExpanded(!adapter.isExpanded());
                                adapter.notifyItemRangeChanged(position, 1);
                                adapter.notifyItemRangeChanged(position + 3, items.size() - 3);
                            } else {
                                // Any other row's button opens the remind dialog; confirming shows
                                // the HUD and calls remindTaskPerson with the dialog's push mode
                                // and 2.
                                RemindDialog remindDialog = new RemindDialog(ParticipantDetailsActivity.this);
                                remindDialog.setCallback(new RemindDialog.Callback() {
                                    @Override
                                    public void onConfirm(RemindDialog dialog, View view) {
                                        ParticipantDetailsActivity.this.progressHud.show();
                                        mPresenter.remindTaskPerson(taskId, remindDialog.getPushMode(), 2);
                                    }
                                });
                                remindDialog.show();
                            }
                            break;
                        case R.id.iv_participant_detail_help:
                            ToastUtils.showToast(ParticipantDetailsActivity.this, "同支部1人完成，该支部所有人员均算完成。");
                            break;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void loadData() {
            // loadData and reload send the same completion-status request.
            mPresenter.getCompletionStatus(taskId);
        }

        @Override
        public void reload() {
            mPresenter.getCompletionStatus(taskId);
        }
    }

    /**
     * Same flow as ExecutorStrategy, but for the task check list: the control row is tagged 9, and
     * redrawing starts 11 rows after it, so a control at 0 in 20 rows redraws rows 11 to 19.
     */
    public class CheckListStrategy extends TabStrategy {

        @Override
        public void onClick(int position) {

        }

        @Override
        public void showData(List<MultiItemResult> list) {
            refreshLayout.finishRefresh();
            adapter = new ParticipantDetailAdapter(list);
            items.clear();
            items.addAll(list);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_participant_detail_btn:
                            if (items.get(position).getTag().equals(9)) {
                                adapter.setExpanded(!adapter.isExpanded());
                                adapter.notifyItemRangeChanged(position, 1);
                                adapter.notifyItemRangeChanged(position + 11, items.size() - 11);
                            } else {
                                RemindDialog remindDialog = new RemindDialog(ParticipantDetailsActivity.this);
                                remindDialog.setCallback(new RemindDialog.Callback() {
                                    @Override
                                    public void onConfirm(RemindDialog dialog, View view) {
                                        ParticipantDetailsActivity.this.progressHud.show();
                                        // Remind type 1 here, against 2 in ExecutorStrategy.
                                        mPresenter.remindTaskPerson(taskId, remindDialog.getPushMode(), 1);
                                    }
                                });
                                remindDialog.show();
                            }
                            break;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void loadData() {
            mPresenter.getTaskCheckList(taskId);
        }

        @Override
        public void reload() {
            mPresenter.getTaskCheckList(taskId);
        }
    }

    /**
     * Participant page: the control row is tagged 1, and any other button tap reminds through
     * remindJoinPerson, which takes no type argument.
     */
    public class ViewStrategy extends TabStrategy {

        @Override
        public void onClick(int position) {

        }

        @Override
        public void showData(List<MultiItemResult> list) {
            refreshLayout.finishRefresh();
            adapter = new ParticipantDetailAdapter(list);
            items.clear();
            items.addAll(list);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_participant_detail_btn:
                            if (items.get(position).getTag().equals(1)) {
                                adapter.setExpanded(!adapter.isExpanded());
                                adapter.notifyItemRangeChanged(position, 1);
                                adapter.notifyItemRangeChanged(position + 11, items.size() - 11);
                            } else {
                                RemindDialog remindDialog = new RemindDialog(ParticipantDetailsActivity.this);
                                remindDialog.setCallback(new RemindDialog.Callback() {
                                    @Override
                                    public void onConfirm(RemindDialog dialog, View view) {
                                        ParticipantDetailsActivity.this.progressHud.show();
                                        mPresenter.remindJoinPerson(taskId, remindDialog.getPushMode());
                                    }
                                });
                                remindDialog.show();
                            }
                            break;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void loadData() {
            mPresenter.getActivityParticipantUser(taskId);
        }

        @Override
        public void reload() {
            mPresenter.getActivityParticipantUser(taskId);
        }
    }

    /**
     * Sign-in page: the control row is tagged 5, and any other button tap opens
     * SignInManagerActivity for this activity.
     */
    public class SignInStrategy extends TabStrategy {

        @Override
        public void onClick(int position) {

        }

        @Override
        public void showData(List<MultiItemResult> list) {
            refreshLayout.finishRefresh();
            adapter = new ParticipantDetailAdapter(list);
            items.clear();
            items.addAll(list);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_participant_detail_btn:
                            if (items.get(position).getTag().equals(5)) {
                                adapter.setExpanded(!adapter.isExpanded());
                                adapter.notifyItemRangeChanged(position, 1);
                                adapter.notifyItemRangeChanged(position + 11, items.size() - 11);
                            } else {
                                Intent intent = new Intent(ParticipantDetailsActivity.this, SignInManagerActivity.class);
                                intent.putExtra("activityId", taskId);
                                // Request code 1; onActivityResult reloads the list whatever comes
                                // back.
                                startActivityForResult(intent, 1);
                            }
                            break;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void loadData() {
            // Both load and reload pass -1 as the second argument.
            mPresenter.getUserActivitySignList(taskId, -1);
        }

        @Override
        public void reload() {
            mPresenter.getUserActivitySignList(taskId, -1);
        }
    }

    /**
     * Vote list: the row tagged 5 toggles expansion, and any other button tap does nothing.
     */
    public class VoteStrategy extends TabStrategy {

        @Override
        public void onClick(int position) {

        }

        @Override
        public void showData(List<MultiItemResult> list) {
            refreshLayout.finishRefresh();
            adapter = new ParticipantDetailAdapter(list);
            items.clear();
            items.addAll(list);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_participant_detail_btn:
                            if (items.get(position).getTag().equals(5)) {
                                adapter.setExpanded(!adapter.isExpanded());
                                adapter.notifyItemRangeChanged(position, 1);
                                adapter.notifyItemRangeChanged(position + 11, items.size() - 11);
                            }
                            break;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void loadData() {
            mPresenter.getVoteUserList(taskId);
        }

        @Override
        public void reload() {
            mPresenter.getVoteUserList(taskId);
        }
    }


    /**
     * Reloads the current strategy for every request and result code, cancelled returns included,
     * before passing the result to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        strategy.reload();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
