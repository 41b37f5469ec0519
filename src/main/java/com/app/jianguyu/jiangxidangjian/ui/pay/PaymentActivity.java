/*
 * Shows a member's dues-payment screen. The header holds the month paid up to, the monthly due and
 * the outstanding total, with a paged list of past payment records below it. initView sets up the
 * toolbar, the list, the pull-to-refresh and load-more listeners and the empty-state helper.
 * initData asks the presenter for the summary and for page 1 of the records. The presenter answers
 * through the PersonalPayView callbacks: the summary callback fills the header and the pay button,
 * and the list callbacks stop the refresh or load-more animation and then replace or append rows.
 * The shared pageIndex field decides whether a list result replaces the rows or appends to them,
 * and it is rolled back when a later page fails.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalListBean;
import com.app.jianguyu.jiangxidangjian.ui.pay.contract.PersonalPayContract;
import com.app.jianguyu.jiangxidangjian.ui.pay.presenter.PartyDuePaymentPersonalPresenter;
import com.app.jianguyu.jiangxidangjian.util.RandomUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.List;

@Route(path = "/base/payment")
public class PaymentActivity extends BaseActivity<PartyDuePaymentPersonalPresenter>
        implements PersonalPayContract.PersonalPayView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_payAll)
    TextView tvPayAll;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.btn_to_pay)
    RoundTextView btnToPay;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_each_month_pay)
    TextView tvEachMonthPay;
    @BindView(R.id.ll_each_month_pay)
    LinearLayout llEachMonthPay;
    @BindView(R.id.tv_payed_month)
    TextView tvPayedMonth;
    @BindView(R.id.img_back)
    ImageView ivBack;
    private PaymentRecordAdapter payDueListAdapter;
    private RecyclerEmptyHelper emptyView;
    private String TAG = "PaymentActivity";
    /**
     * Rows requested per page; it is sent with every list request.
     */
    private int pageSize = 10;
    /**
     * The 1-based page last requested. Refresh, load-more, retry and the list callbacks all read
     * or change it, so the callbacks assume replies match the latest request.
     */
    private int pageIndex = 1;
    /**
     * Filled by ARouter.inject from the "title" extra; it is null when that extra is absent.
     */
    @Autowired
    String title;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before title is read below, or the custom heading is never seen.
        ARouter.getInstance().inject(this);
        RelativeLayout actionBar = findViewById(R.id.action_bar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.color_0097ee));
        ivBack.setImageResource(R.drawable.ic_back_white);
        tvBarTitle.setTextColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Light grey divider 0.5dp high, inset 15dp on the left and 0 on the right; dp values are
        // turned into pixels for this screen's density.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#dcdcdc"),
                DensityUtils.dp2px(this, 0.5f), DensityUtils.dp2px(this, 15), 0);
        itemDecoration.setDrawLastItem(true);//有时候不想绘制最后一个Item的分割线，这个设置就非常有用了。
        recyclerView.addItemDecoration(itemDecoration);
        payDueListAdapter = new PaymentRecordAdapter();
        recyclerView.setAdapter(payDueListAdapter);
        // Falls back to the fixed heading when no title was passed in.
        if (StringUtils2.isNotEmpty(title)) {
            tvBarTitle.setText(title);
        } else {
            tvBarTitle.setText("党费缴纳");
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1, so its result replaces the list instead of
                // appending; the header summary is reloaded as well.
                pageIndex = 1;
                getCurMonthPay();
                getPayList(pageIndex);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. If that page fails, getPersonalPayListFail steps it
                // back, so the next load-more asks for the same page again.
                pageIndex++;
                getPayList(pageIndex);
            }
        });
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setLoadingText("努力加载中")
                .setNoDataImage(R.drawable.ic_no_pay_record)
                .setNoDataText("暂无缴费记录")
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads only the first page of records, not the header summary.
                        pageIndex = 1;
                        getPayList(pageIndex);
                    }
                })
                .build();
        // The loading placeholder stays until the first list callback switches it.
        emptyView.showLoading();
        refreshLayout.setEnableLoadMore(true);
        // Hidden until a summary response arrives with showFlag 1.
        btnToPay.setVisibility(View.GONE);
    }

    /**
     * Appends four sample records to the given list, each with the same trade number, dates and
     * amount 3.2 and a pay type from RandomUtils.
     */
    private void setTestData(List<PayDuePersonalListBean.ListBean> orderDetailBeans) {
        for (int i = 0; i < 4; i++) {
            PayDuePersonalListBean.ListBean orderDetailBean = new PayDuePersonalListBean.ListBean();
            orderDetailBean.setTradeNo("123241123");
            orderDetailBean.setGmtCreate("2018-10-19 21:39:16");
            orderDetailBean.setPayForMonth("2018-05-01 00:00:00");
            orderDetailBean.setPayType(RandomUtils.randomInt(3));
            orderDetailBean.setPayEdDue(3.2);
            orderDetailBeans.add(orderDetailBean);
        }
    }

    @Override
    protected void initData() {
        // Both requests start together; their callbacks can arrive in either order because each
        // fills separate views.
        getCurMonthPay();
        getPayList(pageIndex);
    }

    private void getCurMonthPay() {
        mPresenter.getPersonalPartyPayDue();
    }

    /**
     * The parameter shadows the field of the same name; the value passed in is sent together with
     * pageSize.
     */
    private void getPayList(int pageIndex) {
        mPresenter.getPersonalPartyPayDueList(pageIndex, pageSize);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * The back arrow, the monthly-pay row and the pay button; the switch dispatches on the
     * clicked view id.
     */
    @OnClick({R.id.img_back, R.id.ll_each_month_pay, R.id.btn_to_pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_pay:
                setbtnToPay();
                break;
            case R.id.ll_each_month_pay:
                showPayTip();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                // No other ids are registered in the @OnClick list, so this branch does nothing.
                break;
        }
    }

    void setbtnToPay() {
        // Opens the online payment screen with no extras; nothing on this screen reloads when the
        // user comes back.
        startActivity(new Intent(PaymentActivity.this, OnlinePayActivity.class));
    }

    private void showPayTip() {
        // Only the cancel view is registered as clickable, and any registered click dismisses the
        // dialog.
        new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_pay_cost_tip)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setClickViewIds(new int[]{R.id.tv_dialog_cancel})
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds PaymentActivity_ViewBinding, which fills the @BindView fields and
        // hooks up onClick; this must happen before any bound view is used.
        ButterKnife.bind(this);
    }


    /**
     * Inflates item_payment_record for each row and fills it from one record bean.
     */
    private class PaymentRecordAdapter extends BaseQuickAdapter<PayDuePersonalListBean.ListBean, BaseViewHolder> {

        public PaymentRecordAdapter() {
            super(R.layout.item_payment_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayDuePersonalListBean.ListBean item) {
            bindRecord(helper, item);
        }

        protected void bindRecord(BaseViewHolder helper, PayDuePersonalListBean.ListBean bean) {
            View viewById = helper.getView(R.id.item_pay);
            // An empty or null trade number shows a placeholder text instead of a blank.
            helper.setText(R.id.tv_order_id, TextUtils.isEmpty(bean.getTradeNo()) ? "无订单号" : bean.getTradeNo());
            String payType;
            // Pay types 1, 2 and 3 each get their own label and background colour; any other
            // value, 0 included, falls back to the generic label and the yellow background.
            if (bean.getPayType() == 1) {
                payType = "支付宝缴纳";
                viewById.setBackgroundResource(R.drawable.shape_bg_5cade8);
            } else if (bean.getPayType() == 2) {
                payType = "微信缴纳";
                viewById.setBackgroundResource(R.drawable.shape_bg_8fd8c6);
            } else if (bean.getPayType() == 3) {
                payType = "银联缴纳";
                viewById.setBackgroundResource(R.drawable.shape_bg_e58684);
            } else {
                payType = "其他";
                viewById.setBackgroundResource(R.drawable.shape_bg_f8c751);
            }
            helper.setText(R.id.tv_type, payType);
            String payTime = bean.getGmtCreate();
            // Keeps only the date part. For example, "2018-10-19 21:39:16" becomes "2018-10-19",
            // and a value with no space is shown unchanged.
            String[] split = payTime.split(" ");
            if (split.length > 1) {
                payTime = split[0];
            }
            helper.setText(R.id.tv_time, payTime);
            String payMonth = bean.getPayForMonth();
            // For example, "2018-05-01 00:00:00" splits into "2018", "05" and "01 00:00:00", and
            // the label becomes "2018.05"; a value without any "-" is shown as it is.
            String[] monthParts = payMonth.split("-");
            if (monthParts.length >= 2) {
                payMonth = monthParts[0] + "." + monthParts[1];
            }
            helper.setText(R.id.tv_pay_month, payMonth);
            // "###.##" keeps at most two decimals and drops trailing zeros. For example, 3.2 shows
            // as "3.2", 5.0 as "5" and 3.456 as "3.46".
            helper.setText(R.id.tv_amount, new DecimalFormat("###.##").format(bean.getPayEdDue()));
        }
    }

    @Override
    public void getPersonalPayDataSuc(PayDuePersonalBean payDuePersonalBean) {
        String payedMonth = payDuePersonalBean.getLastPayMonth();
        double orderTopay = payDuePersonalBean.getOrderToPay();
        DecimalFormat df = new DecimalFormat("###.##");
        String orderToPay = df.format(orderTopay);
        String eachMonthPay = df.format(payDuePersonalBean.getPay_due());
        int showFlag = payDuePersonalBean.getShowFlag();
        // This needs more than two parts, so "2018-05-01" becomes "2018.05" while "2018-05" is
        // shown unchanged. The adapter's month check accepts two parts.
        String[] split = payedMonth.split("-");
        if (split.length > 2) {
            payedMonth = split[0] + "." + split[1];
        }
        tvPayedMonth.setText("当前缴至月份:" + payedMonth);
        tvEachMonthPay.setText("每月应缴纳:" + eachMonthPay + "元");
        tvPayAll.setText(orderToPay);

        // Only showFlag 1 shows the pay button; any other value hides it.
        btnToPay.setVisibility(1 == showFlag ? View.VISIBLE : View.GONE);
        // Below one cent, nothing is due: the button turns grey with white text and is disabled.
        // For example, 0.004 also formats as "0" and lands here. Otherwise it gets blue text on a
        // clear background and is enabled.
        if (orderTopay < 0.01) {
            btnToPay.setTextColor(ContextCompat.getColor(this, R.color.white));
            btnToPay.getDelegate().setBackgroundColor(Color.parseColor("#b2b2b2"));
            btnToPay.setEnabled(false);
        } else {
            btnToPay.setTextColor(Color.parseColor("#0097EE"));
            btnToPay.getDelegate().setBackgroundColor(Color.TRANSPARENT);
            btnToPay.setEnabled(true);
        }
    }

    @Override
    public void getPersonalPayListSuc(PayDuePersonalListBean response) {
        // Leaves the loading state on every successful reply, before the rows are checked.
        emptyView.showNoData();
        List<PayDuePersonalListBean.ListBean> list = response.getList();
        // Page 1 means the request came from initData, a refresh or a retry, so the refresh
        // animation is the one to stop.
        if (1 == pageIndex) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null or empty list leaves the adapter as it was. After a page-1 refresh the old rows
        // stay; after an empty later page, pageIndex stays advanced.
        if (list != null && list.size() > 0) {
            if (1 == pageIndex) {
                payDueListAdapter.setNewData(list);
            } else {
                payDueListAdapter.addData(list);
            }
        }
    }

    @Override
    public void getPersonalPayDataFail(Throwable t) {
        // A summary failure is only logged; the header and pay button keep whatever they showed
        // before.
        if (t != null) {
            Log.d(TAG, "getPersonalPayListFail: " + t.getMessage());
        }
    }

    @Override
    public void getPersonalPayListFail(Throwable t) {
        // For example, a load-more moves pageIndex from 2 to 3; if page 3 fails it goes back to 2,
        // so the next load-more requests page 3 again.
        if (1 == pageIndex) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            pageIndex--;
        }
        // Shows the failure state, whose retry button reloads page 1.
        emptyView.showFailure();
        if (t != null) {
            Log.d(TAG, "getPersonalPayListFail: " + t.getMessage());
        }
    }
}
