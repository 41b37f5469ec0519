/*
 * Shows a paged, pull-to-refresh list of the user's messages and opens a matching screen when one
 * is tapped. initData requests page 1 through the presenter. The presenter answers through
 * getALLMessageSuc or getAllMessageFailed, which fill, replace or keep the allMessage list behind
 * the adapter. The flags isInit and isRefresh record which kind of request is in flight, and they
 * must be set before the request goes out. The callbacks use them to decide whether to replace the
 * list, append to it, or roll back pageIndex.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.message.Message;
import com.app.jianguyu.jiangxidangjian.bean.message.NoReadMsgNumBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.message.contract.MessageContract;
import com.app.jianguyu.jiangxidangjian.ui.message.adapter.MessageAdapter;
import com.app.jianguyu.jiangxidangjian.ui.message.presenter.MessagePresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path="/base/allMessage")
public class AllMessageActivity extends BaseActivity implements MessageContract.MessageView{
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srf_all_message)
    SmartRefreshLayout refreshLayout;
    /**
     * pageIndex is the last page asked for. pageSize is set to 10 by initData and used for every
     * request.
     */
    private int pageIndex,pageSize;
    private Context mContext;
    /**
     * Holds all loaded pages in order. The adapter is built on this list and is notified after
     * each change to it.
     */
    private List<Message> allMessage = new ArrayList<>();
    @Presenter
    MessagePresenter messagePresenter;
    /**
     * isInit marks the first load and isRefresh a pull-to-refresh. A load-more is the case where
     * both are false. The result callbacks clear both flags.
     */
    private boolean isInit,isRefresh;
    private MessageAdapter mAdapter;
    private RecyclerEmptyHelper emptyView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_all_message;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        mContext = this;
        tvBarTitle.setText(getString(R.string.message));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        mAdapter = new MessageAdapter(mContext,allMessage);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's news map carries msgType and the ids used to build the route, all
                // read as strings.
                Message message = mAdapter.getItem(position);
                Map map = message.getNews();
                try {
                    String msgType = (String) map.get("msgType");
                    // A missing msgType, a non-string value or a non-numeric circleId throws
                    // inside this block. The catch only prints the exception, so the tap then does
                    // nothing.
                    switch (msgType) {
                    case "comment":
                        String circleId = (String) map.get("circleId");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/circleDetail")
                                .withLong("circleId", Long.parseLong(circleId))
                                .navigation();
                        break;
                    // Answer-related types open the /base/answerWeb route with a URL built from
                    // ApiClient.baseUrl. The URL carries answerId and questionId, with page 1 and
                    // pageSize 10 fixed in the query.
                    case "answerType":
                    case "supportAnswer":
                    case "commitAnswer":
                    case "supportComment":
                        String answerId = (String) map.get("answerId");
                        String questionId = (String) map.get("questionId");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/answerWeb")
                                .withBoolean("autoAddInfo", true)
                                .withString("url", ApiClient.baseUrl+"qa/answer?aid="+answerId+"&page=1&pageSize=10&qid="+questionId)
                                .withString("title", "回答详情")
                                .navigation();
                        break;
                    // These review types, and any msgType not listed, are ignored on tap.
                    case "reviewAnswer":
                    case "reviewQuestion":
                        break;
                    // Invite and collection notices open the question page using questionId alone.
                    case "inviteAnswer":
                    case "collectionQuestion":
                        String questionId_ = (String) map.get("questionId");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/answerWeb")
                                .withBoolean("autoAddInfo", true)
                                .withString("url", ApiClient.baseUrl+"qa/detail?qid="+questionId_)
                                .withString("title", "问题详情")
                                .navigation();
                        break;
                    case "reviewDocument":
                        break;
                    // Handled the same as comment: it opens the circle detail by its numeric id.
                    case "thumbs":
                        String circleId_ = (String) map.get("circleId");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/circleDetail")
                                .withLong("circleId", Long.parseLong(circleId_))
                                .navigation();
                        break;
                }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // isRefresh makes the success callback clear the list and reset pageIndex to 1.
                // Page 1 is requested without touching pageIndex, so a failed refresh leaves
                // paging where it was.
                isRefresh = true;
                getAllMessage(1,pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                pageIndex++;
                getAllMessage(pageIndex,pageSize);
            }
        });
        emptyView =
                new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(mContext, recyclerView).build();
        // The loading state stays until the first result or failure replaces it.
        emptyView.showLoading();
    }

    @Override
    protected void initData() {
        // Example: the first call asks for page 1 of 10 items. A later load-more raises pageIndex
        // to 2 and asks for page 2.
        pageIndex = 1;
        pageSize = 10;
        isInit = true;
        // isInit must already be true here so the callback treats this as the first load.
        getAllMessage(pageIndex,pageSize);
    }

    /**
     * Only forwards the request; the result arrives later through the MessageView callbacks.
     */
    private void getAllMessage(int index,int number) {
        messagePresenter.getAllMessage(index, number);
    }
    @OnClick(R.id.img_back)
    public void onBack(View v){
        if(v.getId() == R.id.img_back){
            finish();
        }
    }

    @Override
    public void getAllMessageFailed() {
        // The first load shows the no-data view. A load-more undoes its increment, for example 3
        // back to 2, so the next pull asks for page 3 again. A failed refresh needs no rollback
        // because it never changed pageIndex.
        if (isInit){
            emptyView.showNoData();
        } else if (!isRefresh){
            pageIndex--;
        }
        // Both flags are cleared and both indicators finished, so this path need not know which
        // one was running.
        isInit = false;
        isRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showToastImmediately(mContext,"获取消息失败");
    }

    @Override
    public void getALLMessageSuc(List<Message> messageList) {
        // A first load or a refresh replaces the list. A refresh also sets pageIndex back to 1, so
        // the next load-more asks for page 2.
        if(isInit){
            allMessage.clear();
        }
        if(isRefresh){
            allMessage.clear();
            pageIndex = 1;
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        // A non-empty page is appended. For an empty or null page, the no-data view is shown only
        // on the first load. On load-more the existing items stay, and pageIndex is not rolled
        // back.
        if(messageList != null && messageList.size() > 0){
            allMessage.addAll(messageList);
            refreshLayout.finishLoadMore();
            mAdapter.notifyDataSetChanged();
        }else {
            if (isInit){
                emptyView.showNoData();
            }
            refreshLayout.finishLoadMore();
            mAdapter.notifyDataSetChanged();
        }
        // Cleared after the first result so that later empty pages do not switch to the no-data
        // view.
        if (isInit){
            isInit = false;
        }
    }

    /**
     * The unread-count and unread-message callbacks come from the shared view contract and do
     * nothing on this screen.
     */
    @Override
    public void getNoReadNumSuc(List<NoReadMsgNumBean> noReadMsgNumBeen) {

    }

    @Override
    public void getNoReadNumFailed() {

    }

    @Override
    public void getNoReadMessageSuc(List<Message> messageList) {

    }

    @Override
    public void getNoReadMessageFailed() {

    }
}
