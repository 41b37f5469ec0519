/*
 * Shows a list of suggestion items, each with an editable text box, under a header, with loading,
 * empty and failure states around the list. initView sets up the list and the empty-state helper;
 * initData shows the loading state and asks mPresenter for the suggestions; setData applies a
 * delivered list and onFail shows the failure state. Text typed into a row is written back into
 * its ActivitySuggestBean when the box loses focus, so the beans hold the user's edits.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivitySuggestBean;
import com.app.jianguyu.jiangxidangjian.ui.activity.base.ActivityContract;
import com.app.jianguyu.jiangxidangjian.ui.activity.presenter.ActivitySuggestionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.annotation.Refresh;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.IRefresh;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.view.ListDividerDecoration;
import com.evverio.component.view.empty.RecyclerEmptyHelper;

import java.util.ArrayList;
import java.util.List;

@Refresh
@Route(path = "/base/activitySuggestion")
public class ActivitySuggestionActivity extends BaseActivity implements ActivityContract, IRefresh<ActivitySuggestBean> {

    @Presenter
    ActivitySuggestionPresenter mPresenter;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rtv_confirm)
    TextView rtvConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private RecyclerEmptyHelper emptyView;

    private Adapter mAdapter;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("填写意见");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter();
        recyclerView.setAdapter(mAdapter);
        int padding = DensityUtils.dp2px(this, 15);
        // Adds a 15 dp gap after every row, since hasDividerAt returns true for all positions.
        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.bg_recycler_item_decoration) {
            @Override
            public int getDividerHeight() {
                return padding;
            }

            @Override
            protected boolean hasDividerAt(int position) {
                return true;
            }
        });

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataImage(R.drawable.ic_empty)
                .setFailureImage(R.drawable.ic_empty)
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                })
                .build();
    }

    @Override
    protected void initData() {
        emptyView.showLoading();
        mPresenter.getActivitySuggestion();
    }


    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setData(boolean refresh, List<ActivitySuggestBean> data, boolean hasMore) {
        // An empty or null list shows the no-data state and leaves the adapter as it was.
        if (ContextUtils.isEmpty(data)) {
            emptyView.showNoData();
            return;
        }

        // The header appears only once data exists, because the empty case returns earlier.
        mAdapter.setHeaderView(View.inflate(this, R.layout.item_act_suggestion_header, null));
        mAdapter.setNewData(data);
    }

    @Override
    public void onFail(boolean refresh, String msg) {
        emptyView.showFailure();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_activity_suggestion;
    }

    /**
     * Static, so the rows hold no reference to the activity; it starts with an empty list until
     * setData supplies data.
     */
    public static class Adapter extends BaseQuickAdapter<ActivitySuggestBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_act_suggestion, new ArrayList<ActivitySuggestBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, final ActivitySuggestBean bean) {
            bindSuggestion(helper, bean);

        }


        /**
         * The listener is replaced on every bind, so a recycled EditText writes to the bean it now
         * shows and not to the one it showed before.
         */
        protected void bindSuggestion(BaseViewHolder helper, final ActivitySuggestBean bean) {
            EditText editText = helper.getView(R.id.et_suggest);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Text is saved only when focus leaves the box; text still being typed in the
                    // focused box is not yet in the bean.
                    if (!hasFocus) {
                        bean.content = editText.getText().toString();
                    }
                }
            });
            // Restores the bean's saved text, and clears text left over from a recycled row when
            // content is empty.
            editText.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        }

    }
}
