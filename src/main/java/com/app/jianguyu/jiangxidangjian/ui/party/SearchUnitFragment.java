/*
 * Searches party units and lists the matches without paging, in one of two modes chosen by the
 * searchPayment argument. Unit mode queries units by the key. Payment mode fetches the pay-due
 * unit list and copies each unit's id and name into SearchUnitBean rows, so both modes feed the
 * same adapter. Tapping a row's icon or name opens member management or dues payment depending on
 * the mode. Tapping the expand icon toggles a flag on the bean and rebinds the row to show the
 * full or the shortened name.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.SearchUnitBean;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDueUnitInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.pay.PartyDuesPaymentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.empty.RecyclerEmptyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 基层搜索
 */
public class SearchUnitFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecyclerEmptyHelper emptyView;
    private String searchKey;
    private boolean searchPayment;
    private UnitAdapter adapter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_search_unit;
    }

    public static SearchUnitFragment newInstance(String key, boolean searchPayment) {
        SearchUnitFragment fragment = new SearchUnitFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", key);
        args.putBoolean("searchPayment", searchPayment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            searchKey = getArguments().getString("searchKey");
            searchPayment = getArguments().getBoolean("searchPayment");
        }
        adapter = new UnitAdapter();
        adapter.setKeyword(searchKey);
        // Child clicks reach this listener only for the views registered with addOnClickListener
        // in bindItem.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUnitBean unit = SearchUnitFragment.this.adapter.getItem(position);
                if (unit == null) {
                    return;
                }
                switch (view.getId()) {
                    // The icon and the name share one action. Unit mode passes the permissionId,
                    // and payment mode passes the unitId.
                    case R.id.iv_unit:
                    case R.id.tv_unit_name:
                        if (!searchPayment) {
                            Intent intent = new Intent(getActivity(), MemberManageActivity.class);
                            intent.putExtra("unitName", unit.getUnitName());
                            intent.putExtra("permissionId", unit.getPermissionId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), PartyDuesPaymentActivity.class);
                            intent.putExtra("unitName", unit.getUnitName());
                            intent.putExtra("unitId", unit.getUnitId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_expand:
                        // The expanded state is stored on the bean rather than on the view, so it
                        // survives when the row's view is recycled. notifyItemChanged rebinds only
                        // this row.
                        if (!unit.isExpand()) {
                            unit.setExpand(true);
                        } else {
                            unit.setExpand(false);
                        }
                        SearchUnitFragment.this.adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setCentered(false).build();
        loadData();
    }


    private void loadData() {
        emptyView.showLoading();
        if (!searchPayment) {
            subscribeOn(ApiClient.getInstance().getOfficeInterface().listTrUnitLikePermission(searchKey)
                    , new HttpSubscriber<List<SearchUnitBean>>(getActivity()) {
                        @Override
                        public void onSuccess(List<SearchUnitBean> result) {
                            handleUnits(result);
                        }

                        @Override
                        public void onError(Throwable error) {
                            emptyView.showNoData();
                        }

                        // Unit results replace the whole list, and a failed request leaves the
                        // previous rows in place.
                        public void handleUnits(List<SearchUnitBean> units) {
                            emptyView.showNoData();
                            adapter.setNewData(units);
                        }
                    });
        } else {
            subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitPartyPayDueList(
                    UserSession.getInstance().getOrgId(),
                    searchKey,
                    10,
                    10,
                    "unit"
            ), new HttpSubscriber<PayDueUnitInfoBean>(getActivity()) {
                @Override
                public void onSuccess(PayDueUnitInfoBean result) {
                    handlePayDues(result);
                }

                @Override
                public void onError(Throwable error) {
                    emptyView.showNoData();
                }

                public void handlePayDues(PayDueUnitInfoBean bean) {
                    emptyView.showNoData();
                    List<SearchUnitBean> units = new ArrayList<>();
                    // Only the unit id and name are copied, which is all the payment branch of the
                    // click handler reads. A null list yields an empty adapter.
                    if (bean.getList() != null) {
                        for (PayDueUnitInfoBean.ListBean unit : bean.getList()) {
                            SearchUnitBean u = new SearchUnitBean();
                            u.setUnitId(unit.getUnitId());
                            u.setUnitName(unit.getUnitName());
                            units.add(u);
                        }
                    }
                    adapter.setNewData(units);
                }
            });
        }
    }


    /**
     * Single-layout adapter whose rows show a highlighted unit name that can be shortened to two
     * lines, with an expand icon that toggles it.
     */
    private static class UnitAdapter extends BaseQuickAdapter<SearchUnitBean, BaseViewHolder> {

        private String keyword;

        UnitAdapter() {
            super(R.layout.item_search_unit);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchUnitBean item) {
            bindItem(helper, item);
        }

        /**
         * The three addOnClickListener calls register the child views whose clicks reach the
         * fragment's onItemChildClick.
         */
        protected void bindItem(BaseViewHolder helper, final SearchUnitBean unit) {
            helper.setText(R.id.tv_unit_name, SpannableUtils.highlightMatches(
                    ContextCompat.getColor(mContext, R.color.newPrimary_color), unit.getUnitName(), keyword))
                    .addOnClickListener(R.id.tv_unit_name)
                    .addOnClickListener(R.id.iv_unit)
                    .addOnClickListener(R.id.iv_expand);
            final ImageView expandIcon = (ImageView) helper.getView(R.id.iv_expand);
            final TextView nameView = (TextView) helper.getView(R.id.tv_unit_name);
            // An expanded row shows every line of the name. A collapsed row is limited to two
            // lines and ends in an ellipsis.
            if (unit.isExpand()) {
                expandIcon.setImageResource(R.drawable.square_up);
                nameView.setMaxLines(Integer.MAX_VALUE);
                nameView.setEllipsize(null);
            } else {
                expandIcon.setImageResource(R.drawable.square_down);
                nameView.setMaxLines(2);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
            }
            // show the expand icon only when the collapsed name is actually truncated
            nameView.post(new Runnable() {
                @Override
                public void run() {
                    if (unit.isExpand()) {
                        expandIcon.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row does not
                        // shift when the icon appears.
                        expandIcon.setVisibility(View.INVISIBLE);
                        Layout layout = nameView.getLayout();
                        if (layout != null) {
                            int lineCount = layout.getLineCount();
                            if (lineCount > 0) {
                                // Only the last shown line can carry an ellipsis. For example, a
                                // name that needs three lines, collapsed to two, has an ellipsis
                                // count above zero on line index 1, so the icon appears.
                                if (layout.getEllipsisCount(lineCount - 1) > 0) {
                                    expandIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });

        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
