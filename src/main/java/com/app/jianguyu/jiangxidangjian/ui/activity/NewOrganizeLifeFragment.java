/*
 * Shows a paged list of organization activities in a pull-to-refresh list, and opens an activity's
 * detail screen when a row is tapped. Filter values arrive as fragment arguments in onCreate.
 * initView then sets up the list, adapter and empty view and requests page 1. Every request goes
 * through loadData, which picks one of two API overloads by isAllActivity, runs it on the IO
 * scheduler and handles the JSON reply on the main thread. pageNum is shared by the refresh
 * listener, the load-more listener and the error path, which together keep it at the last page the
 * list really holds.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.TitleUrlPair;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityItemBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class NewOrganizeLifeFragment extends BaseFragment
{
    @BindView(R.id.recyclerView)
    RecyclerView             recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout       refreshLayout;
    private RecyclerEmptyHelper emptyView;

    /**
     * One-based page index for the next request. Refresh resets it to 1, and load more increments
     * it before calling loadData.
     */
    private int     pageNum = 1;
    /**
     * The default of 2 is replaced in onCreate, where Bundle.getInt yields 0 if the "type"
     * argument is absent.
     */
    private int     type    = 2;
    /**
     * When true, the request leaves out tagId, so tagId is only sent for a tag-filtered list.
     */
    private boolean isAllActivity;
    private String yearMonth;
    private String unitId;
    private ActivityAdapter adapter;
    private int             tagId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle, because each value is read from
        // it with no null check.
        Bundle bundle = getArguments();

        tagId = bundle.getInt("tagId");
        type = bundle.getInt("type");
        isAllActivity = bundle.getBoolean("isAllActivity");
        yearMonth = bundle.getString("yearMonth");
        unitId = bundle.getString("unitId");
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Resetting to 1 before loadData(true) makes the reply replace the adapter data
                // rather than append to it.
                pageNum = 1;
                loadData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Incremented before the request, and onError decrements it again for load more. A
                // failed page 3 request leaves pageNum at 2, so the next load more retries page 3.
                pageNum++;
                loadData(false);
            }
        });

        adapter = new ActivityAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Posts the tapped activity's id as a string under the tag "ac", then routes to
                // the detail screen with the same id as an int. Both read the row through the
                // fragment's adapter field.
                EventBus.getDefault()
                        .post(new TitleUrlPair("ac", "" + ( (ActivityItemBean) NewOrganizeLifeFragment.this.adapter.getItem(position) ).getActivity_id()));

                ARouter
                        .getInstance()
                        .build("/base/activityDetail")
                        .withInt("activityId",
                                ( (ActivityItemBean) NewOrganizeLifeFragment.this.adapter.getItem(position) ).getActivity_id())
                        .navigation();
            }
        });

        // The empty helper wraps the recycler view and shows the ic_empty image with the no-data
        // text when showNoData is called.
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(),
                recyclerView).setNoDataImage(R.drawable.ic_empty)
                .setNoDataText("暂无活动")
                .build();

        pageNum = 1;
        // The loading state is shown only for this first load. Later requests come from the
        // refresh layout's own gestures.
        emptyView.showLoading();
        loadData(true);
    }

    /**
     * isRefresh decides whether the returned page replaces the adapter data or is appended. It
     * also decides whether a failure rolls pageNum back.
     */
    private void loadData(final boolean isRefresh)
    {
        // Both overloads send the same user, token, month, unit, page, page size of 5 and type.
        // Only the filtered variant adds tagId.
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();

        (isAllActivity
                ? ApiClient.getInstance().getHttpInterface().getUnitActivityListByAcTypeV3(userId,
                        token,
                        yearMonth,
                        unitId,
                        pageNum,
                        5,
                        type)
                : ApiClient.getInstance().getHttpInterface().getUnitActivityListByAcTypeV3(userId,
                        token,
                        yearMonth,
                        unitId,
                        pageNum,
                        5,
                        type,
                        tagId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber()
                {
                    // The subscriber is untyped, so each emission is cast to the raw ResponseBody
                    // here.
                    @Override
                    public void onNext(Object o)
                    {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted()
                    {
                        // The null check stops a reply that arrives while refreshLayout is null
                        // from throwing. Both indicators are stopped, whichever gesture started
                        // the request.
                        if (null != refreshLayout)
                        {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Only a failed load more undoes its increment. A failed refresh keeps
                        // pageNum at 1.
                        if (!isRefresh)
                            pageNum--;
                        // The no-data view appears only when nothing was loaded before, so a
                        // failed load more leaves the existing rows visible.
                        if (adapter.getData().size() == 0)
                            emptyView.showNoData();
                        if (null != refreshLayout)
                        {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }

                    // Parsing and list updates run only inside the success callback, which
                    // receives the reply's data as a string.
                    public void handleResponse(ResponseBody response)
                    {
                        ResponseHandler.handleTaggedResponse("活动列表",
                                getActivity(),
                                response,
                                new ResponseHandler.Callback()
                                {
                                    @Override
                                    public void success(String data)
                                    {
                                        try
                                        {
                                            // data must be a JSON object whose datamap field is an
                                            // array. The array is re-serialized and read by Gson
                                            // into ActivityItemBean objects. A missing or
                                            // malformed datamap throws and is caught below,
                                            // leaving the list unchanged.
                                            org.json.JSONObject json = new org.json.JSONObject(data);
                                            Gson gson = new Gson();
                                            List<ActivityItemBean> list = gson.fromJson(json
                                                            .getJSONArray("datamap")
                                                            .toString(),
                                                    new TypeToken<List<ActivityItemBean>>()
                                                    {
                                                    }.getType());

                                            if (isRefresh)
                                            {
                                                adapter.setNewData(list);
                                            } else
                                                adapter.addData(list);

                                            // The order of checks matters. An empty adapter shows
                                            // the no-data view; otherwise an empty page means the
                                            // end was reached, and the footer is shown. For
                                            // example, with 7 rows loaded, an empty page 3 shows
                                            // the footer.
                                            if (adapter.getData().size() == 0)
                                                emptyView.showNoData();
                                            else if (list.size() == 0)
                                                emptyView.showNoMoreFooter();

                                        } catch (Exception e)
                                        {
                                            // Parse errors are only printed, so the list and empty
                                            // view keep their earlier state.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    protected int setLayoutID()
    {
        // Reuses the fragment_answer layout, which must contain the recyclerView and refreshLayout
        // ids this fragment binds.
        return R.layout.fragment_answer;
    }

    /**
     * Renders rows into item_new_activity. convert casts each item, so the adapter data must hold
     * only ActivityItemBean instances.
     */
    public static class ActivityAdapter extends BaseQuickAdapter
    {
        public ActivityAdapter()
        {
            super(R.layout.item_new_activity);
        }

        @SuppressWarnings("unchecked")
        protected void bindItem(BaseViewHolder holder, ActivityItemBean item)
        {
            // States 0 and 1 each get their own color and label. Any other value, for example 2,
            // falls to #999999 and the third label. The chosen color tints both the status text
            // and the status image.
            int color = Color.parseColor(item.getActivityState() == 0 ? "#0097EE"
                    : item.getActivityState() == 1 ? "#FF3254" : "#999999");

            holder.setText(R.id.tv_message_title, item.getTagNames());
            holder.setText(R.id.tv_message_content, item.getActivity_intr())
                    .setText(R.id.tv_activity_time,
                            DateUtils2.formatMillis(item.getStart_time(), "yyyy-MM-dd"))
                    .setText(R.id.tv_activity_status,
                            item.getActivityState() == 0 ? "即将开始"
                                    : item.getActivityState() == 1 ? "进行中" : "已结束")
                    .setTextColor(R.id.tv_activity_status, color)
                    .setText(R.id.tv_comment_num, item.getCommentNum() + "")
                    .setText(R.id.tv_star_num, item.getSupportNum() + "")
                    .setText(R.id.tv_unit_name, item.getUnitName());

            ImageView imageView = holder.getView(R.id.img_msg_status);
            imageView.setColorFilter(color);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o)
        {
            bindItem(helper, (ActivityItemBean) o);
        }
    }
}
