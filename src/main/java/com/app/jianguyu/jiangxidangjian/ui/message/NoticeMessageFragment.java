/*
 * Shows a paginated list of messages that the presenter fetches, and turns a tap on a message into
 * navigation chosen by its type. Page requests go out through loadMessages, and results come back
 * through getALLMessageSuc or getAllMessageFailed. The flags isFirstLoad and isRefreshing are
 * shared between the request and result paths. They decide whether the list is cleared before new
 * rows are added, whether the empty view appears, and whether a failed request rolls back pageNum.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.evverio.component.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeMessageFragment extends BaseFragment implements MessageContract.MessageView {

    /**
     * Every page request, from the first load, a refresh or a load-more, reaches this presenter
     * through loadMessages.
     */
    @Presenter
    MessagePresenter messagePresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.srf_all_message)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.icon_message_empty)
    ImageView iconMessageEmpty;

    @BindView(R.id.tv_message_empty)
    TextView tvMessageEmpty;
    @BindView(R.id.rl_message_empty)
    RelativeLayout rlMessageEmpty;

    private Context context;

    /**
     * Highest page requested so far: set to 1 in initData, raised before each load-more, lowered
     * again when that load fails, and set back to 1 after a successful refresh.
     */
    private int pageNum;
    private int pageSize;

    /**
     * Both flags are set before a request and read in the result callbacks, so they must stay true
     * until the matching callback has run.
     */
    private boolean isRefreshing;
    private boolean isFirstLoad;

    /**
     * The list is changed in place with clear and addAll and never replaced, and the adapter is
     * notified after each change.
     */
    private List<Message> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;


    @Override
    protected int setLayoutID() {
        return R.layout.fragment_notice_message;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        messageAdapter = new MessageAdapter(context, messages);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing msgType makes the String switch throw NullPointerException, and a
                // non-numeric id makes Long.parseLong throw NumberFormatException; the catch below
                // handles both, and the tap then does nothing.
                Map<String, String> map = messageAdapter.getItem(position).getNews();
                try {
                    switch (map.get("msgType")){
                        case "comment":
                        case "thumbs":
                            //跳转圈子详情页
                            ARouter.getInstance().build("/base/circleDetail").withLong("circleId", Long.parseLong(map.get("circleId"))).navigation();
                            break;
                        case "inviteAnswer":
                        case "collectionQuestion":
                            //跳转问题详情界面
                            ARouter.getInstance().build("/base/answerWeb").withBoolean("autoAddInfo",true)
                                    .withString("url", ApiClient.baseUrl + "qa/detail?qid=" + map.get("questionId"))
                                    .withString("title", "问题详情").navigation();
                            break;
                        case "answerType":
                        case "supportAnswer":
                        case "commitAnswer":
                        case "supportComment":
                            //跳转答案列表界面
                            ARouter.getInstance().build("/base/answerWeb").withBoolean("autoAddInfo",true)
                                    .withString("url", ApiClient.baseUrl + "qa/answer?aid=" +  map.get("answerId") + "&page=1&pageSize=10&qid=" + map.get("questionId"))
                                    .withString("title", "回答详情").navigation();
                            break;
                        case "reviewQuestion":
                        case "reviewAnswer":
                        case "reviewDocument":
                            //审核类消息不处理
                            break;
                        default:
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(messageAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The flag must be set before the request so that getALLMessageSuc clears the old
                // rows instead of appending page 1 after them.
                isRefreshing = true;
                rlMessageEmpty.setVisibility(View.GONE);
                // Page 1 is requested directly; pageNum itself is only reset to 1 when the refresh
                // succeeds.
                loadMessages(1, pageSize);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves forward before the request, and getAllMessageFailed moves it
                // back.
                pageNum += 1;
                loadMessages(pageNum, pageSize);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        pageNum = 1;
        pageSize = 10;
        isFirstLoad = true;
        loadMessages(pageNum, pageSize);
    }

    private void loadMessages(int pageNum, int pageSize) {
        messagePresenter.getAllMessage(pageNum, pageSize);
    }

    @Override
    public void getAllMessageFailed() {
        // Only a load-more has raised pageNum, so only that case is undone. For example, pageNum 3
        // becomes 4 on load-more and goes back to 3 if the load fails. The first load and a
        // refresh ask for a fixed page, so they leave pageNum unchanged.
        if (!isFirstLoad && !isRefreshing) {
            pageNum -= 1;
        }
        isFirstLoad = false;
        isRefreshing = false;
        // Both indicators are finished because the callback does not know whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showToastImmediately(context, "获取消息失败");
    }

    @Override
    public void getALLMessageSuc(List<Message> list) {
        if(isFirstLoad){
            messages.clear();
        }
        if (isRefreshing) {
            //先清空，再添加新的
            messages.clear();
            pageNum = 1;
            isRefreshing = false;
            refreshLayout.finishRefresh(); //刷新完成
        }

        // An empty page shows the empty view only on the first load. After a load-more or a
        // refresh the list is left as it is, and the load-more spinner is still finished.
        if (list != null && list.size() > 0) {
            rlMessageEmpty.setVisibility(View.GONE);
            messages.addAll(list);
            refreshLayout.finishLoadMore(); //加载更多完成
            messageAdapter.notifyDataSetChanged();
        } else {
            if (isFirstLoad) {
                rlMessageEmpty.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishLoadMore();
            messageAdapter.notifyDataSetChanged();
        }
        // The flag is cleared only after the branches above have read it, so an empty later page
        // does not bring back the empty view.
        if (isFirstLoad) {
            isFirstLoad = false;
        }

    }

    /**
     * The unread-message callbacks are part of MessageView and are left as no-ops here.
     */
    @Override
    public void getNoReadMessageFailed() {

    }

    @Override
    public void getNoReadMessageSuc(List<Message> list) {

    }

    @Override
    public void getNoReadNumFailed() {

    }

    @Override
    public void getNoReadNumSuc(List<NoReadMsgNumBean> list) {

    }

}
