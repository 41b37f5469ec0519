/*
 * Shows a unit's party-dues payment status: four summary figures at the top and a paged,
 * pull-to-refresh member list below. The unit comes from the intent's unitId, falling back to the
 * session's unit. onNewIntent, which initView also calls, resets paging and asks the presenter for
 * both the summary and page one. The presenter answers through the DuesPayView callbacks, which
 * fill the summary, replace or append list pages, and roll back the page counter on failure. The
 * page field is state shared between the refresh listeners and those callbacks.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueMemberInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.pay.contract.DuesPayContract;
import com.app.jianguyu.jiangxidangjian.ui.pay.presenter.PartyDuesPaymentPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/paymentWithPost")
public class PartyDuesPaymentActivity extends BaseActivity<PartyDuesPaymentPresenter> implements DuesPayContract.DuesPayView {
    @BindView(R.id.rll_search)
    RoundTextView rllSearch;
    @BindView(R.id.tv_payable_people)
    TextView tvPayablePeople;
    @BindView(R.id.tv_paid_people)
    TextView tvPaidPeople;
    @BindView(R.id.tv_payable_num)
    TextView tvPayableNum;
    @BindView(R.id.tv_paid_num)
    TextView tvPaidNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Switches the recycler view between loading and no-data states; built in initView after the
     * adapter is set.
     */
    private RecyclerEmptyHelper emptyView;
    /**
     * One-based number of the last requested list page; the callbacks read it to choose between
     * replacing and appending.
     */
    private int page = 1;
    private String unitId;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the no-more-data flag so load-more works
                // again after the list was exhausted.
                page = 1;
                refreshLayout.setNoMoreData(false);
                mPresenter.getUnitPartyPayDueList(unitId, null, page, 10, "user");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting; getUnitPartyPayDueListError steps it back if this
                // page fails, so the next load-more asks for the same page.
                page++;
                mPresenter.getUnitPartyPayDueList(unitId, null, page, 10, "user");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must be set before the empty helper is built and before any callback casts
        // getAdapter() to PartyDuesPayment.
        recyclerView.setAdapter(new PartyDuesPayment());

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(PartyDuesPaymentActivity.this, recyclerView)
                .setNoDataText("该组织党员数据暂未导入\n可提醒组织联系人添加")
                .setNoDataImage(R.drawable.ic_no_attachment).build();

        initTextViewText();
        // Reuses onNewIntent to read the launching intent and start the first loads, so first
        // launch and relaunch share one path.
        onNewIntent(getIntent());
        emptyView.showLoading();


    }

    /**
     * Resets all four summary figures to zero; also used when the summary request fails.
     */
    private void initTextViewText() {
        setTextViewText(tvPayablePeople, "0  ");
        setTextViewText(tvPaidPeople, "0  ");
        setTextViewText(tvPayableNum, "0  ");
        setTextViewText(tvPaidNum, "0  ");
    }

    // Shrinks the last two characters of the text to 12dp
    private void setTextViewText(final TextView textView, String text) {
        Spannable ss2 = new SpannableString(text);
        ss2.setSpan(new AbsoluteSizeSpan(StringUtils2.dp2px(PartyDuesPaymentActivity.this, 12f)), ss2.length() - 2, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent may name another unit, so paging restarts at 1.
        page = 1;
        refreshLayout.setNoMoreData(false);
        if (StringUtils2.isNotEmpty(intent.getStringExtra("unitName"))) {
            rllSearch.setText(intent.getStringExtra("unitName"));
        }
        // Keeps the previous unitId when the new intent has none; the session's unit applies only
        // when none was ever set.
        if (StringUtils2.isNotEmpty(intent.getStringExtra("unitId"))) {
            unitId = intent.getStringExtra("unitId");
        }
        if (TextUtils.isEmpty(unitId)) {
            unitId = UserSession.getInstance().getUnitId();
        }

        mPresenter.getUnitPartyPayDue(unitId);
        // Summary and list requests run independently, each with its own success and error
        // callback.
        mPresenter.getUnitPartyPayDueList(unitId, null, page, 10, "user");

    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_dues_payment;
    }

    /**
     * Search opens the member search with searchPayment set to true; tv_bar_right opens the
     * /base/payment route.
     */
    @OnClick({R.id.img_back, R.id.rll_search, R.id.tv_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.rll_search:
                ARouter.getInstance().build("/base/searchMember")
                        .withBoolean("searchPayment", true)
                        .navigation();

                break;
            case R.id.tv_bar_right:
                ARouter.getInstance().build("/base/payment")
                        .navigation();
                break;
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void getUnitPayDueListSuc(PayDueUnitInfoBean orgTree) {

    }

    @Override
    public void getUnitPartyPayDueListError(Throwable e) {
        emptyView.showNoData();
        // A failed first page only ends the refresh; a failed later page undoes onLoadMore's
        // increment, e.g. page 3 fails and page returns to 2.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getUnitPartyPayDueError(Throwable e) {
        initTextViewText();
    }

    @Override
    public void getUnitPartyPayDueSuc(PayDueUnitDetailBean payDueUnitBean) {
        // The two appended spaces are the characters setTextViewText shrinks, so the figure itself
        // keeps its full size.
        setTextViewText(tvPayablePeople, payDueUnitBean.getTotalNum() + "  ");
        setTextViewText(tvPaidPeople, payDueUnitBean.getPayedNum() + "  ");

        // Amounts are rounded to two decimals half-up, e.g. 3.456 becomes 3.46 and 2.5 becomes
        // 2.50.
        setTextViewText(tvPayableNum, new BigDecimal(payDueUnitBean.getTotalPayDue()).setScale(2, BigDecimal.ROUND_HALF_UP) + "  ");
        setTextViewText(tvPaidNum, new BigDecimal(payDueUnitBean.getPayedDue()).setScale(2, BigDecimal.ROUND_HALF_UP) + "  ");

    }

    @Override
    public void getMemberPayDueListSuc(PayDueMemberInfoBean payDueMemberInfoBean) {
        emptyView.showNoData();
        List<MultiItemResult> list = new ArrayList<>();

        // A null bean or list leaves the adapter and the refresh and load-more states unchanged.
        if (payDueMemberInfoBean != null && payDueMemberInfoBean.getList() != null) {
            for (PayDueMemberInfoBean.ListBean result : payDueMemberInfoBean.getList()) {
                list.add(new MultiItemResult(0, result, null));
            }
            // Page 1 replaces the data and marks no more data once the loaded count reaches
            // getTotal; later pages append. With 10 per page and a total of 23, page 3 brings the
            // count to 23, so finishLoadMore(300, true, true) ends loading after 300 ms and marks
            // no more data.
            if (page == 1) {
                ((PartyDuesPayment) recyclerView.getAdapter()).setNewData(list);
                refreshLayout.finishRefresh();
                if (((PartyDuesPayment) recyclerView.getAdapter()).getData().size() >= payDueMemberInfoBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                ((PartyDuesPayment) recyclerView.getAdapter()).addData(list);
                if (((PartyDuesPayment) recyclerView.getAdapter()).getData().size() >= payDueMemberInfoBean.getTotal()) {
                    refreshLayout.finishLoadMore(300, true, true);
                } else {
                    refreshLayout.finishLoadMore();
                }

            }
        }
    }


    /**
     * Shows one row per member with a single view type, 0, matching the type given to each
     * MultiItemResult in getMemberPayDueListSuc.
     */
    public static class PartyDuesPayment extends BaseMultiItemQuickAdapter {


        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemResult) item);
        }

        PartyDuesPayment() {
            super(new ArrayList<MultiItemResult>());
            addItemType(0, R.layout.item_payment_record_with_post);
        }

        protected void bindItem(BaseViewHolder helper, MultiItemResult item) {

            PayDueMemberInfoBean.ListBean Payment = (PayDueMemberInfoBean.ListBean) item.getData();
            // ###.## prints at most two decimals and drops trailing zeros, e.g. 12.50 shows as
            // 12.5 and 30.0 as 30.
            final DecimalFormat df = new DecimalFormat("###.##");
            final String numStr = df.format(Payment.getOrderToPay());
            // tv_date keeps the first seven characters of getLastPayMonth, so that value must be
            // at least seven characters long.
            helper.setText(R.id.tv_name, Payment.getUserName())
                    .setText(R.id.tv_date, Payment.getLastPayMonth().substring(0, 7))
                    .setText(R.id.tv_pay_num, numStr + "元")
                    .setText(R.id.tv_unit, Payment.getUName())
                    .setText(R.id.tv_phone,Payment.getMobileNumber());
            RoundImageView iv_icon = helper.getView(R.id.iv_icon);
            // The last argument is whether getGener() returns 0.
            iv_icon.setUserInfo(Payment.getIconUrl(), Payment.getUserName(), Payment.getGener() == 0);
        }
    }
}
